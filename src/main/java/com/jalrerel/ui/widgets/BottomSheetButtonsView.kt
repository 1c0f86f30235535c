/*
 * Shows a card with an optional title and two descriptive buttons, filled through one of two bind
 * overloads. The Triple overload sets each button's title from first, description from second and
 * click listener from third. The ButtonData overload calls it first, then sets colours, a bordered
 * background and a trailing arrow on both buttons. The title and buttons are looked up by id on
 * every property access.
 */
package com.jalrerel.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.extensions.color
import com.jalrerel.extensions.setBackgroundTint
import com.jalrerel.extensions.visibleGone

import kotlin.Triple

class BottomSheetButtonsView : BaseCardLayout {
	constructor(context: Context) : super(context)
	constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

	val textViewTitle: AppCompatTextView
		get() = findViewById(R.id.textViewTitle)
	val button1: ButtonDescriptive
		get() = findViewById(R.id.button1)

	val button2: ButtonDescriptive
		get() = findViewById(R.id.button2)

	fun bind(
		title: Int?,
		buttonFirst: Triple<CharSequence, CharSequence, OnClickListener?>,
		buttonSecond: Triple<CharSequence, CharSequence, OnClickListener?>
	) {
		// The card itself does not take clicks; only the two buttons react through their
		// listeners.
		isClickable = false
		// A null title leaves whatever text the title view already holds.
		title?.let { titleId ->
			textViewTitle.setText(titleId)
		}
		textViewTitle.visibleGone()
		button1.setText(buttonFirst.first)
		button1.setDescription(buttonFirst.second)

		button2.setText(buttonSecond.first)
		button2.setDescription(buttonSecond.second)

		button1.setOnClickListener(buttonFirst.third)
		button2.setOnClickListener(buttonSecond.third)
	}

	fun bind(
			title: Int?,
			buttonFirst: ButtonData,
			buttonSecond: ButtonData
	) {
		// Runs the plain bind first, so texts and listeners are set before any styling on top of
		// makePrimaryButton.
		bind(title, buttonFirst.data, buttonSecond.data)
		button1.makePrimaryButton(
				buttonFirst.backgroundColor,
				buttonFirst.titleColor
		)
		button1.cardButton.setBackgroundResource(R.drawable.shape_round_primary_border)
		// Only the first button gets a tint from its backgroundColor; the second keeps the border
		// drawable untinted.
		button1.cardButton.setBackgroundTint(context.color(buttonFirst.backgroundColor))
		button1.cardButton.cardEndDrawable(
				R.drawable.ic_arrow_right,
				buttonFirst.titleColor
		)
		// The description is optional on the card, so a missing one skips the subtitle colour.
		button1.cardButton.textDescription?.setTextColor(context.color(buttonFirst.subtitleColor))

		button2.makePrimaryButton(
				buttonSecond.backgroundColor,
				buttonSecond.titleColor
		)
		button2.cardButton.setBackgroundResource(R.drawable.shape_round_primary_border)
		button2.cardButton.cardEndDrawable(
				R.drawable.ic_arrow_right,
				buttonSecond.titleColor
		)
		button2.cardButton.textDescription?.setTextColor(context.color(buttonSecond.subtitleColor))
	}

	override fun getLayoutId(): Int = R.layout.view_bottom_sheet_buttons
}
