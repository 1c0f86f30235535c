/*
 * Defines the calls AddDependentPresenter makes on its screen. The display methods show prefilled
 * or chosen values, any of which may be null. setAddressError flags a missing home address, and
 * bindProfile supplies the profile model whose image click comes back through
 * onImageViewUserClicked.
 */
package com.jalrerel.ui.screens.carer

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.screens.profile.UserViewModel
import org.joda.time.DateTime

interface AddDependentView : BaseActivityView {
    fun displayFirstName(forename: String?)

    fun displayLastName(surname: String?)

    fun displayAddress(address: String?)
    fun displayGender(gender: String?)

    fun displayBirthday(birthday: DateTime?)

    fun displayRelation(relation: String?)
    fun displayUserImage(url: String?)
    fun setAddressError(error: String)
    fun bindProfile(model: UserViewModel)
    fun onImageViewUserClicked()
    fun displayNHSNumber(nhsNumber: String?)
}
