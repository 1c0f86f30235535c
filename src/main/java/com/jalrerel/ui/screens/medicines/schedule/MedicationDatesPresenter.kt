/*
 * Drives the screen where the user says how many days of a medicine remain, turns that count into
 * an end date and submits the medicine. On attach it reads the Medicine parcelable, resets its
 * dates and calls setViews, which binds the medicine card and an editor whose callbacks lead to
 * onDaySelected and view.proceed. onDaySelected recomputes endDate on each edit. addMedicine
 * validates that date, normalises start and end, and sets the reorder timestamp and instruction
 * before handing off to skipAddSchedule. Subclasses may override halfHeight and
 * howManyDaysStringResource to change the editor.
 */
package com.jalrerel.ui.screens.medicines.schedule

import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.withEndOfDay
import com.jalrerel.ui.screens.base.OnActionListener
import com.jalrerel.ui.screens.medicines.MappedType
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.ui.screens.medicines.ScheduleInput
import com.jalrerel.ui.screens.medicines.details.reminders.skipAddSchedule
import com.jalrerel.ui.screens.medicines.details.reminders.EditQuantityViewModel
import com.jalrerel.utils.TimeUtils
import javax.inject.Inject

open class MedicationDatesPresenter @Inject constructor(
    dataManager: DataManager,
    private val analyticsManager: AnalyticsManager,
    private val medicationsNavigator: MedicationsNavigator,
    medicationsManager: MedicationsManager
) :
    BasePresenter<MedicationDatesView>(dataManager) {

    val medicationsManager: MedicationsManager = medicationsManager

    /**
     * Shared by every step and changed in place; each step does nothing while it is null.
     */
    var medicine: Medicine? = null

    open val halfHeight: Boolean
        get() = false

    /**
     * addMedicine calls this again after overwriting reorderTimestamp, and the answer stays the
     * same because a repeating medicine gets a non-null endDate there.
     */
    fun isRepeat(): Boolean {
        return medicine?.reorderTimestamp != null
    }

    override fun onViewAttached() {
        super.onViewAttached()

        medicine = getParcelable(view, Medicine::class.java)
        medicine?.let {
            // Clears any dates carried in the parcel until the user enters a day count.
            it.startDate = TimeUtils.nowUTC()
            it.endDate = null
        }
        setViews()
    }

    open val howManyDaysStringResource: Int
        get() = R.string.to_set_up_smart_reminders

    fun setViews() {
        medicine?.let {
            view?.displayMedicine(it)
            // The editor starts at the repeat cycle for a repeating medicine, otherwise at 1.
            view?.setRanOutView(
                EditQuantityViewModel(
                    getString(howManyDaysStringResource),
                    if (isRepeat()) {it.repeatCycle.toFloat()} else {1f},
                    OnActionListener { remainingDays ->
                        onDaySelected(remainingDays)
                    },
                    0,
                    MappedType(
                        getString(R.string.tap_number_to_edit),
                        getString(R.string.tap_number_to_edit)
                    ),
                    true,
                    1,
                    OnActionListener {
                        // Routes the done action back through the view so the enabled-button check
                        // in proceed applies.
                        view?.proceed()
                    },
                    halfHeight = halfHeight
                )
            )
        }

    }

    private fun onDaySelected(remainingDays: String?) {
        // Empty input disables proceeding and leaves endDate at its previous value.
        view?.enableProceed(!TextUtils.isEmpty(remainingDays))
        if (!TextUtils.isEmpty(remainingDays)) {
            medicine?.let {
                it.endDate = TimeUtils.nowUTC().plusDays(remainingDays!!.toDouble().minus(1).toInt())
            }
            view?.updateDaysRemaining(TimeUtils.asDayMonthTextYear(medicine?.endDate))
        }
    }

    fun addMedicine() {
        medicine?.let {
            // Rejects dates more than a year ahead; the next branch rejects an end date whose
            // end-of-day value from TimeUtils.withEndOfDay has already passed.
            if (it.endDate.isAfter(TimeUtils.nowUTC().plusYears(1))) {
                view?.getBaseFragment()?.getBaseActivity()?.showOKAlert("Please select the run out date within an year", null);
            } else if (TimeUtils.withEndOfDay(it.endDate).isBeforeNow()) {
                view?.getBaseFragment()?.getBaseActivity()?.showOKAlert("Please select a future date", null);
            } else {
                analyticsManager.medicine.medicineEndDateSelected(it)
                // Normalises to whole days before the reorder timestamp copies endDate.
                it.startDate = TimeUtils.nowUTC().withTimeAtStartOfDay()
                it.endDate = it.endDate.withEndOfDay()
                it.reorderTimestamp = if (isRepeat()) it.endDate else null
                // The result of generateInformation is cast to String, which throws
                // ClassCastException if it is anything else.
                it.instruction = if (isRepeat()) it.generateInformation(view?.viewContext) as String else getString(R.string.as_needed)
                // Passes the prepared medicine, an empty ScheduleInput and its collaborators to
                // skipAddSchedule, which takes over from here.
                skipAddSchedule(
                    medicationsManager,
                    it,
                    ScheduleInput(),
                    it.hasSchedules(),
                    view,
                    this,
                    dataManager,
                    analyticsManager,
                    medicationsNavigator
                )
            }
        }
    }
}
