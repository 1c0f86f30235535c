/*
 * Renders one row of the match list for either a Medicine or an Action, showing the name and a
 * selected marker that is gone when the row is unselected. Medicine rows also get a type avatar
 * and bold text when selected, while Action rows change only the text and the marker.
 */
package com.jalrerel.ui.screens.medicines.match

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.GlideManager
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.model.Action
import com.jalrerel.utils.ViewUtils

class MedicineMatchItemView : BaseConstraintLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val textViewMedicineName: AppCompatTextView = findViewById(R.id.textViewName)
    private val imageViewMedicine: AppCompatImageView = findViewById(R.id.imageViewType)
    private val imageSelected: AppCompatImageView get() = findViewById(R.id.imageSelected)

    override fun getLayoutId(): Int = R.layout.view_medicine_match_select

    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
    }

    fun bind(medicine: Medicine) {
        textViewMedicineName.text = medicine.medicineName

        //use medicine type specific avatar, otherwise the default one
        if (medicine.medicineType != null) {
            // Loads the type's avatar URL through GlideManager, passing ic_default_medicine along
            // with it.
            GlideManager.load(medicine.medicineType.avatarUrl, imageViewMedicine, R.drawable.ic_default_medicine)
        } else {
            imageViewMedicine.setImageResource(R.drawable.ic_default_medicine)
        }

        ViewUtils.setVisibleGone(imageSelected, medicine.isSelected)
        if (medicine.isSelected) {
            textViewMedicineName.setTypeface(textViewMedicineName.typeface, Typeface.BOLD)
        } else {
            // Setting the typeface to null restores the default, undoing bold left on a recycled
            // row that last showed a selected medicine.
            textViewMedicineName.typeface = null
        }
    }

    fun bind(action: Action) {
        textViewMedicineName.text = action.value
        ViewUtils.setVisibleGone(imageSelected, action.isSelected)
    }
}
