/*
 * A GP surgery search screen built on the shared list-and-map search activity. It supplies a fresh
 * SurgeriesFragment and SurgeriesMapFragment whenever asked, takes its presenter from the activity
 * component, and sets its title from that presenter once onCreate's super call returns. Subclasses
 * can override the two open flags to trim the list screen.
 */
package com.jalrerel.ui.screens.surgery.search

import android.os.Bundle

import com.jalrerel.R
import com.jalrerel.data.api.model.response.GPSurgery
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.screens.search.basic.ListAndMapSearchActivity
import com.jalrerel.ui.screens.search.basic.list.ListItemFragment
import com.jalrerel.ui.screens.search.basic.map.MapItemFragment
import com.jalrerel.ui.screens.surgery.search.list.SurgeriesFragment
import com.jalrerel.ui.screens.surgery.search.list.SurgeriesPresenter
import com.jalrerel.ui.screens.surgery.search.list.SurgeriesView
import com.jalrerel.ui.screens.surgery.search.map.SurgeriesMapFragment
import com.jalrerel.ui.screens.surgery.search.map.SurgeriesMapPresenter
import com.jalrerel.ui.screens.surgery.search.map.SurgeriesMapView

open class SurgeriesActivity : ListAndMapSearchActivity<
        GPSurgery,
        SurgeriesActivityView,
        SurgeriesActivityPresenter>(), SurgeriesActivityView {

    /**
     * Read by the list fragment; a screen that hosts a shorter search turns them off.
     */
    open val shouldShowResultsCount: Boolean = true
    /**
     * Open like the flag above, so a subclass can switch off searching by current location.
     */
    open val shouldShowSearchCurrentLocation: Boolean = true

    override fun getListFragment(): ListItemFragment<GPSurgery, SurgeriesView, SurgeriesPresenter> {
        return SurgeriesFragment()
    }

    override fun getMapFragment(): MapItemFragment<
            GPSurgery,
            SurgeriesMapView,
            SurgeriesMapPresenter> {
        return SurgeriesMapFragment()
    }

    override fun inject(activityComponent: ActivityComponent?) {
        // A null component leaves the presenter null.
        presenter = activityComponent?.surgeriesActivityPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The title comes from the presenter, so it must already be set when super.onCreate
        // returns.
        setCentralisedTitle(presenter.title)
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, not just on creation.
        setScreenName(getString(R.string.select_GP))
    }
}
