/*
 * Surgery details screen for the first-order flow. It takes the first-order presenter from the
 * activity component and shows the preferred surgery on the surgery card.
 */
package com.jalrerel.ui.screens.orders.firstorder

import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.surgery.SurgeryDetailsActivity

class FirstOrderSurgeryActivity : SurgeryDetailsActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.firstOrderSurgeryPresenter
    }

    override fun bindSurgery(preferredSurgery: GPSurgery) {
        surgeryCardView.bind(preferredSurgery)
    }
}
