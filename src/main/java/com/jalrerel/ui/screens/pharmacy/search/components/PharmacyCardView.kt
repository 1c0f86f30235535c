/*
 * Shows a pharmacy as a raised, rounded card with its name, address, rating, logo and an optional
 * miles-away chip. The basic bind fills the pharmacy fields. The view-model bind adds the distance
 * from the user's location and reveals the next label. bindPharmacy styles the selected state
 * first and then runs the view-model bind. Subclasses supply a layout through getLayoutId and
 * change the look by overriding init, which both constructors call.
 */
package com.jalrerel.ui.screens.pharmacy.search.components

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalrerel.R
import com.jalrerel.base.ui.BaseCardLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.loadImage
import com.jalrerel.extensions.setMarginAll
import com.jalrerel.extensions.setRightDrawable
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.viewById
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.screens.orders.component.OpeningHoursView
import com.jalrerel.utils.DisplayMetricsUtils
import com.jalrerel.utils.FormatUtils
import com.jalrerel.utils.ViewUtils

@Suppress("KDocUnresolvedReference")
/**
 * Note that this is a generic component.
 * It displays what is common between nominated pharmacies
 * and pharmacies in Pharmacy selection.
 */
open class PharmacyCardView : BaseCardLayout {

    /**
     * Each view is resolved by id through viewById and is nullable, which is why safe calls are
     * used on it throughout.
     */
    protected val textViewMilesAway by viewById<TextView>(R.id.textViewMilesAway)
    /**
     * This is a text view despite its id name; its right drawable serves as the arrow or option
     * icon that bindPharmacy and subclasses set.
     */
    protected val textViewNext by viewById<AppCompatTextView>(R.id.imageViewNext)
    protected val cardViewMilesAway by viewById<CardView>(R.id.cardViewMilesAway)
    private val textViewDeliveryBadge by viewById<TextView>(R.id.textViewDeliveryBadge)

    val textViewPharmacyName by viewById<TextView>(R.id.textViewPharmacyName)
    protected val textViewPharmacyAddress by viewById<TextView>(R.id.textViewPharmacyAddress)
    protected val pharmacyRating by viewById<TextView>(R.id.pharmacyRating)
    val imagePharmacyIcon by viewById<AppCompatImageView>(R.id.imagePharmacyIcon)
    protected val textViewApprovedOnline by viewById<TextView>(R.id.textViewApprovedOnline)
    protected val viewOpeningHours by viewById<OpeningHoursView>(R.id.viewOpeningHours)
    protected val constraintLayoutPharmacy by viewById<ConstraintLayout>(R.id.constraintLayoutPharmacy)

    /**
     * Both constructors run init, so a subclass's init override executes during construction.
     */
    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    override fun getLayoutId(): Int = R.layout.view_pharmacy_card

    /**
     * Applies the default margins, an elevation of 5 converted to pixels and an 8 radius.
     * Corner-overlap prevention is turned off so content is not padded inward for the rounded
     * corners.
     */
    override fun init(context: Context) {
        super.init(context)
        setWidthMatchParent()
        setMarginAll(
                R.dimen.default_margin_padding,
                R.dimen.default_margin_padding_half,
                R.dimen.default_margin_padding,
                R.dimen.default_margin_padding_half
        )
        setElevation(toPixels(5))
        preventCornerOverlap = false
        radius = toPixels(8)

    }

    /**
     * @param pharmacyViewModel ViewModel holding the pharmacy, the user location
     * and whether the classic mode is on
     */
    open fun bind(pharmacyViewModel: PharmacyViewModel) {
        // The basic bind runs first, so the next label and distance chip always end up in their
        // view-model state.
        bind(pharmacyViewModel.pharmacy, pharmacyViewModel.isClassicMode)
        textViewNext?.visible()

        // A negative distance makes getDistance return null and hides the chip; any other value
        // shows the formatted miles text.
        when (val distance = getDistance(pharmacyViewModel.pharmacy.getDistance(pharmacyViewModel.userLocation))) {
            null -> cardViewMilesAway?.gone()
            else -> {
                textViewMilesAway?.text = distance
                cardViewMilesAway?.visible()
            }
        }
    }

    open fun bindPharmacy(pharmacyViewModel: PharmacyViewModel) {
        // A selected card gets a 2dp primary stroke, a primary arrow and the delivery badge. An
        // unselected card has its stroke width set to zero and a secondary arrow. The view-model
        // bind runs afterwards and does not touch this styling.
        if (pharmacyViewModel.pharmacy.isSelected) {
            strokeColor = ViewUtils.getColor(context, R.color.colorPrimary)
            strokeWidth = DisplayMetricsUtils.convertDpToPixel(2)
            textViewNext?.setRightDrawable(R.drawable.ic_arrow_right, R.color.colorPrimary)
        } else {
            strokeWidth = DisplayMetricsUtils.convertDpToPixel(0)
            textViewNext?.setRightDrawable(R.drawable.ic_arrow_right, R.color.textColorSecondary)
        }

        textViewDeliveryBadge?.visibleGone(pharmacyViewModel.pharmacy.isSelected)
        bind(pharmacyViewModel)
    }

    /**
     * Binds only the pharmacy fields, with no user location, and hides the miles text.
     */
    fun bindUnAuthorised(pharmacy: Pharmacy) {
        bind(pharmacy)
        textViewMilesAway?.gone()
    }

    fun bind(
            pharmacy: Pharmacy,
            isClassicMode: Boolean = false
    ) {
        textViewPharmacyName?.text = pharmacy.getName()
        textViewPharmacyAddress?.text = pharmacy.addressWithPostCode()
        // The rating view is shown with the formatted rating when one exists and hidden when
        // getPharmacyRating returns null.
        pharmacy.getPharmacyRating()?.let {
            pharmacyRating?.visible()
            pharmacyRating?.text = it
        } ?: pharmacyRating?.gone()
        if (pharmacy.isEdition) {
        }
        imagePharmacyIcon.loadImage(pharmacy.getLogoUrl(), R.drawable.ic_pharmacy_placeholder)
    }

    /**
     * The plural form is chosen from the whole miles and the text from the cleaned float, so 2.7
     * selects quantity 2 and 0.5 selects quantity 0. Zero and above are formatted; only negatives
     * give null.
     */
    private fun getDistance(distance: Float): String? {
        if (distance >= 0f) {
            return ViewUtils.getQuantityString(context, R.plurals.miles, distance.toInt(), FormatUtils.cleanFloat(distance))
        }
        return null
    }
}
