package com.jalrerel.ui.screens.register.attribution

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.data.api.model.Attribution

/**
 * View associated to the [UserAttributionActivity]
 */
interface UserAttributionView : BaseActivityView {

    /**
     * Display a list of radio button each representing an option for the user.
     *
     * @param attributions the list of attributions
     */
    fun displayAttributes(
        attributions: List<Attribution>
    )

    /**
     * Enable/disable the text field to edit the reason.
     *
     * @param enable
     */
    fun enableEdit(enable: Boolean)

    /**
     * Enable/Disable the proceed button
     *
     * @param enable
     */
    fun enableProceed(enable: Boolean)

    /**
     * Hide the keyboard if any.
     */
    fun hideKeyboard()
}
