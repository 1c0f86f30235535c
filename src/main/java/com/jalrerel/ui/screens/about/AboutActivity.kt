/*
 * Opens the about screen: the companion starts this activity from any BaseActivity, and inject
 * gives it a plain BasePresenter and shows an AboutFragment, which holds the screen's own
 * presenter.
 */
package com.jalrerel.ui.screens.about

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent

class AboutActivity : BaseFragmentActivity<BasePresenter<*>>() {

    companion object {
        fun startActivity(baseActivity: BaseActivity<*>) {
            baseActivity.startActivity(AboutActivity::class.java)
        }
    }

    override fun inject(activityComponent: ActivityComponent) {
        presenter = BasePresenter<BaseFragmentView>()
        changeFragment(AboutFragment.newInstance())
    }
}
