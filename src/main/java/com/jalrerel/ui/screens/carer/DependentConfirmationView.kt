/*
 * Callbacks that the confirmation presenter calls to render the dependent, the pharmacy text and
 * the button state.
 */
package com.jalrerel.ui.screens.carer

import android.text.Spanned
import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.screens.profile.UserViewModel

interface DependentConfirmationView : BaseActivityView {

    fun displayDependent(userViewModel: UserViewModel)

    /**
     * The content is nullable, so null must be accepted.
     */
    fun dependentPharmacyText(content: Spanned?)

    fun enableButton()

    fun disableButton()
}
