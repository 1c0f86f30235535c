/*
 * Shows a screen of delivery option cards and section headers, with a postcode row and controls
 * for changing the postcode. onCreate binds the views and sets the list binder and click
 * listeners. The binder and listeners route card actions and postcode changes to the presenter,
 * and onCreate ends by calling presenter.initialise(). From then on the presenter drives the
 * screen through the view interface: it sends the list, row refreshes, postcode text, empty-state
 * text and postcode visibility. postcodeViewVisibility reads the text that displayPostcode sets,
 * so the postcode must be displayed before visibility is requested.
 */
package com.jalrerel.ui.screens.orders.add.delivery

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalrerel.R
import com.jalrerel.base.ui.BaseProgressActivity
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.DeliveryOptions
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.color
import com.jalrerel.extensions.drawable
import com.jalrerel.extensions.getColorString
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.html
import com.jalrerel.extensions.setMarginDp
import com.jalrerel.extensions.toPixels
import com.jalrerel.extensions.visible
import com.jalrerel.extensions.visibleGone
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.orders.add.delivery.component.DeliveryOptionCardView
import com.jalrerel.ui.widgets.ButtonPrimary
import com.jalrerel.ui.widgets.SectionHeader
import com.jalrerel.ui.widgets.SectionHeaderView

open class DeliveryOptionsActivity : BaseProgressActivity<DeliveryOptionsPresenter>(),
    MarketPlaceDeliveryOptionsView {

    private lateinit var viewEmptyOptions: LinearLayout
    private lateinit var viewPostcode: ConstraintLayout
    private lateinit var textViewPostcode: TextView
    private lateinit var textViewNoDelivery: TextView
    private lateinit var recyclerViewDeliveryOptions: SmartRecyclerView<Item, View>
    private lateinit var buttonChangePostcode: ButtonPrimary
    private fun getChangePostcodeOptionsImageView() =
        findViewById<ImageButton>(R.id.changePostcodeOptionsImageView)

    private var popupWindow: PopupWindow? = null

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.marketPlaceDeliveryOptionsPresenter
    }

    override fun getContentLayoutId() = R.layout.activity_marketplace_delivery_options

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title comes from the "Title" int extra, and falls back to the receiving_your_order
        // string resource when the extra is absent.
        setCentralisedTitle(intent.getIntExtra("Title", R.string.receiving_your_order))
        // This is true only when the orders list exists and is empty. It is false when the
        // presenter, its ordersManager or its orders list is null.
        val showPopup = (presenter?.ordersManager?.orders?.isEmpty() ?: false)
        showProgressViews(showPopup)
        updateProgress(85)
        viewPostcode = findViewById(R.id.viewPostcode)
        // Stays hidden until postcodeViewVisibility allows it.
        viewPostcode.gone()
        viewEmptyOptions = findViewById(R.id.viewEmptyOptions)
        textViewPostcode = findViewById(R.id.textViewPostcode)
        textViewNoDelivery = findViewById(R.id.textViewNoDelivery)
        recyclerViewDeliveryOptions =
            findViewById(R.id.recyclerViewDeliveryOptions)
        buttonChangePostcode = findViewById(R.id.buttonChangePostcode)
        // Items with view type 55 get a DeliveryOptionCardView and every other type gets a
        // SectionHeaderView. An item whose class does not match its view is left unbound.
        recyclerViewDeliveryOptions.smartBinder(object :
            SmartRecyclerView.SmartMultipleViewBinder<Item, View>() {
            override fun bind(view: View, item: Item) {
                if (item is DeliveryOptions && view is DeliveryOptionCardView)
                    // Each of the card's four callbacks forwards to a separate presenter action.
                    view.bind(item, {
                        presenter.onOptionSelected(item)
                    }, {
                        presenter.selectDifferentPharmacy(it)
                    }, {
                        presenter.showPharmacyMap(it)
                    }, {
                        presenter.seeOtherOptions()
                    })
                else if (item is SectionHeader) (view as? SectionHeaderView)?.bind(item)
            }

            override fun getItemViewType(index: Int) = recyclerViewDeliveryOptions.items[index].itemType

            override fun itemView(context: Context, type: Int) =
                if (type == 55) DeliveryOptionCardView(context) else SectionHeaderView(
                    context
                )
        })
        getChangePostcodeOptionsImageView().setOnClickListener { changePostcodeOptions() }
        buttonChangePostcode.setOnClickListener { presenter.changePostcode() }
        // This is called last, so any view callback it triggers finds the lateinit views already
        // assigned.
        presenter.initialise()
    }

    private fun changePostcodeOptions() {
        // Prevents a second popup from opening over one that is already showing.
        if (popupWindow?.isShowing == true) return
        // Builds a fresh popup on each open. Its only content is a text row that requests a
        // postcode change and then dismisses the popup.
        popupWindow = PopupWindow(getViewContext())
        TextView(getViewContext()).apply {
            setText(R.string.change_postcode)
            setMarginDp(10)
            toPixels(8).toInt().let { padding -> setPadding(padding, padding, padding, padding) }
            setOnClickListener {
                presenter?.changePostcode()
                popupWindow?.dismiss()
            }
            textSize = 18f
            setTextColor(getViewContext().color(R.color.dark))
        }.let { textView -> popupWindow?.setContentView(textView) }
        popupWindow?.setBackgroundDrawable(getViewContext().drawable(R.drawable.shape_round_white_border_grey))
        popupWindow?.isOutsideTouchable = true
        popupWindow?.isTouchable = true
        // Being both focusable and outside-touchable lets a tap outside the popup or a back press
        // dismiss it.
        popupWindow?.isFocusable = true
        // Anchors the popup below the image button, aligned to its start edge and moved up by 60
        // pixels.
        popupWindow?.showAsDropDown(getChangePostcodeOptionsImageView(), 0, -60, Gravity.START)
    }

    override fun displayItems(options: List<Item>) {
        // The empty-state view shows only for an empty list, but the recycler is made visible
        // either way.
        viewEmptyOptions.visibleGone(options.isEmpty())
        recyclerViewDeliveryOptions.vertically(options)
        recyclerViewDeliveryOptions.visible()
    }

    override fun refreshItems(oldIndex: Int, newIndex: Int) {
        recyclerViewDeliveryOptions.notifyItemsChange(oldIndex, newIndex)
    }

    override fun displayPostcode(postcode: String?) {
        // A null postcode leaves the previous text untouched. The postcode is inserted together
        // with the primary colour as a string, and the result is parsed as HTML.
        postcode?.let {
            textViewPostcode.text = getString(
                R.string.delivery_options_postcode,
                getColorString(R.color.colorPrimary),
                it
            ).html()
        }
    }

    override fun emptyOptionsText(noOptions: String) {
        textViewNoDelivery.text = noOptions
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results also go to the social login manager, when one exists.
        presenter.socialLoginManager?.onActivityResult(requestCode, resultCode, data)
    }

    override fun postcodeViewVisibility(visible: Boolean) {
        // Both the postcode row and the change button stay hidden unless visibility is requested
        // and a postcode has been displayed. For example, visible = true with empty text keeps
        // them gone.
        val showPostcode = textViewPostcode.text.isNotEmpty() && visible
        buttonChangePostcode.visibleGone(showPostcode)
        viewPostcode.visibleGone(showPostcode)
    }
}
