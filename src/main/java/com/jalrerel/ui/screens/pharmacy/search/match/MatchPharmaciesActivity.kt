/*
 * Screen that shows the pharmacy matched to the user's postcode, or a no-match state, and lets the
 * user proceed or change the address. The presenter drives it through the view callbacks.
 * displayPharmacyDetails and noResults switch between the matched and no-match layouts, hideViews
 * hides the match area, and displayServices and showServiceInfo fill in the services. The proceed
 * button starts disabled and is enabled only by displayPharmacyDetails. Both postcode texts call
 * the presenter's changeAddress.
 */
package com.jalrerel.ui.screens.pharmacy.search.match

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.html
import com.jalrerel.extensions.underLine
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

open class MatchPharmaciesActivity : BaseActivity<MatchPharmaciesActivityPresenter>(),
    MatchPharmaciesActivityView {


    /**
     * Each getter-backed view calls findViewById on every access, so no view reference is kept
     * between calls.
     */
    private val textChangePostcode: AppCompatTextView get() = findViewById(R.id.textChangePostcode)
    private val textViewChangePostcode: AppCompatTextView get() = findViewById(R.id.textViewChangePostcode)
    private val layoutMatchedPharmacy: ConstraintLayout get() = findViewById(R.id.layoutMatchedPharmacy)
    private val layoutPharmacyMatch: NestedScrollView get() = findViewById(R.id.layoutPharmacyMatch)
    private val layoutNoMatching: LinearLayout get() = findViewById(R.id.layoutNoMatching)
    /**
     * Unlike the getter views, this one is looked up once in onCreate; calling showServiceInfo
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutServicesAvailability: LinearLayout
    private val textViewPharmacyDetails: AppCompatTextView get() = findViewById(R.id.textViewPharmacyDetails)
    private val textViewNoPDP: TextView get() = findViewById(R.id.textViewNoPDP)
    private val layoutServices: LinearLayout get() = findViewById(R.id.layoutServices)
    private val imagePartnerPharmacy: ImageView get() = findViewById(R.id.imagePartnerPharmacy)
    private val buttonProceed: ButtonPrimary get() = findViewById(R.id.buttonProceed)

    override fun getLayoutId(): Int = R.layout.activity_pharmacy_matching

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.getMatchPharmaciesActivityPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigned before initialiseViews, so an override of that method can already use this
        // view.
        layoutServicesAvailability = findViewById(R.id.layoutServicesAvailability)
        initialiseViews()
    }

    open fun initialiseViews() {
        setCentralisedTitle(getString(R.string.meet_your_pharmacy))
        // Proceed stays disabled until displayPharmacyDetails enables it.
        enableProceed(false)
        buttonProceed.setOnClickListener {
            // With no presenter set, the click does nothing.
            presenter?.proceed()
        }
        textChangePostcode.underLine()
        textChangePostcode.setOnClickListener {
            presenter?.changeAddress()
        }
        textViewChangePostcode.setOnClickListener {
            presenter?.changeAddress()
        }

    }

    override fun setViews(pharmacyName: String, details: String) {

    }

    override fun enableProceed(enable: Boolean) {
        buttonProceed.tint(enable)
    }

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.pdp_matching))
    }

    /**
     * Shows the matched layout in the match area and hides the no-match layout. The details string
     * is rendered as HTML, and the postcode goes into the underlined change-postcode text.
     */
    override fun displayPharmacyDetails(details: String, postcode: String?) {
        layoutMatchedPharmacy.visible()
        layoutPharmacyMatch.visible()
        layoutNoMatching.gone()
        enableProceed(true)
        textViewPharmacyDetails.setText(details.html())
        textChangePostcode.setText(postcode)
    }

    /**
     * Counterpart of displayPharmacyDetails: it shows the no-match layout, puts the postcode in
     * its text, disables proceed and sets the partner image to the no-pharmacy drawable.
     */
    override fun noResults(postcode: String?) {
        layoutPharmacyMatch.visible()
        layoutNoMatching.visible()
        layoutMatchedPharmacy.gone()
        textViewNoPDP.setText(postcode)
        enableProceed(false)
        displayImage(R.drawable.ic_no_pdp)
    }

    /**
     * Hides only the outer match container and leaves the inner layouts as they were, so the next
     * display call decides which one shows.
     */
    override fun hideViews() {
        layoutPharmacyMatch.gone()
        enableProceed(false)
    }

    override fun displayServices(services: List<String>) {
        // Cleared first so repeated calls replace the list rather than append to it; an empty list
        // leaves no rows.
        layoutServices.removeAllViews()

        for (service in services) {
            layoutServices.addView(AppCompatTextView(this).apply {
                text = service
                // 16dp converted to pixels sets the top padding and the icon gap. The bottom
                // padding is half of that by integer division, so 48px on top gives 24px below.
                val p = DisplayMetricsUtils.convertDpToPixel(16)
                setPadding(0, p, 0, p / 2)
                textSize = 16f
                compoundDrawablePadding = p
                gravity = Gravity.CENTER_VERTICAL
                // The check icon is drawn at the start side, so it moves to the right in
                // right-to-left layouts.
                setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_check, 0, 0, 0
                )
            })
        }
    }

    override fun displayImage(image: Int) {
        imagePartnerPharmacy.setImageResource(image)
    }

    override fun showServiceInfo(availability: Boolean) {
        // true shows the availability block; false removes it from the layout.
        layoutServicesAvailability.visibleGone(availability)
    }
}
