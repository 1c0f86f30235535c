/*
 * Opens each screen of the switch-to-delivery flow with an intent. The order id goes under
 * "Order", the update request under "RepeatPrescriptionUpdateRequest" and the popup flag under
 * "isPopup". The presenters here read "Order" and "isPopup" back by these literal keys, so
 * renaming a key on only one side breaks the hand-off.
 */
package com.jalrerel.ui.screens.orders.todelivery

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.request.RepeatPrescriptionUpdateRequest
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl

class SwitchDeliveryOrderNavigatorImpl(activity: BaseActivity<*>) : BaseNavigatorImpl(activity), SwitchDeliveryOrderNavigator {

    override fun switchToDelivery(repeatId: String) {
        // Only this first screen goes through presentActivity, while the later screens use
        // startActivity.
        activity.presentActivity(activity.newIntent(SwitchToDeliveryActivity::class.java).putExtra("Order", repeatId))
    }

    override fun deliveryOption(repeatId: String, isPopup: Boolean) {
        // The popup flag is forwarded so that later screens can pass it along to timeslot and the
        // order summary.
        activity.startActivity(activity.newIntent(UpdateDeliveryOptionsActivity::class.java).putExtra("Order", repeatId).putExtra("isPopup", isPopup))
    }

    override fun selectDeliveryAddress(request: RepeatPrescriptionUpdateRequest) {
        activity.startActivity(activity.newIntent(CollectionToDeliveryAddressesActivity::class.java)
                .putExtra("RepeatPrescriptionUpdateRequest", request)
                .putExtra("isPopup", activity.intent.getBooleanExtra("isPopup", false))
        )
    }

    /**
     * The order id and the request both travel with the timeslot screen, because its flow needs
     * each of them.
     */
    override fun timeslot(repeatId: String, request: RepeatPrescriptionUpdateRequest, isPopup: Boolean) {
        activity.startActivity(activity.newIntent(UpdateDeliveryTimeSlotActivity::class.java)
                .putExtra("Order", repeatId)
                .putExtra("RepeatPrescriptionUpdateRequest", request)
                .putExtra("isPopup", isPopup)
        )
    }

    override fun updateOrderSummary(request: RepeatPrescriptionUpdateRequest, isPopup: Boolean) {
        activity.startActivity(activity.newIntent(UpdateDeliveryOrderSummaryActivity::class.java)
                .putExtra("RepeatPrescriptionUpdateRequest", request)
                .putExtra("isPopup", isPopup)
        )
    }
}
