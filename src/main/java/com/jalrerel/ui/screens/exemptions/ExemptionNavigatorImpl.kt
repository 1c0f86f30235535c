/*
 * Opens the exemption activities from the given activity, passing the dependent or the order
 * request along. Routing in exemption(dependent) decides between the change screen and the
 * selection list, while the order-flow methods carry the request under a fixed extra key.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.orders.payment.OrderExemptionActivity

class ExemptionNavigatorImpl(override val activity: BaseActivity<*>) : BaseNavigatorImpl(activity), ExemptionNavigator{

    override fun selectExemption() {
        activity.startActivity(ExemptionsActivity::class.java)
    }

    override fun selectExemption(dependent: Dependent?) {
        activity.startActivity(ExemptionsActivity::class.java, dependent)
    }

    override fun exemption(dependent: Dependent?) {
        // A dependent with any exemption status opens the change screen; a null dependent or null
        // status opens the selection list.
        if (dependent?.exemptionStatus != null) {
            viewExemption(dependent)
        } else {
            selectExemption(dependent)
        }
    }

    /**
     * Opens page with a detailed exemption
     */
    private fun viewExemption(dependent: Dependent?) {
        activity.startActivity(ChangeExemptionActivity::class.java, dependent)
    }

    override fun addExemptionCertificate(dependent: Dependent?) {
        activity.startActivity(activity.newIntent(AddExemptionCertificateActivity::class.java, dependent))
    }

    override fun viewExemption() {
        activity.startActivity(ChangeExemptionActivity::class.java)
    }

    override fun exemption(repeatPrescriptionOrderRequest: RepeatPrescriptionOrderRequest?) {
        activity.startActivity(OrderExemptionActivity::class.java, "RepeatPrescriptionOrderRequest", repeatPrescriptionOrderRequest)
    }

    override fun addExemptionCertificate(repeatPrescriptionOrderRequest: RepeatPrescriptionOrderRequest?, dependent: Dependent?) {
        // The request uses the same extra key as exemption(request), and the order-flow activity
        // is started in place of the plain add activity.
        activity.startActivity(
            activity.newIntent(OrderFlowExemptionCertificateActivity::class.java, dependent)
                .putExtra("RepeatPrescriptionOrderRequest", repeatPrescriptionOrderRequest))
    }
}
