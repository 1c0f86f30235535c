/*
 * Opens a screen that shows NhsInfoFragment. inject creates a plain BasePresenter and places the
 * fragment. startActivity in the companion lets any BaseActivity open this screen through
 * presentActivity.
 */
package com.jalrerel.ui.screens.profile

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

class NHSInfoActivity : BaseFragmentActivity<BasePresenter<BaseActivityView>>() {

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter()
        // The fragment is placed while injection runs, so the screen gets its only content during
        // setup rather than in a later lifecycle step.
        changeFragment(NhsInfoFragment.newInstance() as BaseFragment<*>)
    }

    companion object {
        fun startActivity(baseActivity: BaseActivity<*>) {
            baseActivity.presentActivity(NHSInfoActivity::class.java)
        }
    }
}
