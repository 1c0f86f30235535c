/*
 * A ButtonPrimary variant that shows a bold title above a description, with a trailing arrow.
 * initialised sets up the border style, start gravity and padding in dp. setDescription widens the
 * title's vertical padding when the description ends up hidden. orderButton restyles the card in
 * orange with a leading info icon.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.core.view.isVisible

import com.jalrerel.R
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone

class ButtonDescriptive : ButtonPrimary {
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	constructor(context: Context) : super(context)


	override fun initialised() {
		makeBorderButton(R.color.colorPrimary, null, 0, R.color.colorPrimary)
		cardButton.setWrapContent()
		cardButton.setGravityStart()
		val padding16 =  16
		val padding8 =  8
		// Padding is set in dp with setPaddingDp, 16 on the start side and 8 on the others.
		cardButton.buttonTitle?.setPaddingDp(padding16,padding8,padding8,padding8)
		cardButton.buttonTitle?.setTextSize(18f)
		cardButton.buttonTitle?.setTypeface(cardButton.buttonTitle?.typeface, Typeface.BOLD)
		cardButton.textDescription?.visible()
		cardButton.cardEndDrawable(R.drawable.ic_arrow_right, R.color.colorPrimary)
		cardButton.setClickableAnimation()
	}

	/**
	 * This id overload only sets the text; unlike the CharSequence overload it leaves visibility
	 * and padding alone.
	 */
	fun setDescription(strId: Int) {
		cardButton.textDescription?.setText(strId)
	}

	fun setDescription(text: CharSequence) {
		cardButton.textDescription?.setText(text)
		cardButton.textDescription?.visibleGone()
		// Without a visible description the title gets even vertical padding
		if (cardButton.textDescription?.isVisible == false) {
			val padding16 = 16
			cardButton.buttonTitle?.setPaddingDp(
				padding16,
				padding16,
				8,
				padding16
			)
		}
	}

	fun orderButton() {
		cardButton.setBackgroundResource(R.drawable.shape_round_border_organge_light)
		cardButton.buttonTitle?.setTextSize(20f)
		cardButton.setTextColor(this.context.color(R.color.dark))
		cardButton.buttonTitle?.setTypeface(Typeface.DEFAULT_BOLD)
		// Title and description share the same 40 dp start inset, so they stay aligned next to the
		// start icon.
		cardButton.buttonTitle?.setPaddingDp(40,8,8,0)
		cardButton.textDescription?.setPaddingDp(40,0,8,8)
		cardButton.setCardBackground(R.color.orangeLight)
		cardButton.cardStartDrawable(
				R.drawable.ic_info2,
				R.color.orangePrimary
		)
		cardButton.cardEndDrawable(
			R.drawable.ic_arrow_right,
			R.color.orangePrimary
		)
	}

}
