/*
 * ChatActivity calls this only on a fresh start. It shows progress, asks PharmacyManager for the
 * pharmacy, stores it and, if the view is still attached, replaces the fragment. The optional
 * message is passed on in the messages fragment's arguments. On an error the presenter dismisses
 * progress and calls onError.
 */
package com.jalrerel.ui.screens.pharmacy.messages

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BaseFragmentActivityView
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.response.Pharmacy
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

/**
 * Opens the chat with one pharmacy: loads it by id, then shows its messages, or the unsupported
 * screen when the pharmacy neither takes messages nor calls from the chat.
 */
class ChatActivityPresenter @Inject constructor(
    dataManager: DataManager,
    private val pharmacyManager: PharmacyManager,
    private val userManager: UserManager
) : BasePresenter<BaseFragmentActivityView>(dataManager) {

    /**
     * Null until the request succeeds, then holds the loaded pharmacy.
     */
    var pharmacy: Pharmacy? = null

    fun loadPharmacy(pharmacyId: String?, message: String?) {
        // Without an id there is no chat to open.
        pharmacyId ?: return
        showProgress()
        pharmacyManager.loadPharmacy(pharmacyId, {
            dismissProgress()
            pharmacy = it
            // The callback can arrive after the activity has gone. In that case the fragment
            // change is skipped, but the pharmacy is still stored.
            if (isAttached) {
                view.changeFragment(
                    if (it.allowMessaging || it.isFreeListed) PharmacyChatMessagesFragment.newInstance(it, message)
                    else UnsupportedChatFragment.newInstance()
                )
            }
        }) {
            dismissProgress()
            onError(it)
        }
    }
}
