/*
 * Opens the surgery screens by building an intent through the injected activity's newIntent,
 * adding extras and starting it. The "Dependent" extra key carries a Dependent object in some
 * methods and only a dependent id string in others, so each receiving activity must read the
 * matching type. The details and list methods clear the block-linkage flag on SurgeryManager
 * before navigating, while the first-order and linkage methods leave it unchanged. Selection
 * completion publishes through SurgeryManager and then finishes the task's activities.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.ApplicationPresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderLinkageActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeriesActivity
import com.jalrerel.ui.screens.orders.firstorder.FirstOrderSurgeryActivity
import com.jalrerel.ui.screens.surgery.search.SurgeriesActivity

import javax.inject.Inject

class SurgeryNavigatorImpl
    @Inject constructor(override val activity: BaseActivity<*>,
                        val applicationPresenter: ApplicationPresenter,
                        val surgeryManager: SurgeryManager): BaseNavigatorImpl(activity),SurgeryNavigator {


    override fun surgeryLinkage(surgery: GPSurgery, dependent: Dependent?) {
        val intent = activity.newIntent(LinkageActivity::class.java, surgery)
        intent.putExtra("Dependent", dependent)

        activity.startActivity(intent)
    }

    override fun surgeryLinkageFirstOrder(surgery: GPSurgery, dependent: Dependent?) {
        val intent = activity.newIntent(FirstOrderLinkageActivity::class.java, surgery)
        intent.putExtra("Dependent", dependent)

        activity.startActivity(intent)
    }

    override fun surgeryDetails(gpSurgery: GPSurgery, title: String) {
        val intent = activity.newIntent(SurgeryDetailsActivity::class.java, gpSurgery)
        intent.putExtra("Title", title)

        activity.startActivity(intent)
    }

    override fun surgeryDetails(gpSurgery: GPSurgery) {
        // Because title is a non-null String, the null argument resolves to the Dependent?
        // overload, so this also clears the block-linkage flag.
        surgeryDetails(gpSurgery, null)
    }

    override fun surgeryDetails(gpSurgery: GPSurgery, dependent: Dependent?) {
        surgeryManager.resetBlockLinkage()

        val intent = activity.newIntent(SurgeryDetailsActivity::class.java, gpSurgery)
        intent.putExtra("Dependent", dependent)

        activity.startActivity(intent)
    }

    override fun surgeries(currentSelectedSurgeryId: String?, dependent: Dependent?) {
        surgeryManager.resetBlockLinkage()

        val intent = activity.newIntent(SurgeriesActivity::class.java)
        dependent?.also {
            // Only the id is added under "Dependent" here, and nothing is added when there is no
            // dependent.
            intent.putExtra("Dependent", it.dependentId)
        }
        // Here "GPSurgery" holds the id string of the current surgery, which may be null.
        intent.putExtra("GPSurgery", currentSelectedSurgeryId)

        activity.startActivity(intent)
    }

    override fun surgeries(dependentId: String?) {
        surgeryManager.resetBlockLinkage()

        val intent = activity.newIntent(SurgeriesActivity::class.java)
        intent.putExtra("Dependent", dependentId)

        activity.startActivity(intent)
    }

    override fun surgeriesFirstOrder(dependentId: String?) {
        val intent = activity.newIntent(FirstOrderSurgeriesActivity::class.java)
        intent.putExtra("Dependent", dependentId)

        activity.startActivity(intent)
    }

    override fun surgery(surgery: GPSurgery, dependent: Dependent?) {
        val intent = activity.newIntent(SurgeryActivity::class.java, surgery)
        intent.putExtra("Dependent", dependent)

        activity.startActivity(intent)
    }

    override fun surgeryFirstOrder(surgery: GPSurgery?, dependent: Dependent?) {
        val intent = activity.newIntent(FirstOrderSurgeryActivity::class.java, surgery)
        intent.putExtra("Dependent", dependent)

        activity.startActivity(intent)
    }

    // The activity parameter shadows the injected property, so it is the caller's activity that
    // finishes.
    override fun surgerySelectionDone(surgery: GPSurgery, activity: BaseActivity<*>) {
        surgeryManager.onSurgerySelected(surgery)

        // finishAffinity closes this activity and those below it in the task that share its
        // affinity.
        activity.finishAffinity()
    }

    override fun surgerySelectionDone(surgery: GPSurgery, activity: BaseActivity<*>, gpsocId: String?) {
        // When a key is given, the linkage is published before the selection; a null key skips
        // straight to the selection.
        gpsocId?.let{
            // Store linkage key
            surgeryManager.onLinkageCompleted(gpsocId)
        }

        surgerySelectionDone(surgery, activity)
    }
}
