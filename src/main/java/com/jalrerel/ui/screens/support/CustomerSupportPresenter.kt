/*
 * Builds the list of support actions for the view and sends each item's click to a navigation or
 * user-manager call. On attach it renders once right away, then asks userManager for the user's
 * preferences; on success it stores them and renders again, so the pharmacy item can only appear
 * on that later render. The stored preferences are shared by the list builder and the
 * pharmacy-chat handler.
 */
package com.jalrerel.ui.screens.support

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.surgery.SurgeryNavigator
import com.jalrerel.ui.widgets.ListItem
import javax.inject.Inject

class CustomerSupportPresenter @Inject constructor(
    private val userManager: UserManager,
    private val userNavigator: UserNavigator,
    private val surgeryNavigator: SurgeryNavigator,
    private val analyticsManager: AnalyticsManager
) : BasePresenter<CustomerSupportView>() {

    override fun onViewAttached() {
        super.onViewAttached()
        // Renders straight away so the screen is not empty while preferences load; with
        // userPreferences still null only the four fixed items show.
        displayActions()

        // The success callback stores the preferences and rebuilds the list; the failure callback
        // goes to onError and leaves the list as it was.
        userManager.userPreference(
            {
                userPreferences = it
                displayActions()
            },
            {
                onError(it)
            }
        )
    }

    /**
     * Null until the preference request succeeds; read by displayActions to decide on the pharmacy
     * item and by contactPharmacy for the pharmacy id.
     */
    private var userPreferences: UserPreferences? = null

    /**
     * Builds a new list on every call and hands the whole list to the view. The pharmacy item goes
     * first only when preferences are loaded and hasPharmacy is true. For example, that gives five
     * items, otherwise four.
     */
    private fun displayActions() {
        val supportActions: MutableList<ListItem> = arrayListOf()

        userPreferences?.let {
            if (it.hasPharmacy()) {
                supportActions.add(
                    ListItem(
                        arrayListOf(
                            getString(R.string.your_pharmacy),
                            getString(R.string.your_pharmacy_description),
                            getString(R.string.contact_pharmacy)
                        ),
                        3,
                        false,
                        { contactPharmacy() }
                    )
                )
            }
        }

        // Fixed items always follow in this order: FAQ, feedback, support, delete account; the
        // delete item carries a single string instead of three.
        listOf(
            ListItem(
                arrayListOf(
                    getString(R.string.faq_full),
                    getString(R.string.faq_description),
                    getString(R.string.faq)
                ),
                4,
                false,
                { faq() }
            ),
            ListItem(
                arrayListOf(
                    getString(R.string.give_feedback),
                    getString(R.string.give_feedback_description),
                    getString(R.string.give_feedback)
                ),
                1,
                false,
                { giveFeedback() }
            ),
            ListItem(
                arrayListOf(
                    getString(R.string.app_support),
                    getString(R.string.found_a_bug_description),
                    getString(R.string.report_a_bug)
                ),
                2,
                false,
                { contactSupport() }
            ),
            ListItem(
                arrayListOf(
                    getString(R.string.delete_account)
                ),
                5,
                false,
                { deleteAccount() }
            )
        ).also {
            supportActions.addAll(it)
        }

        view.displayActions(supportActions)
    }

    private fun faq() {
        userNavigator.openUrl(getString(R.string.url_faq))
    }

    private fun giveFeedback() {
        userNavigator.openUrl(getString(R.string.url_feedback_typeform))
    }

    private fun contactPharmacy() {
        // Does nothing if preferences are not loaded yet or no preferred pharmacy is set.
        userPreferences?.preferredPharmacy?.let {
            userNavigator.pharmacyChat(it.pharmacyId)
        }
    }

    private fun contactSupport() {
        // Hands the navigator to userManager, which carries out the send.
        userManager.sendSupportEmail(userNavigator)
    }

    private fun deleteAccount() {
        userNavigator.deleteAccount()
    }
}
