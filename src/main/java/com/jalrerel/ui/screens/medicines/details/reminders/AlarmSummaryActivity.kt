/*
 * Summary screen that shows a medicine and its alarm schedule, with a primary button that asks the
 * presenter to set the alarm. onCreate sets the title and fills both cards from the presenter's
 * medicine and scheduleInput. The class is open, so subclasses can change the button text and its
 * action.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.home.adherences.AlarmDetailsCardView
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView

open class AlarmSummaryActivity : BaseButtonActivity<AlarmSummaryPresenter>(), AlarmSummaryView {

    override fun getContentLayoutId() = R.layout.activity_alarm_summary

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.alarmDetailsPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.summary)
        updateAlarmCard()
    }

    override fun updateAlarmCard() = updateAlarm()

    /**
     * renewAlarmClickListener defaults to null, and updateAlarmCard passes none.
     */
    fun updateAlarm(renewAlarmClickListener: View.OnClickListener? = null) {
        // Both cards stay unbound when there is no presenter or no medicine, or when a card view
        // is absent from the layout.
        presenter?.run {
            medicine?.let {
                displayMedicine(it)
                getAlarmDetailsCardView()?.bind(it, scheduleInput, renewAlarmClickListener)
            }
        }
    }

    fun displayMedicine(medicine: Medicine) {
        // Update medicine details
        val medicineCardView = findViewById<MedicineGreenView>(R.id.medicineCardView)
        medicineCardView?.bind(medicine)
    }

    fun getAlarmDetailsCardView() = findViewById<AlarmDetailsCardView>(R.id.alarmDetailsCardView)

    override fun primaryButtonText(): Int = R.string.set_alarm

    override fun onPrimaryButtonClicked() {
        presenter?.setAlarm()
    }
}
