/*
 * Shows a medicine's name on a full-width row, with an optional details line beneath it. Both text
 * views are found when the object is constructed, so the layout from getLayoutId must already be
 * inflated by the superclass by then.
 */
package com.jalrerel.ui.screens.medicines.components

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.extensions.visibleGone

class MedicineGreenView : BaseConstraintLayout {

    private val textViewMedicineName: AppCompatTextView = findViewById(R.id.textViewName)
    private val textViewDetails: AppCompatTextView = findViewById(R.id.textViewDetails)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
    }

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    /**
     * Sets the name through the one-argument bind, then fills the details line with the given
     * instruction.
     */
    fun bind(medicine: Medicine, instruction: CharSequence) {
        bind(medicine)
        textViewDetails.text = instruction
        textViewDetails.visibleGone()
    }


    /**
     * Only the name changes here, so a details text set by an earlier call stays as it was.
     */
    fun bind(medicine: Medicine) {
        textViewMedicineName.text = medicine.medicineName
    }

    override fun getLayoutId(): Int {
        return R.layout.view_medicine_green
    }

}
