/*
 * Backs the add-dependent form. When the view attaches, it loads relationship names and avatars
 * from UserManager. It checks the form fields one at a time, then combines them with the chosen
 * address and avatar into a Dependent that UserNavigator takes to confirmation. The address is
 * picked on another screen: selectAddress subscribes to AddressManager before navigating, and
 * onAddressSelected or detach cancels that subscription. The field-level proceedNext must pass its
 * checks before the open proceedNext overload builds the Dependent, and that overload also refuses
 * to continue without an address.
 */
package com.jalrerel.ui.screens.carer

import android.text.TextUtils
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.response.Avatar
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.data.api.model.response.Relationship
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.auth.UserNavigator
import com.jalrerel.ui.screens.profile.UserViewModel
import com.jalrerel.ui.widgets.GenderSelectorView
import com.jalrerel.utils.TimeUtils
import com.jalrerel.utils.ViewUtils
import com.google.android.material.textfield.TextInputEditText
import org.joda.time.DateTime
import javax.inject.Inject

open class AddDependentPresenter @Inject constructor(
        dataManager: DataManager?,
        private val userNavigator: UserNavigator,
        var addressNavigator: AddressNavigator,
        var addressManager: AddressManager,
        private val userManager: UserManager
) : BasePresenter<AddDependentView>(dataManager) {
    /**
     * Set only by onAddressSelected; proceedNext stops with an address error while it is null.
     */
    private var address: Address? = null
    /**
     * Chosen avatar; when null, the Dependent is built without avatar fields.
     */
    var avatar: Avatar? = null
    /**
     * Avatar list filled by loadAvatars; stays null until that call succeeds.
     */
    var avatars: List<Avatar>? = null

    /**
     * Labels offered by selectRelation; the index the dialog returns is looked up in this same
     * list.
     */
    private val relationships = mutableListOf<String>()

    override fun onViewAttached() {
        super.onViewAttached()
        // Fallback entry; onLocalRelationsLoaded clears the list, so this entry is dropped once
        // local relations arrive.
        relationships.add("other")

        userManager.loadRelations { onLocalRelationsLoaded(it) }

        loadAvatars()

        // Only an error callback is given here, so failures of this call go to onThrowableError.
        userManager.relations {
            onThrowableError(it)
        }

        // Binds an empty profile whose image click is forwarded back to the view's
        // onImageViewUserClicked.
        view?.bindProfile(UserViewModel("","", {
            view?.onImageViewUserClicked()
        }))
    }

    /**
     * Replaces the whole list rather than appending, and title-cases each name for display; an
     * empty result leaves the list empty.
     */
    private fun onLocalRelationsLoaded(localRelations: List<Relationship>) {
        relationships.clear()
        localRelations.forEach {
            val name = ViewUtils.toTitleCase(it.name)
            relationships.add(name)
        }
    }


    private fun loadAvatars() {
        userManager.avatars({
                                   this.avatars = it
                               }) {
            onThrowableError(it)
        }
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Only a failure is acted on, and it is reported through onError.
        userManager.userPreference({

                                    }, {
                                        onError(it)
                                    })
    }

    fun selectRelation() {
        // which indexes the array built from relationships, so the list must not change while the
        // dialog is open.
        view?.baseActivity?.showOptionAlert(getString(R.string.relationship_to_you), relationships.toTypedArray()) { _, which ->
            view?.displayRelation(relationships[which])
        }
    }

    /**
     * Checks first name, last name, birthday, relationship and gender in that order. It stops at
     * the first empty or invalid one and marks only that field; the NHS number is optional.
     */
    fun proceedNext(editFirstName: TextInputEditText, editLastName: TextInputEditText, editBirthday: TextInputEditText, editRelationship: TextInputEditText, viewGenderSelector: GenderSelectorView, editNHSNumber: TextInputEditText) {
        // email holds the first-name text and is passed as firstName to the overload below.
        val email = ViewUtils.getText(editFirstName)
        if (TextUtils.isEmpty(email)) {
            editFirstName.error = getString(R.string.please_enter_first_name)
            return
        }
        val lastName = ViewUtils.getText(editLastName)
        if (TextUtils.isEmpty(lastName)) {
            editLastName.error = getString(R.string.please_enter_last_name)
            return
        }

        val birthday = TimeUtils.toDateTimeFromBirthday(editBirthday.text.toString())
        // Stored before the null check, so a null parse result also resets the field to null.
        this.birthday = birthday
        // Check if birthday is set
        if (birthday == null) {
            editBirthday.error = getString(R.string.please_select_your_date_of_birth)
            return
        }

        val relationship = ViewUtils.getText(editRelationship)
        if (TextUtils.isEmpty(relationship)) {
            editRelationship.error = getString(R.string.please_select_relationship)
            return
        }

        val gender = viewGenderSelector.getGenderText()
        if (TextUtils.isEmpty(gender)) {
            viewGenderSelector.markNotSelectedError()
            return
        }

        val nhsNumber:String?
        val rawNHSStr = ViewUtils.getText(editNHSNumber)
        // Blank input becomes null; otherwise hyphens are stripped, so "12-34-56" becomes
        // "123456". Spaces are kept.
        nhsNumber = if (rawNHSStr.isEmpty()) {
            null
        } else {
            val regex = "-".toRegex()

            // Replace '-'
            rawNHSStr.replace(regex,"")
        }

        proceedNext(email, lastName, birthday, relationship, gender, nhsNumber)
    }

    /**
     * Open, so a subclass can change how the checked values become a Dependent.
     */
    open fun proceedNext(firstName: String, lastName: String, birthday: DateTime?, relationship: String,
                         gender: String,
                         nhsNumber: String?) {

        // Check if address available
        if (address == null) {
            view?.setAddressError(getString(R.string.select_home_address))
            return
        }

        val dependent = Dependent().apply {
            forename = firstName
            surname = lastName
            this.birthday = birthday
            // Stored in lower case, so a title-cased label such as "Mother" is sent as "mother".
            this.relationship = relationship.lowercase()
            this.gender = gender
            this.nhsNumber = nhsNumber
            address = this@AddDependentPresenter.address
        }

        // Avatar fields stay unset when no avatar was chosen.
        avatar?.let {
            dependent.avatarUrl = it.url
            dependent.avatarName = it.name
        }


        userNavigator.confirmDependent(dependent)
    }

    fun onAvatarSelected(avatar: Avatar) {
        this.avatar = avatar
        view?.displayUserImage(avatar.url)
    }

    fun onAddressSelected(address: Address?) {
        // Cancelled before the null check, so any selection, even a null one, ends the
        // subscription; a null address keeps the previous one.
        addressManager.cancelAddressSubscription()
        address?.let {
            this.address = it
            view?.displayAddress(address.toString())
        }
    }

    fun selectAddress() {
        // Subscribed before navigating, so a listener is already waiting when the address screen
        // returns its result.
        addressManager.subscribeAddressSelection( {
            onAddressSelected(it)
        }, {
            onError(it)
        })

        val address = this.address
        // An existing address opens for editing; otherwise a fresh search starts.
        if (address != null) {
            addressNavigator.editAddress(address)
        } else {
            addressNavigator.searchAddress()
        }
    }


    /**
     * Empty here; a subclass may override it.
     */
    open fun uploadUserImage(filePath: String) {
    }

    override fun detach() {
        super.detach()
        // Stops address callbacks from reaching a presenter whose view is gone.
        addressManager.cancelAddressSubscription()
    }

    /**
     * Last value parsed by proceedNext; null before the first attempt or when parsing gave null.
     */
    var birthday: DateTime? = null

}
