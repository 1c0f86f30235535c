/*
 * Reuses the shared address search screen, taking the delivery-address presenter from the activity
 * component; a null component assigns null.
 */
package com.jalrerel.ui.screens.address.search.delivery

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.search.SearchAddressActivity

class SearchDeliveryAddressActivity : SearchAddressActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.searchDeliveryAddressActivityPresenter
    }

}
