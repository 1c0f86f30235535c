/*
 * Shows address rows, section titles and an add-address entry in one recycler view, and forwards
 * taps and long presses to the presenter. The presenter fills the list through displayActions and
 * reaches the adapter through the recyclerView property. Each row's view is chosen by the item's
 * itemType. The bottom button starts hidden here.
 */
package com.jalrerel.ui.screens.address

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.component.AddAddressModel
import com.jalrerel.ui.screens.address.component.AddressViewModel
import com.jalrerel.ui.screens.address.component.RegisteredAddressView
import com.jalrerel.utils.DisplayMetricsUtils

open class AddressesActivity: BaseButtonActivity<AddressesPresenter>(), AddressesView {

    companion object {
        @JvmField
        var REC_SELECT_ADDRESS: Int = 3
    }

    /**
     * This is assigned in onCreate, and reading it earlier throws, so recyclerView and
     * displayActions depend on onCreate having run.
     */
    lateinit var mRecyclerViewAddresses: SmartRecyclerView<Item, View>

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.addressesPresenter
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_addresses
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle()
        hideBottomButton()

        mRecyclerViewAddresses = findViewById(R.id.recyclerViewAddresses)

        // The presenter's long-press result goes back to the recycler view as the listener's
        // return value.
        mRecyclerViewAddresses.setOnItemLongClickListener listener@{ item, index ->
            return@listener presenter.onItemLongPressed(item, index)
        }

        mRecyclerViewAddresses.setOnItemClickListener { item ->
            presenter.onActionItemClicked(item)
        }

        mRecyclerViewAddresses.smartBinder(object : SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            // The view type is read straight from the item at that index, so it must match one of
            // the cases in itemView.
            override fun getItemViewType(index: Int): Int = mRecyclerViewAddresses.items[index].itemType

            // Address rows and the add-address entry share one view class. Any type not listed
            // gets no view.
            override fun itemView(context: Context, type: Int): View? {
                // 17: address, -2: add-address entry, 0: section title
                return when (type) {
                    -2, 17 -> RegisteredAddressView(context)
                    0 -> TextView(context)
                    else -> null
                }
            }

            override fun bind(view: View?, item: Item?) {
                when (view) {
                    is TextView -> {
                        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // The 16dp value converted to pixels gives the title 32dp of space above,
                        // 16dp on the right and below, and none on the left.
                        val padding = DisplayMetricsUtils.convertDpToPixel(16)
                        view.setPadding(0, padding * 2, padding, padding)
                        view.textSize = 16F
                        view.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
                        // Only section titles get a TextView, so the item here is expected to be
                        // an Action.
                        view.text = (item as Action).value
                    }
                    else -> {
                        // Other views are bound according to the item's type. An unlisted type or
                        // a null item leaves the view unbound.
                        when (item?.itemType) {
                            17 -> (view as RegisteredAddressView).bind(item as AddressViewModel)
                            -2 -> (view as RegisteredAddressView).bindAddAddress(item as AddAddressModel)
                        }
                    }
                }
            }
        })
    }

    open fun setTitle() {
        // If the intent carries no title extra, the generic addresses text is used.
        val title = intent.getStringExtra("") ?: getString(R.string.addresses)
        setCentralisedTitle(title)
    }

    override val recyclerView: SmartRecyclerView<Item, View>
        get() = mRecyclerViewAddresses

    override fun enableProceed(enable: Boolean) {
        buttonPrimary?.setEnable(enable)
    }

    override fun displayActions(actions: List<Item>) {
        mRecyclerViewAddresses.vertically(actions)
    }
}
