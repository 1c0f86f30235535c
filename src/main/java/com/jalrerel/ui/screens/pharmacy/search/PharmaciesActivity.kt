/*
 * Pharmacy picker shown as a list and a map, with both fragments getting the launching intent's
 * extras. The presenter's canGoBack flag decides whether the home icon shows and whether back does
 * anything.
 */
package com.jalrerel.ui.screens.pharmacy.search

import android.os.Bundle
import com.jalrerel.R
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.pharmacy.search.list.PharmaciesFragment
import com.jalrerel.ui.screens.pharmacy.search.map.PharmaciesMapFragment
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment

open class PharmaciesActivity :
    ListAndMapSearchActivity<Pharmacy, PharmaciesActivityView, PharmaciesActivityPresenter>(),
    PharmaciesActivityView {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.pharmaciesActivityPresenter
    }

    override fun onResume() {
        super.onResume()
        // The screen name is set on every resume, not only on creation.
        setScreenName(getString(R.string.select_pharmacy))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the presenter forbids leaving, the home icon is hidden, so the toolbar offers no
        // way back either.
        if (canGoBack().not()) {
            hideHomeIcon()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs after super.onDestroy, so search is reset whenever the activity is destroyed,
        // whether it is finishing or being recreated.
        presenter?.resetSearchAll()
    }

    override fun getListFragment(): ListItemFragment<*, *, *> {
        return PharmaciesFragment().apply {
            arguments = intent.extras
        }
    }

    override fun getMapFragment(): MapItemFragment<*, *, *> {
        return PharmaciesMapFragment().apply {
            arguments = intent.extras
        }
    }

    override fun onBackPressed() {
        // Back is ignored while canGoBack is false, and the activity stays open.
        if (canGoBack()) {
            super.onBackPressed()
        }
    }

    private fun canGoBack() = presenter.canGoBack
}
