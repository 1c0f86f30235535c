/*
 * Default patients page: builds its presenter from the host activity's user manager and user
 * navigator, and hides the add-dependent option.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.di.FragmentComponent

open class PatientsDefaultFragment : PatientsFragment<PatientsView, PatientsPresenter<PatientsView>>() {

    override fun inject(fragmentComponent: FragmentComponent?) {
        presenter = PatientsPresenter(
            activity
                .applicationComponent
                .userManager,
            activity
                .activityComponent
                .userNavigator,
        )
    }

    override val shouldShowAddDependent: Boolean
        get() = false
}
