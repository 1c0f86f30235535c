/*
 * Backs an add/edit address screen: it reads field text from the view, enables the proceed button
 * and shows field errors, and saves or deletes addresses through UserManager. On resume it loads
 * the current user and then the user's preferences. Delivery-address saves and deletes return
 * early until those preferences arrive. A save goes either to the user's own address
 * (onUserAddressUpdate) or to the preferences' delivery list (onNewDeliveryAddressToSave), and
 * both end in setResultAndFinish. The address field holds the address being edited; it is filled
 * from the intent extra or a Bundle.
 */
package com.jalrerel.ui.screens.address.add

import android.os.Bundle

import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.data.api.model.request.UserDetailsRequest
import com.jalrerel.extensions.getExtra
import com.jalrerel.ui.screens.address.AddressManager
import com.jalrerel.ui.screens.address.AddressNavigator
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.utils.Utils

import javax.inject.Inject

open class AddressActivityPresenter @Inject constructor(
        dataManager: DataManager,
        val userManager: UserManager,
        val addressNavigator: AddressNavigator,
        val addressManager: AddressManager,
        val analyticsManager: AnalyticsManager
) : BasePresenter<AddAddressView>(dataManager) {

    private var userPreferences: UserPreferences? = null

    var addresses: MutableList<Address>? = null

    var selectedAddress: Address? = null

    var address: Address? = null

    var gender: String? = null

    var user: User? = null

    internal val isPostcodeEmpty: Boolean
        get() = view.getPostCodeText()?.isEmpty() ?: true

    internal val isAddressLine1Empty: Boolean
        get() = view.getAddressLine1Text()?.isEmpty() ?: true

    /**
     * A null number gives null != false, which is true, so null counts as empty, the same as in
     * the two getters above.
     */
    internal val isMobileNumberEmpty: Boolean
        get() = view.getMobileNumber()?.isEmpty() != false

    /**
     * Nothing happens if the view returns no listener.
     */
    open fun onSaveClicked() {
        selectedAddress = selectedAddress()
        selectedAddress?.let { (view as AddAddressView).onAddressActionListener()?.onAction(it) }
    }

    /**
     * Builds a fresh Address from the current field text each time. It copies only the id from the
     * edited address, so an edit keeps its id.
     */
    fun selectedAddress(): Address? {
        selectedAddress = Address()
        selectedAddress?.addressLine1 = view.getAddressLine1Text()
        selectedAddress?.addressLine2 = view.getAddressLine2Text()
        selectedAddress?.city = view.getCityAddress()
        selectedAddress?.postcode = view.getPostCodeText()
        address?.let { selectedAddress?.id = it.id }
        return selectedAddress
    }

    open fun validateProceed() {
        view.disableProceed(isAddressLine1Empty || isPostcodeEmpty)
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Loading chains: onUserLoaded runs on success and then requests preferences, so
        // userPreferences stays null until both calls return.
        userManager.currentUser({ onUserLoaded(it) }, { onError(it) })
    }

    private fun onUserLoaded(user: User) {
        this.user = user
        // Each resume replaces address with whatever the intent extra yields.
        address = baseActivity.intent?.getExtra(Address::class.java)
        view.setMobileNumber(user.telephone)
        user.gender?.let {
            // Gender matches against localized strings; any other value leaves both options
            // unselected.
            if (it == getString(R.string.female)) {
                view.setFemaleSelected()
            } else if (it == getString(R.string.male)) {
                view.setMaleSelected()
            }
        }
        validateProceed()
        userManager.userPreference { onUserPreferencesLoaded(it) }
    }

    private fun onUserPreferencesLoaded(userPreferences: UserPreferences?) {
        this.userPreferences = userPreferences
        addresses = userPreferences?.deliveryAddresses
    }

    fun onUserAddressUpdate(address: Address?) {
        showProgress()
        onNewAddressToSave(address) { onAddressUpdated(it) }
    }

    /**
     * Builds a new User from the loaded one, so userId is null if the user has not loaded. The
     * postcode is stored in its own field next to the address.
     */
    open fun onNewAddressToSave(address: Address?, responseHandler: (User) -> Unit) {
        this.address = address

        val user = User().apply {
            update(this@AddressActivityPresenter.user)
            userId = this@AddressActivityPresenter.user?.userId
            this.address = address?.toAddressWithoutPostcode()
            postcode = address?.postcode
        }

        userManager.updateUser(user, UserDetailsRequest.updateAddress(user), responseHandler) { onError(it) }
    }

    /**
     * The response is ignored; the result is the address stored in onNewAddressToSave.
     */
    open fun onAddressUpdated(userBaseResponse: User) {
        setResultAndFinish(address)
    }


    /**
     * Needs loaded preferences; a null address or null preferences return before any progress is
     * shown.
     */
    fun onNewDeliveryAddressToSave(address: Address?) {
        if (address == null)
            return
        if (userPreferences == null)
            return
        showProgress()
        if (addresses != null) {
            if (this.address != null) {
                // Replace the address being edited, otherwise append it as a new one
                if ((this.address?.id ?: 0) > 0 && this.address?.id == address.id) {
                    val index = addresses!!.indexOf(this.address!!)
                    addresses!![index] = address!!
                } else {
                    addresses!!.add(address)
                }
            } else {
                addresses!!.add(address)
            }
        } else {
            addresses = ArrayList()
            addresses!!.add(address)
        }

        this.address = address
        userPreferences?.deliveryAddresses = addresses
        // The saved address also becomes the preferences' current delivery address.
        userPreferences?.deliveryAddress = address
        userManager.updateDeliveryAddressUserPreferences(
                userPreferences!!.userId, address, userPreferences!!, {
            setResultAndFinish(address)
        }, { onError(it) })
    }

    /**
     * A null address, as after a delete, skips AddressManager but still closes the flow.
     */
    open fun setResultAndFinish(address: Address?) {
        forceDismissProgress()
        if (address != null) {
            addressManager.onAddressSelected(address)
        }
        addressNavigator.finishNavigationAffinity()
    }

    /**
     * Only non-null parts are written, so other fields keep their text. validateProceed runs even
     * when there are no arguments.
     */
    fun setAddressArguments(arguments: Bundle?) {
        if (arguments != null) {
            address = arguments.getParcelable<Address>(Utils.name(Address::class.java))
            if (address != null) {
                if (address!!.addressLine1 != null)
                    view.setAddressLine1(address!!.addressLine1)
                if (address!!.addressLine2 != null)
                    view.setAddressLine2(address!!.addressLine2)
                if (address!!.postcode != null)
                    view.setPostCode(address!!.postcode)
                if (address!!.city != null)
                    view.setCity(address!!.city)

                // The delete option shows only for ids above 0, the same rule
                // onNewDeliveryAddressToSave uses for existing entries.
                view.deleteThisAddressVisibility((address!!.id ?: 0) > 0)
            }
        }
        validateProceed();
    }

    fun deleteDeliveryAddress(deliveryAddress: Address?) {
        // The analytics event is logged even when nothing gets removed.
        analyticsManager.profile.addressesRemove()
        if (userPreferences != null) {

            var addresses = userPreferences!!.deliveryAddresses
            if (addresses != null) {
                showMobileProgress()
                // Removal uses equality. The new default is the last remaining entry: with [A, B,
                // C], removing B makes C the default; removing the only entry sets it to null.
                addresses.remove(deliveryAddress)
                userPreferences!!.deliveryAddresses = addresses
                userPreferences!!.deliveryAddress =
                        if (addresses.size > 0)
                            addresses[addresses.size - 1]
                        else null
                userManager.updateDeliveryAddressUserPreferences(
                        userPreferences!!.userId,
                        userPreferences!!.deliveryAddress, userPreferences!!,
                        {
                            onDeliveryAddressDeleted()
                        }, { onError(it) })
            }
        }
    }

    /**
     * This overload removes nothing itself. It marks a freshly built address as deleted and hands
     * it to the view's listener.
     */
    fun deleteDeliveryAddress() {
        selectedAddress = selectedAddress()
        selectedAddress?.deleted = true
        selectedAddress?.let { (view as AddAddressView).onAddressActionListener()?.onAction(it) }
    }

    private fun onDeliveryAddressDeleted() {
        forceDismissProgress()
        showSuccess(R.string.delivery_address_deleted_successfully)
        setResultAndFinish(null)
    }

    fun onMobileNumberFocusChanged(hasFocus: Boolean) {
        // Losing focus validates and gaining focus clears the error, so the message stays only
        // while the user is elsewhere.
        if (!hasFocus) {
            validateMobileNumber();
        } else
            view.resetMobileNumberError();
    }

    private fun validateMobileNumber() {
        // The empty check comes first, so a blank number never reaches the format check; both
        // failures share one error method with different messages.
        if (isMobileNumberEmpty)
            view.onMobileNumberEmptyError(getString(R.string.telephone_required));
        else if (!Utils.isValidPhoneNumber(view.getMobileNumber()))
            view.onMobileNumberEmptyError(getString(R.string.please_enter_valid_telephone));
    }

    fun onPostCodeFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (isPostcodeEmpty)
                view.onPostcodeEmptyError();
        } else
            view.resetPostCodeError();
    }

    fun onAddressLine1FocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            if (isAddressLine1Empty)
                view.onAddressLine1EmptyError(true);
        } else
            view.resetAddressLine1Error();
    }

    fun femaleSelected() {
        // The stored gender is not read by validateProceed, so this call only refreshes the button
        // state.
        gender = getString(R.string.female);
        validateProceed();
    }

    fun maleSelected() {
        gender = getString(R.string.male);
        validateProceed();
    }

    fun searchAddress() {
        addressNavigator.searchPostCodeForResult();
    }

    /**
     * Fills only non-null parts and leaves address untouched, so an edited address keeps its id
     * when selectedAddress() rebuilds it.
     */
    fun onAddressSelected(addressResult: Address?) {
        if (addressResult == null)
            return

        if (addressResult.addressLine1 != null)
            view.setAddressLine1(addressResult.addressLine1)
        if (addressResult.addressLine2 != null)
            view.setAddressLine2(addressResult.addressLine2)
        if (addressResult.postcode != null)
            view.setPostCode(addressResult.postcode)
        if (addressResult.city != null)
            view.setCity(addressResult.city)
    }
}
