/*
 * Shows pharmacy details in a recycler list fed by its presenter. The pharmacy item is drawn by a
 * PharmacyPlusDetailsView whose rows dial, email, show opening hours or open the website, and
 * whose button opens a chat. Subclasses can turn messaging off through canMessagePharmacy.
 */
package com.jalrerel.ui.screens.pharmacy.details

import android.content.Context
import android.view.View
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.FragmentComponent
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragment
import com.jalrerel.ui.screens.pharmacy.details.components.OpeningHoursDialog
import com.jalrerel.ui.screens.pharmacy.details.components.PharmacyDetailItemView
import com.jalrerel.ui.screens.pharmacy.details.components.PharmacyPlusDetailsView
import com.jalrerel.utils.ViewUtils

open class PharmacyDetailsFragment :
    BannersViewFragment<PharmacyDetailsFragmentPresenter>(), PharmacyDetailsView {

    /**
     * Passed to bindPharmacy for each bound pharmacy view; PharmacyDetailsFromOrderFragment
     * overrides it to false.
     */
    open val canMessagePharmacy: Boolean = true

    companion object {

        fun newInstance(pharmacy: Pharmacy?): PharmacyDetailsFragment {
            val fragment = PharmacyDetailsFragment()
            fragment.arguments = ViewUtils.newBundle(pharmacy)
            return fragment
        }
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.plusDetailsPresenter
    }

    override fun getViewBackground(): Int {
        return ViewUtils.getColor(viewContext, R.color.transparent)
    }

    /**
     * Every non-standard item type gets this view, so bindOtherView casts the view to it and the
     * item to Pharmacy; no other item may reach it.
     */
    override fun otherItemView(context: Context, type: Int): View {
        return PharmacyPlusDetailsView(context)
    }

    override fun bindOtherView(view: View?, item: Item?) {
        with(view as PharmacyPlusDetailsView) {
            bindPharmacy(
                item as Pharmacy,
                presenter?.getUserLocation(),
                canMessagePharmacy,
                { url -> activity?.openChromeTab(url) }
            )
            registerClickListener { view -> onViewClicked(view) }
            registerButtonClickListener { presenter?.openPharmacyChat() }
        }
    }

    /**
     * Matches the clicked row by id against rows looked up in the fragment view; unlisted ids are
     * ignored. Each action reads the presenter's pharmacy, so hours and website do nothing without
     * one.
     */
    private fun onViewClicked(view: View) {
        when (view.id) {
            pharmacyPhoneView.id -> baseActivity.dial(presenter?.pharmacy?.telephone)
            pharmacyEmailView.id -> baseActivity.sendEmail(presenter?.pharmacy?.pharmacyEmail, "", "")
            pharmacyHoursView.id -> presenter?.pharmacy?.let { OpeningHoursDialog(baseActivity.baseActivity).show(it) }
            // An empty website string opens nothing.
            pharmacyWebsiteView.id -> presenter?.pharmacy?.website?.let { if (it.isNotEmpty()) baseActivity.openUrl(it) }
        }
    }

    override fun displayDetails(items: List<Item?>) {
        @Suppress("UNCHECKED_CAST")
        smartRecyclerViewItems?.vertically(items as List<Item>)
    }

    /**
     * Looked up on every access; the !! throws when the fragment has no view, so these are read
     * only from click handlers while the view exists.
     */
    private val pharmacyPhoneView get() = view?.findViewById<PharmacyDetailItemView>(R.id.pharmacyPhoneView)!!
    private val pharmacyEmailView get() = view?.findViewById<PharmacyDetailItemView>(R.id.pharmacyEmailView)!!
    private val pharmacyHoursView get() = view?.findViewById<PharmacyDetailItemView>(R.id.pharmacyHoursView)!!
    private val pharmacyWebsiteView get() = view?.findViewById<PharmacyDetailItemView>(R.id.pharmacyWebsiteView)!!

}
