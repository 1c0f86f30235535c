/*
 * Shows one medicine in a constraint-layout row, either as its name next to a type image (bind) or
 * as a single details line with the image hidden (bindMedicineItem). The two fields call
 * findViewById as soon as this class's own initializers run, which is after the superclass
 * constructor returns.
 */
package com.jalrerel.ui.screens.medicines.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.utils.ViewUtils

class MedicineView : BaseConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val textViewMedicineName: AppCompatTextView = findViewById(R.id.textViewName)
    private val imageViewMedicine: AppCompatImageView = findViewById(R.id.imageViewType)
    /**
     * A getter, so the view is looked up again on every access rather than cached.
     */
    private val textViewDetails get() = findViewById<TextView>(R.id.textViewDetails)

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent(-1)
    }

    override fun getLayoutId(): Int = R.layout.view_medicine_icon_text

    fun bindMedicineItem(medicine: Medicine) {
        textViewDetails.text = medicine.medicineName
        // Leaves textViewMedicineName untouched; only the details line carries the name in this
        // mode.
        ViewUtils.setGone(imageViewMedicine)
        ViewUtils.setVisible(textViewDetails)
    }

    fun bind(medicine: Medicine) {
        textViewMedicineName.text = medicine.medicineName
        // A medicine with no type gets the default drawable directly; the same drawable is also
        // passed to GlideManager.load when a type exists.
        if (medicine.medicineType != null) {
            GlideManager.load(medicine.medicineType!!.avatarUrl, imageViewMedicine, R.drawable.ic_default_medicine)
        } else {
            imageViewMedicine.setImageResource(R.drawable.ic_default_medicine)
        }
    }
}
