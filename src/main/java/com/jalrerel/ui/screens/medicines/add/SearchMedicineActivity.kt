/*
 * Hosts a SearchMedicationFragment built from the launching intent's arguments, and uses a plain
 * BasePresenter instead of an injected one. On resume it shows progress views only when both
 * orders and remedies are empty, and it keeps the header in step with the fragment at the top of
 * the back stack.
 */
package com.jalrerel.ui.screens.medicines.add

import android.os.Bundle
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments
import com.jalrerel.ui.screens.medicines.search.SearchMedicationFragment

class SearchMedicineActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>() {

    var dependent: Dependent? = null

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        changeFragment(SearchMedicationFragment().withArguments(intent))
    }

    override fun onResume() {
        super.onResume()
        val isCleared = applicationComponent.ordersManager.orders.isEmpty()
                && applicationComponent.medicationManager.remedies.isEmpty()
        showProgressViews(isCleared)
        updateProgress(30)
    }

    override fun onBackStackChanged() {
        supportFragmentManager.fragments.apply {
            // An empty fragment list leaves currentFragment and the header unchanged.
            if (size > 0) {
                (get(size - 1) as BaseFragment<*>).apply {
                    currentFragment = this
                    setHeader()
                }
            }
        }
    }
}
