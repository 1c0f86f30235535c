/*
 * Fills a pharmacy details card from a Pharmacy: a header with delivery, title and map views, then
 * the GPhC number, description, contact rows, hours and a contact button. Each child view property
 * runs findViewById on every access, so nothing is cached and the views must exist in the inflated
 * layout before use. bindPharmacy sets content and visibility but never attaches row click
 * handlers. Callers wire those through the two register methods, which find the same views again
 * and so can run before or after binding.
 */
package com.jalrerel.ui.screens.pharmacy.details.components

import android.content.Context
import android.location.Location
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.jalrerel.R
import com.jalrerel.base.ui.BaseConstraintLayout
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.extensions.clickTextEffect
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.extensions.visibleInvisible
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.Utils

class PharmacyPlusDetailsView : BaseConstraintLayout {

    /**
     * Only the programmatic constructor stretches the width to the parent; the XML constructor
     * leaves sizing to the layout attributes.
     */
    constructor(context: Context): super(context) {
        setWidthMatchParent()
    }

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    /**
     * Nullable, unlike the other lookups, so bindPharmacy reaches it with a safe call.
     */
    private val viewDetails: LinearLayout?
        get() = findViewById(R.id.viewDetails)

    private val textViewGphc: TextView
        get() = findViewById(R.id.textViewGphc)

    private val textViewDescription: TextView
        get() = findViewById(R.id.textViewDescription)

    private val bottomLineDescription: View
        get() = findViewById(R.id.bottomLineDescription)

    private val pharmacyPharmacistView: PharmacyDetailItemView
        get() = findViewById(R.id.pharmacyPharmacistView)

    private val pharmacyPhoneView: PharmacyDetailItemView
        get() = findViewById(R.id.pharmacyPhoneView)

    private val pharmacyEmailView: PharmacyDetailItemView
        get() = findViewById(R.id.pharmacyEmailView)

    private val pharmacyWebsiteView: PharmacyDetailItemView
        get() = findViewById(R.id.pharmacyWebsiteView)

    private val pharmacyHoursView: PharmacyDetailItemView
        get() = findViewById(R.id.pharmacyHoursView)

    private val buttonContactPharmacy: ButtonPrimary
        get() = findViewById(R.id.buttonContactPharmacy)

    private val pharmacyDeliveryView: PharmacyDeliveryView
        get() = findViewById(R.id.pharmacyDeliveryView)

    private val titlePharmacyView: PharmacyTitleView
        get() = findViewById(R.id.titlePharmacyView)

    private val pharmacyMapView: PharmacyMapView
        get() = findViewById(R.id.pharmacyMapView)

    override fun getLayoutId(): Int = R.layout.view_pharmacy_plus_details

    fun bindPharmacy(
        pharmacy: Pharmacy,
        userLocation: Location?,
        canMessagePharmacy: Boolean = true,
        gphcClickListener: ((String) -> Unit)? = null
    ) {
        viewDetails?.visible()
        setMarginDp(16)
        loadHeaderData(pharmacy, userLocation)

        // Clearing first stops a reused view from keeping the previous pharmacy's number when
        // gphcNumber is null.
        textViewGphc.text = ""
        pharmacy.gphcNumber?.let { textViewGphc.text = it }
        textViewGphc.visible()
        textViewGphc.clickTextEffect(R.color.dark)
        // The fallback URL appends whatever textViewGphc now shows: gphcNumber "1234567" with no
        // gphcUrl gives the base path plus "1234567", while a null number leaves the bare base
        // path.
        var url = "https://www.pharmacyregulation.org/registers/" +
                "pharmacy/registrationnumber/"

        // Without an explicit URL, look the pharmacy up in the register by its GPhC number
        url = if(pharmacy.gphcUrl.isNullOrEmpty()) {
            url + textViewGphc.text
        } else {
            pharmacy.gphcUrl
        }

        // The lambda captures url as resolved during this bind; with a null gphcClickListener the
        // tap does nothing, though the click effect is still applied.
        textViewGphc.setOnClickListener {
            gphcClickListener?.invoke(url)
        }
        if (!TextUtils.isEmpty(pharmacy.description)) {
            textViewDescription.text = pharmacy.description
            textViewDescription.visible()
            bottomLineDescription.visible()
        } else{
            textViewDescription.gone()
            bottomLineDescription.gone()
        }

        // TextUtils.isEmpty treats null and "" alike, so each optional row is hidden (GONE, taking
        // no space) unless its field has text.
        if (!TextUtils.isEmpty(pharmacy.pharmacyContact)) {
            pharmacyPharmacistView.bindPharmacyItem("Pharmacist:", pharmacy.pharmacyContact)
            pharmacyPharmacistView.visibility = View.VISIBLE
        } else {
            pharmacyPharmacistView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(pharmacy.telephone)) {
            pharmacyPhoneView.bindPharmacyItem("Phone:", pharmacy.telephone)
            pharmacyPhoneView.visibility = View.VISIBLE
        } else {
            pharmacyPhoneView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(pharmacy.pharmacyEmail)) {
            // Email and website go through the HTML binding variant, while pharmacist, phone and
            // hours use the plain one.
            pharmacyEmailView.bindPharmacyItemHtml("Email:", pharmacy.pharmacyEmail)
            pharmacyEmailView.visibility = View.VISIBLE
        } else {
            pharmacyEmailView.visibility = View.GONE
        }

        if (!TextUtils.isEmpty(pharmacy.website)) {
            pharmacyWebsiteView.bindPharmacyItemHtml("Website:", pharmacy.website)
            pharmacyWebsiteView.visibility = View.VISIBLE
        } else {
            pharmacyWebsiteView.visibility = View.GONE
        }

        // Hours need both a non-empty openingHours and a non-empty openText(), yet the row
        // displays viewOpeningHoursEdition(), not openText().
        if (!Utils.isEmpty(pharmacy.openingHours)) {
            if (!TextUtils.isEmpty(pharmacy.openText())) {
                pharmacyHoursView.bindPharmacyItem("Hours:", pharmacy.viewOpeningHoursEdition())
                pharmacyHoursView.lineVisibility(false)
                pharmacyHoursView.visibility = View.VISIBLE
            } else {
                pharmacyHoursView.visibility = View.GONE
            }
        } else {
            pharmacyHoursView.visibility = View.GONE
        }
        // Shown only when messaging is allowed and Utils.isBSG() is false; the colour below is
        // applied in either case.
        buttonContactPharmacy.visibleInvisible(canMessagePharmacy && !Utils.isBSG())
        buttonContactPharmacy.setBackgroundAndSpinningBarColor(pharmacy.getPrimaryDarkColor(context))
    }

    private fun loadHeaderData(pharmacy: Pharmacy, userLocation: Location?){
        // Visibility takes the negation of isDeliveryPartner, and the view is still bound on the
        // next lines whatever that result is.
        pharmacyDeliveryView.visibleGone(!pharmacy.isDeliveryPartner)
        titlePharmacyView.bindPharmacyTitle(pharmacy.pharmacyName, pharmacy.pharmacyIcon)
        pharmacyDeliveryView.bindPharmacyItem(pharmacy)
        pharmacyMapView.bindMapViewPharmacy(pharmacy, userLocation)
    }

    /**
     * One listener serves four rows, so it must tell them apart by the clicked view; the
     * pharmacist row gets none.
     */
    fun registerClickListener(onClickListener: OnClickListener?) {
        pharmacyEmailView.setOnClickListener(onClickListener)
        pharmacyWebsiteView.setOnClickListener(onClickListener)
        pharmacyPhoneView.setOnClickListener(onClickListener)
        pharmacyHoursView.setOnClickListener(onClickListener)
    }

    fun registerButtonClickListener(onClickListener: OnClickListener?) {
        buttonContactPharmacy.setOnClickListener(onClickListener)
    }
}
