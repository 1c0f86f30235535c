/*
 * Loads attribution options, tracks the user's choice and saves it, closing the activity after a
 * save or a skip. init fetches the options from userManager, passing pharmacyManager's
 * commissionable flag, and gives them to the view; if loading fails, the step is skipped.
 * attribution is lateinit, so selectedIndex must run before proceed or updateOtherOption.
 */
package com.jalrerel.ui.screens.register.attribution

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Attribution
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.pharmacy.PharmacyManager
import javax.inject.Inject

/**
 *  Presenter associated to [UserAttributionActivity]
 */
class UserAttributionPresenter @Inject constructor(
    dataManager: DataManager, private val pharmacyManager: PharmacyManager,
    private val analyticsManager: AnalyticsManager, private val userManager: UserManager
) : BasePresenter<UserAttributionView>(dataManager) {

    private lateinit var attributions: List<Attribution>
    lateinit var attribution: Attribution

    fun init() {
        view.showProgress()
        userManager.attributions(pharmacyManager.isCommissionable(), { result ->
            attributions = result
            view.dismissProgress()
            view.displayAttributes(attributions)
            analyticsManager.user.attributionScreenLoaded()
        }, { _ ->
            view.dismissProgress()
            skip()
        })
    }

    fun selectedIndex(checkedId: Int) {
        view.enableProceed(true)
        // checkedId is the button id, which the view sets to the list position, e.g. checking the
        // second button selects attributions[1].
        attribution = attributions[checkedId]
        view.enableEdit(isOtherOption())
    }

    private fun isOtherOption(): Boolean {
        // Only these two ids show the reason field and accept a free-text reason.
        return (attribution._id == "other" || attribution._id == "pharmacy_invite_other")
    }

    fun proceed() {
        view?.showProgress()
        view.hideKeyboard()
        // On success the save is logged and the activity closes; on failure the error goes to
        // onError and the screen stays open.
        userManager.updateAttribution(attribution, { _ ->
            analyticsManager.user.attributionSaved()
            view.dismissProgress()
            finish()
        }, { error -> onError(error) })
    }

    fun skip() {
        view?.dismissProgress()
        analyticsManager.user.attributionSkipped()
        finish()
    }

    internal fun finish() {
        baseActivity?.finish()
    }

    fun updateOtherOption(text: CharSequence) {
        if (isOtherOption()) {
            // The selected object is changed in place, so the reason is included in the next
            // proceed call.
            attribution.otherReason = text.toString()
        }
    }
}
