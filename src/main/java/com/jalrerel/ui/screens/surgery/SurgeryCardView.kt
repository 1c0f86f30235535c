/*
 * Card that shows a GP surgery's name, address, optional phone number and a highlight when the
 * surgery is selected. Both constructors run init, which sets a full-width, flat, light card with
 * margins and stores the child views in lateinit fields. The bind methods therefore work only
 * after construction. bindForHorizontalList first sets the width, and the two-argument bind also
 * shows a change-surgery button.
 */
package com.jalrerel.ui.screens.surgery

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.visible
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.ViewUtils

/**
 * Card view showing a GP surgery's details
 */

class SurgeryCardView : BaseCardLayout {

    /**
     * lateinit fields, assigned only in init from the card layout.
     */
    lateinit var textViewSurgeryName: TextView
    lateinit var textViewSurgeryAddress: TextView
    lateinit var textViewPhone: TextView
    lateinit var buttonChangeSurgery: Button

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    override fun getLayoutId(): Int {
        return R.layout.view_surgery_card
    }

    private fun init() {
        setWidthMatchParent()
        setCardElevation(0f)
        setCardBackgroundColor(ViewUtils.getColor(context, R.color.light))
        // Three quarter-size margins and one default-size margin; setMarginAll decides which side
        // gets which value.
        setMarginAll(R.dimen.default_margin_padding_quarter,
                R.dimen.default_margin_padding_quarter,
                R.dimen.default_margin_padding_quarter,
                R.dimen.default_margin_padding)

        textViewSurgeryName = findViewById(R.id.textViewSurgeryName)
        textViewSurgeryAddress = findViewById(R.id.textViewSurgeryAddress)
        textViewPhone = findViewById(R.id.textViewPhone)
        buttonChangeSurgery = findViewById(R.id.buttonChangeSurgery)
    }

    /**
     * A weight of 1 fills the parent. Any other value, for example 2, uses the width
     * DisplayMetricsUtils gives for 80 percent. The data is then bound as usual.
     */
    fun bindForHorizontalList(surgery: GPSurgery, weight: Int = 1) {
        when (weight) {
            1 -> setWidthMatchParent()
            else -> {
                val width = DisplayMetricsUtils.getWidthPercentage(80)
                setWidth(width)
            }
        }

        bind(surgery)
    }

    fun bind(surgery: GPSurgery) {
        textViewSurgeryName.text = surgery.name
        textViewSurgeryAddress.text = surgery.address

        // The phone row is set only when telephone is non-null. Otherwise textViewPhone is not
        // touched and keeps its current visibility and text.
        surgery.telephone?.also {
            textViewPhone.visible()
            // The phone_number resource is formatted with the primary colour string and the
            // number, then parsed as HTML so the colour applies.
            val phoneText = context.getString(R.string.phone_number,
                    ViewUtils.getColorString(context, R.color.colorPrimary), it)
            textViewPhone.text = phoneText.fromHtml()
        }

        // Selected cards get a 2dp blue-green stroke on a light blue-green background. Others get
        // a zero-width stroke and the same light background init sets.
        when (surgery.isSelected) {
            true -> {
                strokeColor = ViewUtils.getColor(context, R.color.blueGreen)
                strokeWidth = DisplayMetricsUtils.convertDpToPixel(2)
                setCardBackgroundColor(ViewUtils.getColor(context, R.color.lightBlueGreen))
            }
            else -> {
                strokeWidth = DisplayMetricsUtils.convertDpToPixel(0)
                setCardBackgroundColor(ViewUtils.getColor(context, R.color.light))
            }
        }
    }

    /**
     * Same as bind, plus the change-surgery button is made visible and wired to the given
     * listener.
     */
    fun bind(surgery: GPSurgery, onClickListener: View.OnClickListener) {
        bind(surgery)
        buttonChangeSurgery.visible()
        buttonChangeSurgery.setOnClickListener(onClickListener)
    }
}
