/*
 * Base activity for patient screens that always hosts a PatientsDefaultFragment. Subclasses must
 * supply the pager adapter for a list of selectable items.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.ui.model.SelectableItem

abstract class PatientsActivity : BaseFragmentActivity<BasePresenter<BaseActivityView>>() {

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return PatientsDefaultFragment()
    }

    abstract fun patientsAdapter(items: List<SelectableItem>?): PatientsAdapter

    /**
     * Creates a plain BasePresenter directly instead of taking one from the component.
     */
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = BasePresenter()
    }
}
