/*
 * Builds the list of account-deletion reasons for the view and sends the deletion request. Each
 * reason from the string array resource becomes a button action, listed under a header action that
 * carries the delete icon. A click rebuilds the whole list with the clicked reason selected and,
 * for "other", an extra input row. On a successful delete a confirmation dialog is shown, and its
 * callback logs the user out; failures go to onError.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.SelectableItem
import com.jalrerel.ui.screens.auth.UserManager
import javax.inject.Inject

class DeleteAccountFeedbackPresenter @Inject constructor(
    val userManager: UserManager,
    dataManager: DataManager
) : BasePresenter<DeleteAccountFeedbackView>(dataManager) {

    /**
     * Reads the resource through the view's context, so it needs an attached view.
     */
    fun getReasons(): Array<String> =
        view.viewContext.resources.getStringArray(R.array.delete_account_reasons)

    fun deleteAccount() {
        // The reason comes from the view and is null if no view is attached; the second lambda
        // handles the result, and errors go to onError.
        userManager.deleteAccount(view?.getReason(), { success ->
            if (success) {
                view?.baseActivity?.showAlertDialog(
                    "",
                    "We have received your request. Our support team will update you with your request.\nFor any further support feel free to reach out to:\n\nsupport@helpdesk.example"
                ) {
                    logout()
                }?.centerAlignMessage()
            }

        }, this::onError)
    }

    fun onItemClick(it: SelectableItem) {
        // If the clicked item is not an Action, title is null, nothing is selected and no input
        // row is added.
        val title = (it as? Action)?.value
        val reasons =
            getReasons()
                .map { Action.button(it) }
                .toMutableList()
        reasons.add(0, Action.header("Delete account icon").apply {
            icon = R.drawable.ic_delete_account
        })
        // Only the first reason whose value equals the clicked title is marked selected.
        reasons.firstOrNull { reason -> reason.value == title }?.isSelected = true
        // The match ignores case, so "Other" or "OTHER" adds a free-text input as the last row.
        if (title?.lowercase() == "other") {
            val reason = Action.input("Other reason")
            reasons.add(reason)
        }
        view?.displayReasons(reasons)
    }

    /**
     * Builds the first list, with no reason selected.
     */
    fun displayReasons() {
        val reasons =
            getReasons()
                .map { Action.button(it) }
                .toMutableList()
        reasons.add(0, Action.header("Delete account icon").apply {
            icon = R.drawable.ic_delete_account
        })
        view?.displayReasons(reasons)
    }

}
