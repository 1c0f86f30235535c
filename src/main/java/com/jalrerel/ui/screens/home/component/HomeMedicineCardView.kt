/*
 * Shows a light green rounded card with an instruction text and a button; the text, the button
 * label and the click action all come from a HomeMedicineModel passed to bind.
 */
package com.jalrerel.ui.screens.home.component

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPixels
import com.jalrerel.ui.widgets.ButtonPrimary

class HomeMedicineCardView : BaseCardLayout {
    /**
     * Resolved lazily on first use, so the lookups happen in bind rather than during construction.
     */
    private val textViewDescription: TextView by lazy { findViewById(R.id.textViewAddMedicineInstruction) }
    private val buttonAddMedicine: ButtonPrimary by lazy { findViewById(R.id.buttonEmptyAddMedicine) }

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    private fun initViews() {
        setWidthMatchParent()
        // The elevation of 5 and the radius of 12 are passed through toPixels before being applied
        // to the card.
        this.setElevation(toPixels(5))
        this.setRadius(toPixels(12))
        this.setCardBackground(R.color.lightGreen)
        setMarginAll(R.dimen.default_margin_padding_half_plus, R.dimen.default_margin_padding_half_plus, R.dimen.default_margin_padding_half_plus)
    }

    override fun getLayoutId(): Int = R.layout.view_home_medicine_button_card

    fun bind(model: HomeMedicineModel) {
        textViewDescription.text = model.description
        textViewDescription.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        buttonAddMedicine.text = model.actionText
        // Each bind replaces the previous listener, so a tap runs only the latest model's action.
        buttonAddMedicine.setOnClickListener {
            model.action.invoke()
        }
    }
}
