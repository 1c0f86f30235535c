/*
 * Reuses the order summary screen to show OrderScheduleDetailsFragment, which receives this
 * activity's intent as its arguments. The current fragment builds and handles the options menu.
 * The default behaviour is used when there is no fragment or it returns null.
 */
package com.jalrerel.ui.screens.orderSchedules

import android.view.Menu
import android.view.MenuItem
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.orders.add.OrderSummaryActivity

class OrderScheduleDetailsActivity : OrderSummaryActivity() {

    override fun changeFragment() {
        changeFragment(OrderScheduleDetailsFragment().withArguments(intent))
    }


    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return currentFragment?.createOptionsMenu(menu, menuInflater) ?: super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return currentFragment?.menuOptionsItemSelected(item) ?: super.onOptionsItemSelected(item)
    }

    /**
     * Tells the presenter about the back action before the base finish logic runs.
     */
    override fun onFinish(): Boolean {
        presenter.onBackPressed()
        return super.onFinish()
    }
}
