/*
 * Shows one pharmacy's services as a vertical list of cards, while
 * PharmacyServicesFragmentPresenter handles loading and navigation. newInstance puts the pharmacy
 * and an optional service id into the arguments, and the presenter reads them back when the view
 * attaches. The presenter then sends a finished item list to displayServices. Each card takes its
 * accent color from the presenter's pharmacy, and taps on services go back to the presenter.
 */
package com.jalrerel.ui.screens.pharmacy.services

import android.content.Context
import android.view.View

import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.PharmacyService
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.put
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.home.services.master.PharmacyServiceCardView
import com.jalrerel.ui.screens.pharmacy.banners.BannersViewFragment
import com.jalrerel.utils.ViewUtils

class PharmacyServicesFragment : BannersViewFragment<PharmacyServicesFragmentPresenter>(), PharmacyServicesView {
    companion object {
        /**
         * A non-null serviceId makes the presenter load that service on attach and open it as
         * though the user had tapped it.
         */
        fun newInstance(pharmacy: Pharmacy?, serviceId: String?): PharmacyServicesFragment {
            val fragment = PharmacyServicesFragment()
            val bundle = ViewUtils.newBundle(pharmacy)
            bundle.put("serviceId", serviceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = fragmentComponent.plusServicesPresenter
    }

    override fun getViewBackground(): Int = ViewUtils.getColor(viewContext, R.color.transparent)

    override fun otherItemView(context: Context, type: Int): View {
        return PharmacyServiceCardView(context)
    }

    override fun bindOtherView(view: View?, item: Item?) {
        (view as? PharmacyServiceCardView)?.let {
            // Cards stay unbound while the presenter has no pharmacy, because the dark accent
            // color comes from it.
            presenter?.pharmacy?.let { pharmacy ->
                it.bind(item as PharmacyService, pharmacy.getPrimaryDarkColor((view as PharmacyServiceCardView).context))
            }
        }
    }

    /**
     * Only PharmacyService items go to the presenter; other items, such as the banner row, keep
     * the base fragment's handling.
     */
    override fun onItemClicked(item: Item?) {
        item?.let {
            when(it) {
                is PharmacyService -> presenter?.onPharmacyServiceClicked(it)
                else -> super.onItemClicked(item)
            }
        }
    }

    override fun displayServices(items: List<Item>?) {
        smartRecyclerViewItems?.vertically(items)
    }

}
