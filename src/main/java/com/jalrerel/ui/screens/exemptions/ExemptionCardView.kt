/*
 * Shows one exemption as a card with its readable status and description, and can mark whether it
 * is selected with an end-side icon.
 */
package com.jalrerel.ui.screens.exemptions

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.jalrerel.R
import com.jalrerel.base.ui.BasicFrameLayout
import com.jalrerel.data.api.model.Exemption

class ExemptionCardView : BasicFrameLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attr: AttributeSet) : super(context, attr)

    /**
     * Custom getters run findViewById on every access rather than caching the view.
     */
    private val mStatusText: AppCompatTextView get() = findViewById(R.id.textViewStatus)
    private val mExemptionDescriptionText: AppCompatTextView get() = findViewById(R.id.textViewExemption)

    override fun getLayoutResId(): Int? {
        return R.layout.view_exemption_card
    }

    fun bindExemption(exemption: Exemption) {
        mStatusText.setText(exemption.readableStatus)
        mExemptionDescriptionText.setText(exemption.description)
    }

    fun bind(exemption: Exemption) {
        bindExemption(exemption)
        // Selected exemptions get the tick circle, all others the grey circle.
        val suffixResId = if (exemption.selected) R.drawable.shape_primary_circle_tick else R.drawable.ic_circle_grey
        mExemptionDescriptionText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, suffixResId, 0)
    }
}
