/*
 * Reuses the shared address search screen, taking the home-address presenter from the activity
 * component; a null component assigns null.
 */
package com.jalrerel.ui.screens.address.search.home

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.search.SearchAddressActivity

open class SearchHomeAddressActivity : SearchAddressActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.searchHomeAddressActivityPresenter
    }

}
