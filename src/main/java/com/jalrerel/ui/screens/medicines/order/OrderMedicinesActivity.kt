/*
 * Hosts the base medicine ordering fragment, passing the launching intent as its arguments. It
 * keeps the fragment's ActionMode in a field so it can be fetched and replaced through
 * ActionModeHelper. Its presenter is a plain BasePresenter built directly, not taken from the
 * activity component.
 */
package com.jalrerel.ui.screens.medicines.order

import androidx.appcompat.view.ActionMode
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.withArguments

open class OrderMedicinesActivity : BaseFragmentActivity<BasePresenter<BaseFragmentActivityView>>(), ActionModeHelper {

    override fun onCreateFragment(): BaseFragment<*> = OrderMedicinesFragment<OrderMedicinesPresenter>().withArguments(intent)

    override fun inject(activityComponent: ActivityComponent) {
        this.presenter = BasePresenter()
    }

    /**
     * Stays null until a mode is set.
     */
    private var actionModeMedicines: ActionMode? = null

    override fun getActionMode(): ActionMode? {
        return actionModeMedicines
    }

    override fun setActionMode(actionMode: ActionMode?) {
        actionModeMedicines = actionMode
    }

}
