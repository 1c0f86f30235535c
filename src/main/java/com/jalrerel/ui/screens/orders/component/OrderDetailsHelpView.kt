/*
 * Orange help card built on ConfirmationViewWithImage, showing a title with an info icon, optional
 * details and a single white button. The ListItemResource bind pulls the title, details and button
 * text out of the resource and passes them to the full bind, which runs the parent's bind and then
 * restyles its views.
 */
package com.jalrerel.ui.screens.orders.component

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.constraintlayout.widget.Guideline
import com.jalrerel.R
import com.jalrerel.extensions.*
import com.jalrerel.ui.screens.base.ConfirmationViewWithImage
import com.jalrerel.ui.widgets.ListItemResource

class OrderDetailsHelpView : ConfirmationViewWithImage {

    private val guideLineImage: Guideline get() = findViewById<Guideline>(R.id.guideLineImage)

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun init(context: Context) {
        // Parent init runs first; the margin, elevation and background set after it take
        // precedence over any the parent set.
        super.init(context)
        setMarginDp(16)
        cardElevation = 0f
        setCardBackground(R.color.orangeLight)
    }

    fun bind(listItemResource: ListItemResource?, onClickListener: OnClickListener) {
        // Without a title the method returns and nothing is bound.
        val title = listItemResource?.resourceFirst?.value?.value ?: return
        val details = listItemResource.resourceFirst?.valueEnd?.value
        val action = listItemResource.resourceSecond?.value?.value
        bind(title, details, null, action.toString(), onClickListener, null)
    }

    override fun bind(
        title: CharSequence,
        details: CharSequence?,
        image: Int?,
        buttonText: String?,
        onPrimaryClickLister: OnClickListener?,
        onSecondaryButtonClickLister: OnClickListener?,
        buttonSecondaryText: String?,
    ) {
        // Styling applied after super.bind overrides the parent's; the icon and secondary button
        // are hidden whatever arguments were passed.
        super.bind(title, details, image, buttonText, onPrimaryClickLister, onSecondaryButtonClickLister, buttonSecondaryText)
        textViewTitle.gravity = Gravity.START
        textViewTitle.setPadding(0, 0, 0, 8)
        textViewTitle.setMarginDp(0)
        textViewTitle.setTextColor(context.getColor(R.color.dark))
        textViewTitle.setEndDrawable(R.drawable.ic_info2, R.color.orangePrimary)
        textDetails.gravity = Gravity.START
        textDetails.setPadding(0, 0, 0, 0)
        buttonPrimary.cardButton.apply {
            setBackgroundResource(R.drawable.shape_round_thick_border_solid_white)
            setTextColor(context.getColor(R.color.orangePrimary))
            buttonTitle?.textSize = 20f
            buttonTitle?.typeface = Typeface.DEFAULT_BOLD
        }
        dialogIcon.gone()
        buttonSecondary.gone()
        // A percent of 0 puts the image guideline at the parent's start edge.
        guideLineImage.setGuidelinePercent(0f)
    }
}
