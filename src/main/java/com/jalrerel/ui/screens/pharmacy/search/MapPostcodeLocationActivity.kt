/*
 * Reuses the share-location screen for changing a postcode, with its own presenter, a centred
 * title and a search hint that invites a postcode or a map tap.
 */
package com.jalrerel.ui.screens.pharmacy.search

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.di.ActivityComponent

class MapPostcodeLocationActivity : ShareLocationActivity() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.mapPostcodeLocationActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCentralisedTitle(R.string.change_postcode)
        itemsSearchView.queryHint = getText(R.string.search_by_postcode_or_click_on_map)
    }
}
