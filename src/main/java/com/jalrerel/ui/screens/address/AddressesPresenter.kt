/*
 * Builds and manages the row list for the address screen: the registered home address (or a prompt
 * to add one), a header, then saved delivery addresses with an add prompt while there is room. The
 * list is rebuilt on every resume and after each successful delete. Each rebuild clears `actions`,
 * refills it inside the user-preferences callback and hands it to the view. Subclasses adjust the
 * headers, edit availability, selection and proceed through the open members. Tapping a row
 * returns its address when the screen was started for a result. Removal, by confirmation dialog or
 * long-press menu, edits the cached preferences, saves them through `UserManager`, and then
 * rebuilds.
 */
package com.jalrerel.ui.screens.address

import android.app.Activity
import android.widget.PopupMenu
import com.jalrerel.R
import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.Address
import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences
import com.jalrerel.ui.model.Action
import com.jalrerel.ui.model.Item
import com.jalrerel.ui.screens.address.component.AddAddressModel
import com.jalrerel.ui.screens.address.component.AddressViewModel
import com.jalrerel.ui.screens.auth.UserManager
import com.jalrerel.ui.screens.medicines.details.TitleActionItem
import com.jalrerel.utils.ViewUtils
import javax.inject.Inject

open class AddressesPresenter @Inject constructor(
    dataManager: DataManager?,
    val addressNavigator: AddressNavigator,
    private val userManager: UserManager,
    val analyticsManager: AnalyticsManager,
) : BasePresenter<AddressesView>(dataManager) {

    /**
     * Reloaded from `DataManager` on each rebuild; its postcode is passed on when searching for a
     * home address.
     */
    private var user: User? = null
    /**
     * Seeded from the launching intent; on rebuild it wins over the home address as the value
     * passed to `setSelectedAddress`.
     */
    var currentSelectedAddress: Address? = null
    /**
     * Latest preferences from the callback; `removeAddress` mutates this object and does nothing
     * while it is still null.
     */
    private var userPreferences: UserPreferences? = null

    /**
     * One list instance is reused, cleared at the start of each rebuild and passed to the view as
     * is.
     */
    val actions: MutableList<Item> = mutableListOf()

    /**
     * Null means no header row goes above the home address row.
     */
    open val homeAddressHeader: String? = null

    open val otherAddressesHeader: String
        get() = getString(R.string.other_addresses)

    /**
     * When false, the home row's action label is empty.
     */
    open fun isEditEnabled(): Boolean = true

    companion object {
        /**
         * The add row appears only below this count, so with five saved addresses it is omitted.
         */
        private const val MAX_ADDRESSES_ALLOWED = 5
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // `Address::class.simpleName` is "Address", the same key `setResult` writes.
        currentSelectedAddress = view?.intent?.getParcelableExtra(
            Address::class.simpleName
        )
    }

    override fun onViewResumed() {
        super.onViewResumed()
        // Rebuilding on resume shows changes made on the add and edit screens after returning from
        // them.
        setUpActions()
    }

    private fun setUpActions() {
        // The whole rebuild runs in the success callback; on failure the list is left untouched
        // and `onError` is called.
        userManager.userPreference({ userPreferences ->
            actions.clear()
            user = dataManager.getUser()
            this.userPreferences = userPreferences
            homeAddressHeader?.let { addressHeader -> actions.add(Action.header(addressHeader)) }
            // With a home address, selection goes to the incoming address if there is one,
            // otherwise the home address; without one, an add-home row is shown and
            // `setSelectedAddress` is not called.
            user?.addressToAddress()?.let { address ->
                currentSelectedAddress?.let { currentAddress ->
                    setSelectedAddress(currentAddress)
                } ?: setSelectedAddress(address)
                actions.add(getHomeAddressViewModel(address))
            } ?: actions.add(AddAddressModel(getString(R.string.registered_home_address)) {
                homeAddress()
            })

            val deliveryAddress = userPreferences?.deliveryAddress
            actions.add(Action.header(otherAddressesHeader))
            (userPreferences?.deliveryAddresses?.let { deliveryAddresses ->
                if (deliveryAddresses.size < MAX_ADDRESSES_ALLOWED) {
                    actions.add(AddAddressModel(getString(R.string.add_address)) {
                        addDeliveryAddress()
                    })
                }
                deliveryAddresses.forEachIndexed { index: Int, address: Address ->
                    address.id = index.inc()
                    actions.add(getAddressViewModel(address))
                }
            } ?: run {
                actions.add(AddAddressModel(getString(R.string.add_address)) {
                    addDeliveryAddress()
                })
                deliveryAddress?.let {
                    it.id = 1
                    actions.add(getAddressViewModel(it))
                }
            })
            view?.displayActions(actions)
        }, { onError(it) })
    }

    /**
     * Expanding a delivery row opens its editor; removing it goes through the confirmation dialog.
     */
    open fun getAddressViewModel(address: Address): AddressViewModel =
        AddressViewModel(address,
            onExpandCollapse = {
                editAddress(address)
            },
            onRemoveAddress = {
                removeAddressConfirmation(address)
            })

    /**
     * The title action and expanding both open the home editor; no remove callback is supplied, so
     * the home row cannot be removed from here.
     */
    open fun getHomeAddressViewModel(address: Address): AddressViewModel =
        AddressViewModel(address,
            TitleActionItem(getString(R.string.registered_address),
                if (isEditEnabled()) getString(R.string.change) else "",
                onActionListener = {
                    editHomeAddress(address)
                }),
            isHomeAddress = true,
            onExpandCollapse = {
                editHomeAddress(address)
            })

    /**
     * No-op hooks that subclasses override.
     */
    open fun setSelectedAddress(address: Address) {}

    open fun proceed() {}

    open fun editHomeAddress(address: Address) {
        analyticsManager.profile.addressesEditAddress()
        addressNavigator.editHomeAddress(address)
    }

    open fun editAddress(address: Address) {
        analyticsManager.profile.addressesEditAddress()
        addressNavigator.editDeliveryAddress(address)
    }

    private fun homeAddress() {
        analyticsManager.profile.addressesAddNew()
        addressNavigator.searchHomeAddress(user?.postcode)
    }

    open fun addDeliveryAddress() {
        analyticsManager.profile.addressesAddNew()
        addressNavigator.searchDeliveryAddress()
    }

    /**
     * Returns the address to the caller under the key `onViewAttached` reads, then closes the
     * activity.
     */
    fun setResult(address: Address) {
        val activity = addressNavigator.currentActivity()
        val intent = activity.intent
        intent.putExtra("Address", address)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    /**
     * False means the address was already returned and the screen is finishing; true means the
     * caller may go on to edit.
     */
    fun shouldEdit(address: Address): Boolean {
        addressNavigator.currentActivity().let { activity ->
            if (activity.isStartedForResult()) {
                setResult(address)
                return false
            }
        }
        return true
    }

    open fun onItemLongPressed(item: Item, index: Int) {
        when (item) {
            is AddressViewModel -> {
                // The first two positions are always the home (or add-home) row and a header, so
                // only delivery rows get the delete menu.
                if (index > 1) {
                    val menu =
                        PopupMenu(view!!.viewContext,
                            view!!.recyclerView.findViewHolderForAdapterPosition(index)?.itemView
                                ?: view!!.recyclerView)
                    menu.inflate(R.menu.menu_addresses)
                    // Looked up before showing so its title can be recoloured below; the
                    // listener's own parameter shadows this name.
                    val menuItem = menu.menu.findItem(R.id.action_cancel)
                    menu.setOnMenuItemClickListener { menuItem ->
                        if (menuItem.itemId == R.id.action_cancel) {
                            deleteDeliveryAddress(item)
                            return@setOnMenuItemClickListener true
                        }
                        return@setOnMenuItemClickListener false
                    }
                    ViewUtils.setMenuItemTitleWithColor(view!!.viewContext,
                        menuItem,
                        R.string.delete_address,
                        R.color.red)
                    menu.show()
                }
            }
        }
    }

    open fun onActionItemClicked(item: Item) {
        when (item) {
            is AddressViewModel -> {
                // Has an effect only when the screen was started for a result: the tapped address
                // is returned and the screen closes.
                shouldEdit(item.address)
            }
        }
    }

    /**
     * The long-press path deletes without the confirmation dialog and logs the removal event.
     */
    private fun deleteDeliveryAddress(item: AddressViewModel) {
        analyticsManager.profile.addressesRemove()
        removeAddress(item.address)
    }

    /**
     * Only the positive button removes; cancel has no listener.
     */
    private fun removeAddressConfirmation(addressToRemove: Address) {
        view?.showConfirmationAlert(getString(R.string.remove_address),
            getString(R.string.remove_address_message),
            getString(R.string.remove),
            getString(R.string.cancel),
            { dialogInterface, i ->
                removeAddress(addressToRemove)
            },
            null)
    }

    /**
     * Removes the address from the cached list, makes the last remaining one the delivery address
     * or clears it when none remain, then saves; e.g. removing B from [A,B,C] leaves [A,C] with C
     * as the delivery address.
     */
    private fun removeAddress(addressToRemove: Address) {
        userPreferences?.let { preference ->
            preference.deliveryAddresses?.let { addresses ->
                showMobileProgress()
                // The in-memory list changes before the save request is sent.
                addresses.remove(addressToRemove)
                var deliveryAddress: Address? = null
                if (addresses.size > 0) {
                    deliveryAddress = addresses[addresses.size - 1]
                    preference.deliveryAddress = deliveryAddress
                } else {
                    preference.deliveryAddress = null
                }
                userManager.updateDeliveryAddressUserPreferences(preference.userId,
                    deliveryAddress,
                    preference,
                    responseHandler = {
                        onDeliveryAddressUpdated()
                    },
                    errorHandler = { onError(it) })
            }
        }
    }

    /**
     * Progress started in `removeAddress` is dismissed here; the list is rebuilt from freshly
     * loaded preferences.
     */
    private fun onDeliveryAddressUpdated() {
        forceDismissProgress()
        showSuccess(R.string.delivery_address_deleted_successfully)
        setUpActions()
    }
}
