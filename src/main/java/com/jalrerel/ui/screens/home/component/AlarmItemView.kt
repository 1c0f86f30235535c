/*
 * Full-width row that shows a medicine name and its alarm time from one adherence record.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.extensions.asTimeText

class AlarmItemView : BaseConstraintLayout {
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_alarm_item
    }

    /**
     * These eager lookups run as property initializers after the super constructor returns, so
     * they need the layout in place by then.
     */
    private val textMedicineName: TextView = findViewById(R.id.textMedicineName)
    private val textViewAlarmTime: TextView = findViewById(R.id.textViewAlarmTime)

    private fun initViews() {
        setWidthMatchParent()
    }

    fun bind(patientAdherence: PatientAdherence) {
        with(patientAdherence) {
            // A missing medicine sets null, which leaves the name field empty.
            textMedicineName.text = medicine?.medicineName
            textViewAlarmTime.text = alarmTime.asTimeText()
        }
    }
}
