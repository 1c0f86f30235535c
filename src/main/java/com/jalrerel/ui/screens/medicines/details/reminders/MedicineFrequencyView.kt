/*
 * Shows a frequency chooser with a title, an optional medicine card and a radio group of four
 * options. bind fills these views from a MedicineFrequencyViewModel. Checking a radio button is
 * turned into the matching Frequency and passed to the model's onActionListener, so selection
 * flows back to the model's owner rather than being stored here.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.gone
import com.jalrerel.ui.screens.medicines.Frequency
import com.jalrerel.ui.screens.medicines.components.MedicineGreenView

class MedicineFrequencyView: BaseConstraintLayout {

    constructor(context: Context): super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        setWidthMatchParent()
    }

    protected override fun getLayoutId() =  R.layout.view_medication_frequency
    fun getMedicineCardView() = findViewById<MedicineGreenView>(R.id.medicineCardView)

    /**
     * Rebinding replaces the checked-change listener, so only the latest model receives
     * selections.
     */
    fun bind(model: MedicineFrequencyViewModel){
        // When there is no medicine, the card is hidden instead of being bound.
        model.medicine?.let {
            getMedicineCardView()?.bind(it)
        } ?: kotlin.run {

            getMedicineCardView()?.gone()
        }


        val radioGroup: RadioGroup = findViewById(R.id.groupDaysFrequency)
        findViewById<TextView>(R.id.textViewTitle).text = model.title
        // The listener is attached before the initial check below. Selecting the model's current
        // frequency therefore also fires onAction with that same value, unless that button is
        // already checked.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when(checkedId){
                R.id.buttonDaily -> model.onActionListener.onAction(Frequency.DAILY)
                R.id.buttonBirthControl -> model.onActionListener.onAction(Frequency.BIRTH_CONTROL_CYCLE)
                R.id.buttonWeekDays -> model.onActionListener.onAction(Frequency.DAYS_OF_WEEK)
                R.id.buttonEveryDays -> model.onActionListener.onAction(Frequency.EVERY_X_DAYS)
            }
        }

        // The else branch covers any other Frequency constant and leaves the group's current
        // selection unchanged.
        when(model.frequency){
            Frequency.DAYS_OF_WEEK -> radioGroup.check(R.id.buttonWeekDays)
            Frequency.EVERY_X_DAYS -> radioGroup.check(R.id.buttonEveryDays)
            Frequency.BIRTH_CONTROL_CYCLE -> radioGroup.check(R.id.buttonBirthControl)
            Frequency.DAILY -> radioGroup.check(R.id.buttonDaily)
            else -> {}
        }

    }

}
