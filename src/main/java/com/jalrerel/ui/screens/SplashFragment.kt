/*
 * Static splash content that inflates fragment_splash and uses a plain BasePresenter with no
 * screen-specific logic. The background is colorPrimary when the Utils check passes, otherwise
 * splashBackground.
 */
package com.jalrerel.ui.screens

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.presenter.BaseView
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.di.FragmentComponent
import com.jalrerel.extensions.color
import com.jalrerel.utils.Utils

class SplashFragment : BaseFragment<BasePresenter<BaseView>>() {

    override fun inject(fragmentComponent: FragmentComponent) {
        presenter = BasePresenter()
    }

    override fun getViewBackground(): Int {
        // Both are colour resource ids, resolved to an actual colour value by viewContext.color
        // before being returned.
        val background = if (Utils.isSuperdrug()) R.color.colorPrimary else R.color.splashBackground
        return viewContext.color(background)
    }

    override fun onCreateViewId(): Int {
        return R.layout.fragment_splash
    }
}
