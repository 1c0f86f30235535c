/*
 * Builds a rounded, elevated card with a title, a details line and a primary button, filled from a
 * ButtonCardViewModel. init looks up the three child views and styles the card. bind then copies
 * the model's strings onto them and attaches the caller's click listener to the button.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

class ButtonCardView : BaseCardLayout {

    /**
     * These are assigned only in init. Reading them, or calling bind, before init has run throws,
     * because lateinit fields stay unassigned until then.
     */
    lateinit var textViewTitle: TextView
    lateinit var textViewDetails: TextView
    lateinit var actionButton: ButtonPrimary

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        super.init(context)
        textViewTitle = findViewById(R.id.textViewTitle)
        textViewDetails = findViewById(R.id.textViewDetails)
        actionButton =findViewById(R.id.actionButton)
        setWidthMatchParent()
        radius = DisplayMetricsUtils.convertDpToPixel(16f)
        cardElevation = DisplayMetricsUtils.convertDpToPixel(8f)
        setMarginAll(
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half,
            R.dimen.default_margin_padding,
            R.dimen.default_margin_padding_half
        )
    }

    fun bind(viewModel: ButtonCardViewModel,onClickListener: OnClickListener) {
        textViewTitle.text = viewModel.title
        textViewDetails.text = viewModel.details
        actionButton.text = viewModel.buttonText
        // This replaces any listener set by an earlier bind, so a reused card triggers only the
        // latest one.
        actionButton.setOnClickListener(onClickListener)
    }

    override fun getLayoutId(): Int  = R.layout.view_cardview_with_button
}
