/*
 * Reuses the shared address search screen, taking the postcode presenter from the activity
 * component; a null component assigns null.
 */
package com.jalrerel.ui.screens.address.search.postcode

import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.address.search.SearchAddressActivity

class SearchPostCodeActivity : SearchAddressActivity() {

    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.searchPostcodeActivityPresenter
    }
}
