/*
 * Full-width row that shows a title and forwards an EditQuantityViewModel to its embedded
 * EditDoseView.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.viewById
import com.jalrerel.ui.screens.medicines.EditDoseView

class EditQuantityView : BaseConstraintLayout {

    constructor(context: Context) : super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setWidthMatchParent()
    }

    override fun getLayoutId(): Int = R.layout.view_medicine_schedule_input

    val viewEditOption: EditDoseView? by viewById(R.id.viewEditOption)
    private val textViewTitle: TextView? by viewById(R.id.textViewTitle)

    /**
     * Sets the input type, then binds the model; bindDose alone rebinds without touching the input
     * type.
     */
    fun bind(model: EditQuantityViewModel) {
        viewEditOption?.setInputType()
        bindDose(model)
    }

    fun bindDose(model: EditQuantityViewModel) {
        textViewTitle?.text = model.title
        viewEditOption?.bind(model)
    }

    fun setQuantity(count: Float) {
        viewEditOption?.setDoseText(count)
    }

    /**
     * Hides the add and minus controls and the quantity text, leaving the title.
     */
    fun hideButtons() {
        viewEditOption?.viewAdd?.gone()
        viewEditOption?.viewMinus?.gone()
        viewEditOption?.textViewQuantity?.gone()
    }

}
