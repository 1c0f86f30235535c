/*
 * Order confirmation screen whose OrderPlacedView display methods fill in the estimated time, the
 * ordered medicines, the delivery or collection address, a proof-of-delivery notice and a medpoint
 * note. The bottom button either tracks the order or, when the presenter reports no order
 * schedules, offers to set one up, with a prompt text view built in code and added beside the
 * buttons. Views are looked up in onViewCreated, so display calls made before then are skipped by
 * the null-safe calls.
 */
package com.jalrerel.ui.screens.orders.confirmation

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonFragment
import com.jalrerel.data.api.model.response.DeliveryTime
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.findViewById
import com.jalrerel.extensions.gone
import com.jalrerel.extensions.setPaddingDp
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.orders.component.EstimatedDeliveryView
import com.jalrerel.ui.screens.orders.component.OrderMedicinesCardView
import com.jalrerel.ui.screens.orders.component.RepeatOrderViewModel
import com.jalrerel.ui.screens.orders.details.OrderSLA
import com.jalrerel.ui.screens.orders.details.component.PodView
import com.jalrerel.ui.screens.orders.details.component.PodViewModel
import com.jalrerel.utils.ViewUtils

class OrderPlacedFragment : BaseButtonFragment<OrderPlacedPresenter>(), OrderPlacedView {


    var estimateTime: EstimatedDeliveryView? = null
    var medicineDetailsView: OrderMedicinesCardView? = null
    var deliveryLayout: LinearLayout? = null
    var textAddress: TextView? = null
    var viewPodDetails: PodView? = null
    var textCollectionMedpoint: TextView? = null
    var textViewDeliveryCollection: TextView? = null
    var textViewSetupOrderSchedule: TextView? = null
    /**
     * False when the presenter is null, so in that case the screen falls back to the track-order
     * label and action.
     */
    private val setUpOrderSchedule get() = presenter?.hasOrderSchedules == false

    override fun buttonText() = if (setUpOrderSchedule) R.string.set_up_order_schedule else R.string.track_order

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = fragmentComponent?.orderPlacedPresenter
    }

    override fun getTitle(): String =
        getString(R.string.order_confirmation)

    override fun displayOrderDetails(repeatOrder: RepeatOrderViewModel) {
        medicineDetailsView?.bindOrderPlaced(repeatOrder)

        val buttonBottomLayout = view.findViewById<LinearLayout>(R.id.buttonBottomLayout)

        // Inserts the code-built prompt at index 1 of the bottom button layout at full parent
        // width; its padding of 16dp on the left, top and right is applied while the layout params
        // are built.
        buttonBottomLayout?.addView(textViewSetupOrderSchedule,1,LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            textViewSetupOrderSchedule?.setPaddingDp(16, 16, 16, 0)
        })
    }

    override fun display24x7MedpointCollection() {
        textCollectionMedpoint?.visible()
    }

    override fun displayDeliveryDetails(address: String, isDelivery: Boolean) {
        // While the fragment is not visible, nothing is shown and the buttons are not refreshed.
        if (isVisible) {
            deliveryLayout?.visibility = View.VISIBLE
            if (isDelivery) {
                textViewDeliveryCollection?.text = getString(R.string.deliver_to_my_address)
            } else {
                textViewDeliveryCollection?.text = getString(R.string.collection_pharmacy)
            }
            textAddress?.text = address
            // Refreshes the buttons so the schedule prompt and secondary button match the
            // presenter's current hasOrderSchedules.
            setUpButtons()
        }
    }

    override fun displayPODDisclaimer(podViewModel: PodViewModel) {
        ViewUtils.setVisible(viewPodDetails)
        viewPodDetails?.bind(podViewModel)
    }


    override fun displayEstimatedTime(deliveryTime: DeliveryTime) {
        estimateTime?.bindDeliveryTime(deliveryTime, false)
        estimateTime?.visible()
    }

    override fun displayEstimatedTime(sla: OrderSLA, isOTCCollection: Boolean) {
        estimateTime?.bindSLA(sla, false, isOTCCollection)
        estimateTime?.visible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        estimateTime = findViewById(R.id.estimateTime)
        medicineDetailsView = findViewById(R.id.medicineDetailsView)
        deliveryLayout = findViewById(R.id.deliveryLayout)
        textViewDeliveryCollection = findViewById(R.id.textViewDeliveryCollection)
        viewPodDetails = findViewById(R.id.viewPodDetails)
        textAddress = findViewById(R.id.textAddress)
        // This view is created here rather than found in the layout; it starts gone, is placed on
        // screen only by displayOrderDetails and is made visible by setUpButtons.
        textViewSetupOrderSchedule = TextView(context).apply {
            setText(R.string.make_your_next_prescription_easier)
            gone()
            setTextAppearance(R.style.StyleDefaultRegularText)
        }
        textCollectionMedpoint = findViewById(R.id.textCollectionMedpoint)

    }

    override fun getContentLayoutId() = R.layout.fragment_order_placed

    override fun onViewAttached() {
        super.onViewAttached()
        // Starts the presenter once the base class reports the view as attached.
        presenter?.init()
    }

    override fun setUpButtons() {
        super.setUpButtons()
        // In the schedule case the shadow line and prompt are shown and the secondary Done button
        // is hidden; otherwise the Done button is shown.
        if (setUpOrderSchedule) {
            view.findViewById<View>(R.id.viewLineShadow)?.let {
                it.visible()
            }
            textViewSetupOrderSchedule?.visible()
            hideSecondaryButton()
        } else {
            showSecondaryButton()
        }
    }

    fun goBack() {
        presenter?.goBack()
    }

    override fun onBottomButtonClicked() {
        // Uses the same condition as buttonText, so the action always matches the label shown.
        if (setUpOrderSchedule) {
            presenter.setUpOrderSchedule()
        } else {
            presenter.trackOrder()
        }
    }

    override fun onSecondaryButtonClicked() {
        // Done leads to the same presenter goBack that the activity's back button reaches.
        presenter.goBack()
    }

    override fun secondaryButtonText(): Int {
        return R.string.done
    }
}
