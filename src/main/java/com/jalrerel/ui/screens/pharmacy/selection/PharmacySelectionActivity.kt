/*
 * Shows one pharmacy's details as a mixed list, with a nominate button whose clicks go to the
 * presenter. The presenter fills the list by calling displayPharmacy with an ordered item list.
 * Each item's itemType chooses both the view created for it and how that view is bound. Types 1,
 * 21/23, 24 and 41 map to a bold title, service rows, an offered-services card and an online-shop
 * card. Any other type is treated as a Pharmacy and drawn as an address view.
 */
package com.jalrerel.ui.screens.pharmacy.selection

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.data.api.model.response.ServiceViewModel
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.color
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.pharmacy.products.components.OnlineShopFeatureCardView
import com.jalrerel.ui.screens.pharmacy.products.components.OnlineShopFeatureEvent
import com.jalrerel.ui.screens.pharmacy.search.components.ServicesOfferedView
import com.jalrerel.ui.screens.pharmacy.selection.components.PharmacyAddressView
import com.jalrerel.ui.screens.pharmacy.selection.components.ServiceItemView
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.utils.DisplayMetricsUtils

class PharmacySelectionActivity : BaseActivity<PharmacySelectionPresenter>(), SelectionView {
    /**
     * The getter calls findViewById on every access and caches nothing, so it only works once the
     * layout is inflated.
     */
    private val buttonNominatePharmacy: ButtonPrimary
        get() = findViewById(R.id.buttonNominatePharmacy)
    /**
     * Assigned in onCreate. Because it is lateinit, reading it before then throws.
     */
    private lateinit var servicesRecyclerView: SmartRecyclerView<Item, View>

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.pharmacySelectionPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showAsBackArrow()
        setTitle(getString(R.string.pharmacy_details))
        servicesRecyclerView = findViewById(R.id.servicesRecyclerView)

        buttonNominatePharmacy.setOnClickListener {
            presenter.onButtonClicked()
        }

        servicesRecyclerView.smartBinder(
            object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
                // The item's own itemType is the view type, so itemView and bind receive matching
                // values. The !! throws if no item exists at the index.
                override fun getItemViewType(index: Int) = servicesRecyclerView.getItem(index)!!.itemType

                // 1: section title, 21/23: service rows, 24: offered services, 41: online shop card
                override fun itemView(context: Context, type: Int): View = when (type) {
                    1 -> {
                        TextView(context)
                    }
                    21 -> {
                        ServiceItemView(context)
                    }
                    23 -> {
                        ServiceItemView(context)
                    }
                    24 -> {
                        ServicesOfferedView(context)
                    }
                    41 -> {
                        OnlineShopFeatureCardView(context)
                    }

                    else -> {
                        // Every unlisted type gets an address view, so the else branch in bind
                        // must receive a Pharmacy item or its cast fails.
                        PharmacyAddressView(context)
                    }
                }

                override fun bind(view: View, item: Item) {
                    // Each branch casts both the view and the item. If itemView and bind disagree
                    // on a type, a ClassCastException follows.
                    if (item.itemType == 21) {
                        (view as ServiceItemView).bindService(item as ServiceViewModel)
                    } else if (item.itemType == 23) {
                        (view as ServiceItemView).bindService(item as ServiceViewModel)
                    } else if (item.itemType == 24) {
                        (view as ServicesOfferedView).bindWithTitle(item as ServiceViewModel)
                    } else if (item.itemType == 41) {
                        (view as OnlineShopFeatureCardView).bind(item as OnlineShopFeatureEvent)
                    } else if (item.itemType == 1) {
                        (view as TextView).apply {
                            setTypeface(android.graphics.Typeface.SANS_SERIF, android.graphics.Typeface.BOLD)
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                            layoutParams = ViewGroup.LayoutParams(-1, -2)
                            // 20dp is converted to pixels once and applied to all four sides.
                            val padding = DisplayMetricsUtils.convertDpToPixel(20)
                            setPadding(padding, padding, padding, padding)
                            textSize = 16f
                            gravity = Gravity.START
                            setTextColor(this@PharmacySelectionActivity.color(R.color.colorPrimary))
                            // Title rows carry their text as the value of an Action item.
                            text = (item as Action).value
                        }
                    } else {
                        (view as PharmacyAddressView).bind(item as Pharmacy)
                    }
                }
            }
        )
    }

    override fun getLayoutId() = R.layout.activity_pharmacy_select

    override fun onResume() {
        super.onResume()
        setScreenName(getString(R.string.pharmacy_details))
    }

    /**
     * Every title set through the view interface goes to the centred title.
     */
    override fun setTitle(title: String) {
        this.setCentralisedTitle(title)
    }

    override fun displayPharmacy(pharmacy: Pharmacy, items: ArrayList<Item>) {
        // Shows the prepared items vertically, in the order the presenter built them.
        servicesRecyclerView.vertically(items)
    }

    override fun hideNominateButton(hide: Boolean) {
        buttonNominatePharmacy.tint(hide)
    }
}
