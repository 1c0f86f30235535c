/*
 * The linkage screen implements this for LinkagePresenter: it exposes the typed key and account ID
 * and takes display and button-state updates.
 */
package com.jalrerel.ui.screens.surgery

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.screens.medicines.details.TitleActionItem

interface LinkageView: BaseFragmentView {
    val linkageKey: String
    val accountID: String
    fun setUserDetails(fullName: String?, dateOfBirth: String?)
    fun setODSCode(surgeryId: String?)
    fun setOptionalButton(visible:Boolean)
    fun enableProceed(enable:Boolean)
    fun bindProfileView(titleActionItem: TitleActionItem)
}
