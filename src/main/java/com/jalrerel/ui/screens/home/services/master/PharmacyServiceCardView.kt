/*
 * Shows one pharmacy service as a raised grey card with an icon, a title and an HTML description
 * that can be expanded. The init block calls init and then fixes the width, elevation, radius,
 * background and margins. bind fills the views and sets up the read more toggle, and update
 * applies the collapsed or expanded state. That state lives in the selected flag of the
 * PharmacyService itself, so binding the same object again brings back its state.
 */
package com.jalrerel.ui.screens.home.services.master

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.extensions.color
import com.jalrerel.extensions.fromHtml
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.viewById

class PharmacyServiceCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : BaseCardLayout(context, attrs) {
    private val titleTextView by viewById<TextView?>(R.id.title_service)
    private val descriptionTextView by viewById<TextView?>(R.id.text_description)
    private val readMoreTextView by viewById<TextView?>(R.id.text_read_more)
    private val iconImage by viewById<ImageView?>(R.id.icon)

    init {
        init(context)

        setWidthMatchParent()

        elevation = toPixels(5)
        radius = toPixels(8)
        setCardBackground(R.color.greyCardBackground)

        setMarginAll(
                R.dimen.default_margin_padding,
                R.dimen.default_margin_padding_half,
                R.dimen.default_margin_padding,
                R.dimen.default_margin_padding_half
        )
    }

    override fun getLayoutId(): Int = R.layout.view_pharmacy_service_card

    /**
     * Applies the selected flag. Expanded shows every line with the read less label; collapsed
     * cuts the description to one line.
     */
    private fun update(pharmacyService: PharmacyService) {
        if (pharmacyService.selected) {
            readMoreTextView?.setText(R.string.read_less)
            descriptionTextView?.maxLines = Int.MAX_VALUE
        } else {
            readMoreTextView?.setText(R.string.read_more)
            descriptionTextView?.maxLines = 1
        }
    }

    fun bind(
            pharmacyService: PharmacyService?,
            @ColorInt primaryColor: Int = context.color(R.color.colorPrimary)
    ) {
        pharmacyService?.also {
            titleTextView?.text = pharmacyService.serviceName
            // Removes the line limit before measuring, so getLines below counts the whole
            // description and not a one-line collapse left from an earlier bind.
            descriptionTextView?.maxLines = Int.MAX_VALUE
            descriptionTextView?.text = pharmacyService.serviceDescription?.fromHtml()
            // INVISIBLE rather than GONE keeps the space of an empty description.
            descriptionTextView?.visibility = if(pharmacyService.serviceDescription.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            // Shows the toggle only when the description needs more than one line. Before layout,
            // getLines guesses this from the text length.
            readMoreTextView?.visibility = if ((descriptionTextView?.getLines() ?: 0) > 1) View.VISIBLE else View.GONE
            readMoreTextView?.setTextColor(primaryColor)
            iconImage?.loadImage(pharmacyService.serviceIcon, pharmacyService.placeHolder)
            iconImage?.setColorFilter(primaryColor)
            // update must run after the line count is read, because collapsing first would report
            // one line and hide the toggle.
            update(pharmacyService)
            // The click flips the flag on the model and applies it again. The toggle's own
            // visibility is not worked out again.
            readMoreTextView?.setOnClickListener {
                pharmacyService.selected = !pharmacyService.selected
                update(pharmacyService)
            }
        }
    }
}
