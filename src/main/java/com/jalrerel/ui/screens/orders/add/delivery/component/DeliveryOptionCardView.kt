/*
 * Renders one delivery option as a styled card: an icon picked from the delivery type, a title
 * whose first word may be colored, bullet points, a description, pharmacy details, and buttons and
 * links that pass the option back to caller-supplied callbacks. Each constructor runs initViews
 * for card styling after the view fields are looked up. bind then fills every view for one option,
 * setting text, visibility and click listeners each time, so a single card can be bound to another
 * option.
 */
package com.jalrerel.ui.screens.orders.add.delivery.component

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.extensions.drawable
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.add.delivery.DeliveryOptionsPresenter
import com.jalrerel.ui.widgets.BulletPointTextList
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.ButtonPrimaryBorder

class DeliveryOptionCardView : BaseCardLayout {

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }


    override fun getLayoutId() = R.layout.view_delivery_option

    private val textViewOptionTitle: TextView = findViewById(R.id.textViewOptionTitle)
    private val textViewDescription: TextView = findViewById(R.id.textViewDescription)
    private val textViewPharmacyName: TextView = findViewById(R.id.textViewPharmacyName)
    private val textViewMilesAway: TextView = findViewById(R.id.textViewMilesAway)
    private val layoutPharmacy: LinearLayout = findViewById(R.id.layoutPharmacy)
    private val bulletPoints: BulletPointTextList = findViewById(R.id.textViewInfo)
    private val buttonSecondary: ButtonPrimaryBorder = findViewById(R.id.buttonSecondary)
    private val textViewPharmacyMap: AppCompatTextView = findViewById(R.id.textViewPharmacyMap)
    private val textViewChangePharmacy: AppCompatTextView =
        findViewById(R.id.textViewChangePharmacy)

    /**
     * These two are nullable, so every call on them uses ?. and does nothing when the layout has
     * no view with that id.
     */
    private val buttonPrimary: ButtonPrimary? = findViewById(R.id.buttonPrimary)
    private val buttonTertiary: ButtonPrimary? = findViewById(R.id.buttonTertiary)


    /**
     * Card styling: grey background, full width, and 4dp elevation and corner radius converted to
     * pixels. It runs after the field initializers because Kotlin runs property initializers
     * before a secondary constructor's body.
     */
    private fun initViews() {
        setCardBackground(R.color.grey1)
        setWidthMatchParent()
        elevation = toPixels(4)
        radius = toPixels(4)
        setMarginDp(12)
    }


    fun bind(
        option: DeliveryOptions,
        onItemSelected: (DeliveryOptions) -> Unit = {},
        selectDifferentPharmacyClickListener: ((DeliveryOptions) -> Unit)? = null,
        pharmacyMapClickListener: ((DeliveryOptions) -> Unit)? = null,
        seeOtherOptions: ((DeliveryOptions) -> Unit)? = null
    ) {
        // Elevation and radius are set again on every bind, with the same values initViews uses.
        elevation = toPixels(4)
        radius = toPixels(4)

        // Collection gets its own icon, the three delivery types share one, and any other type
        // gives null.
        val deliveryoptionsDrawable = when (option.deliveryType) {
            "collection" -> R.drawable.ic_collection_option
            "paid_delivery", "local_delivery", "postal" -> R.drawable.ic_delivery_option
            else -> null
        }

        val drawable =
            deliveryoptionsDrawable?.let {
                context.drawable(it)
            }
        // The icon goes in the end slot; a null drawable clears any icon left from an earlier
        // bind.
        textViewOptionTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
        this.bulletPoints.setData(option.bulletPointData)
        textViewOptionTitle.text = option.title

        /* Highlights the first word of the title if the option wasn't previously
           selected and the title contains "premium" or "free".
        */
        if (!option.previouslySelected && (textViewOptionTitle.text.contains("premium", true)
                    || textViewOptionTitle.text.contains("free", true))
        ) {
            // Only the first space-separated word is colored. For "Free delivery tomorrow", the
            // first word is "Free", so colorPrimary covers characters 0 to 4. The match ignores
            // case, so "Premium" also qualifies. A title that starts with a space has an empty
            // first word, so nothing is colored.
            val string = SpannableString(option.title)
            val colorSpan = ForegroundColorSpan(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
            // get the first part of the title
            val spannableText =
                textViewOptionTitle.text.split(" ").first()
            string.setSpan(
                colorSpan,
                0,
                spannableText.length,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Replaces the plain title set above with the colored copy.
            textViewOptionTitle.setText(SpannableString(string))
        }
        textViewDescription.text = option.description
        textViewDescription.visibleGone()
        textViewPharmacyName.text = option.pharmacyName
        // The tertiary button is hidden on every bind.
        buttonTertiary?.gone()


        // Both branches set the primary button to the option's buttonText with a click that calls
        // onItemSelected. They show the secondary "see other options" button only when the list
        // type is LastSelected.
        option.collectionType?.let {
            buttonSecondary.visibleGone(option.deliveryOptionsListType == DeliveryOptionsPresenter.DeliveryOptionsListType.LastSelected)
            if (option.deliveryOptionsListType == DeliveryOptionsPresenter.DeliveryOptionsListType.LastSelected) {
                buttonSecondary.text = context.getText(R.string.see_other_options)
                // seeOtherOptions defaults to null, in which case this click does nothing.
                buttonSecondary.setOnClickListener { seeOtherOptions?.invoke(option) }
                buttonSecondary.makeBorderGrey2Button()
            }
            buttonPrimary?.text = option.buttonText
            buttonPrimary?.setOnClickListener {
                onItemSelected.invoke(option)
            }
        } ?: run {
            buttonPrimary?.text = option.buttonText
            buttonPrimary?.setOnClickListener {
                onItemSelected.invoke(option)
            }
            buttonSecondary.visibleGone(option.deliveryOptionsListType == DeliveryOptionsPresenter.DeliveryOptionsListType.LastSelected)
            if (option.deliveryOptionsListType == DeliveryOptionsPresenter.DeliveryOptionsListType.LastSelected) {
                buttonSecondary.text = context.getText(R.string.see_other_options)
                buttonSecondary.makeBorderGrey2Button()
                buttonSecondary.setOnClickListener { seeOtherOptions?.invoke(option) }
            }
        }


        // The listener is attached even when the link is hidden. A null
        // selectDifferentPharmacyClickListener makes the click a no-op.
        textViewChangePharmacy.visibleGone(option.showSelectDifferentPharmacy)
        textViewChangePharmacy.setOnClickListener { selectDifferentPharmacyClickListener?.invoke(option) }
        textViewChangePharmacy.clickTextEffect(R.color.dark)
        // The map link is shown only when showPharmacyMap is true. Its click passes the bound
        // option to pharmacyMapClickListener, if one was given.
        textViewPharmacyMap.visibleGone(option.showPharmacyMap)
        textViewPharmacyMap.clickTextEffect(R.color.dark)
        textViewPharmacyMap.setOnClickListener {
            pharmacyMapClickListener?.invoke(
                option
            )
        }
        textViewMilesAway.text = option.distance
        textViewMilesAway.visibleGone()

        // The pharmacy block is shown when deliveryOption() returns "collect" or when the option
        // was previously selected; otherwise it is hidden.
        layoutPharmacy.visibleGone(option.deliveryOption() == "collect" || option.previouslySelected)
    }
}
