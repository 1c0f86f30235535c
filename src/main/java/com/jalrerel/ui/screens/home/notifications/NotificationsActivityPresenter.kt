/*
 * Feeds the user's required action events to an AppointmentsActivityView and passes taps and
 * dismissals on to the shared MainActivityPresenter. Each resume fetches the events from
 * UserManager and pushes them to the view. Selecting or dismissing an event delegates to the main
 * presenter and then runs the same fetch again.
 */
package com.jalrerel.ui.screens.home.notifications

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.screens.MainActivityPresenter
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.home.adherences.ActionEventViewModel
import com.jalrerel.ui.screens.home.adherences.EventAction
import javax.inject.Inject

class NotificationsActivityPresenter @Inject constructor(dataManager: DataManager,
                                                         val userManager: UserManager,
                                                         val mainActivityPresenter: MainActivityPresenter)
    : BasePresenter<AppointmentsActivityView>(dataManager) {

    override fun onViewResumed() {
        super.onViewResumed()
        loadItems()
    }

    private fun loadItems() {
        disposableSingleSubscribe(userManager.requiredActionEvents()) {
            view.displayEvents(it.actionEvents)
        }
    }

    fun onEventSelected(model: ActionEventViewModel) {
        // The list is reloaded only on the success callback, while a failure is both recorded and
        // shown to the user.
        mainActivityPresenter.onEventClicked(model, { loadItems() }) {
            onError(it)
            showError(it)
        }
    }

    fun onDismissActionEvent(actionId: String, eventAction: EventAction) {
        mainActivityPresenter.onDismissActionEvent(actionId, eventAction)
        // The list is reloaded straight after the dismissal is handed to the main presenter.
        loadItems()
    }
}
