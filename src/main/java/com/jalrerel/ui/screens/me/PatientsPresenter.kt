/*
 * Loads dependents from UserManager, builds the strip items and hands them to the view together
 * with the last selected patient id. New selections are stored back on UserManager. The view must
 * be attached when dependents arrive, or they are dropped.
 */
package com.jalrerel.ui.screens.me

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.logDebug
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator

open class PatientsPresenter<V : PatientsView>(
    val userManager: UserManager,
    val userNavigator: UserNavigator
) : BasePresenter<V>() {

    fun init() {
        val subscription = userManager.dependents
        subscription?.subscribe(
            {
                onDependentsLoaded(it)
            },
            {
                // On error, the view still receives the header and the You item, with no
                // dependents.
                it.printStackTrace()
                onDependentsLoaded(ArrayList())
            })
    }

    private fun onDependentsLoaded(dependents: List<Dependent>) {
        logDebug(this, "Dependents changed ${dependents.size}")

        val list = mutableListOf<SelectableItem>()

        // Items are ordered header action, then You, then dependents. PatientsFragment removes the
        // header by assuming it is first.
        if (view?.shouldShowAddDependent == true) {
            val action = Action.header(getString(R.string.add_new))
            list.add(action)
        }

        val user = userManager.user
        user?.let {
            // The current user is shown as a User item marked selected.
            val youItem = User().apply {
                userId = it.userId
                forename = "You"
                selected = true
                avatarUrl = it.avatar
            }
            list.add(youItem)
        }

        list.addAll(dependents)
        view?.displayDependents(list, userManager.selectedPatient)
    }

    fun setSelectedPatient(patientId: String) {
        userManager.selectedPatient = patientId
    }

    open fun addDependent() {
        userNavigator.addDependent()
    }
}
