/*
 * Carries out address navigation by starting activities from the host BaseActivity, some plainly
 * and some with a request code so a result comes back. Extras travel under string keys such as
 * "postcode", "Title" and "ButtonText", and the receiving activities must read the same keys.
 * Title and button text come from string resources, which is how the edit variants differ from the
 * add variants that open the same screen.
 */
package com.jalrerel.ui.screens.address

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.data.api.model.Address
import com.jalrerel.ui.screens.address.add.AddressActivity
import com.jalrerel.ui.screens.address.add.delivery.DeliveryAddressActivity
import com.jalrerel.ui.screens.address.add.home.HomeAddressActivity
import com.jalrerel.ui.screens.address.search.SearchAddressActivity
import com.jalrerel.ui.screens.address.search.delivery.SearchDeliveryAddressActivity
import com.jalrerel.ui.screens.address.search.home.SearchHomeAddressActivity
import com.jalrerel.ui.screens.address.search.postcode.SearchPostCodeActivity
import com.jalrerel.ui.screens.auth.BaseNavigatorImpl

class AddressNavigatorImpl(override val activity: BaseActivity<*>) : BaseNavigatorImpl(activity), AddressNavigator {

    override fun addresses() {
        activity.startActivity(AddressesActivity::class.java)
    }

    override fun selectAddress() {
        // Uses REC_SELECT_ADDRESS, which searchBillingAddress and editBillingAddress also use. A
        // result handler therefore cannot tell these requests apart by code alone.
        activity.startActivityForResult(AddressesActivity::class.java, AddressesActivity.REC_SELECT_ADDRESS)
    }

    override fun searchAddress() {
        activity.startActivity(SearchAddressActivity::class.java)
    }

    override fun searchAddress(postcode: String?) {
        // The postcode extra is put even when it is null or empty, so the key is always present on
        // the intent.
        activity.startActivity(
                activity.newIntent(SearchAddressActivity::class.java)
                        .putExtra("postcode", postcode)
        )
    }

    override fun addAddress(address: Address?) {
        activity.startActivity(AddressActivity::class.java, address)
    }

    /**
     * Opens the same screen as addAddress; only the Title and ButtonText extras carry the edit
     * wording.
     */
    override fun editAddress(address: Address) {
        activity.startActivity(
                activity.newIntent(AddressActivity::class.java, address)
                        .putExtra("Title", activity.getString(R.string.edit_address))
                        .putExtra("ButtonText", activity.getString(R.string.save))
        )
    }

    override fun searchHomeAddress(postcode: String?) {
        activity.startActivity(
                activity.newIntent(SearchHomeAddressActivity::class.java)
                        .putExtra("postcode", postcode)
        )
    }

    override fun addHomeAddress(address: Address?) {
        activity.startActivity(HomeAddressActivity::class.java, address)
    }

    override fun editHomeAddress(address: Address?) {
        // The home variant sets both ButtonText and Title, while editDeliveryAddress sets only
        // ButtonText.
        activity.startActivity(
                activity.newIntent(HomeAddressActivity::class.java, address)
                        .putExtra("ButtonText", activity.getString(R.string.update))
                        .putExtra("Title", activity.getString(R.string.home_address))
        )
    }

    override fun searchDeliveryAddress() {
        activity.startActivity(SearchDeliveryAddressActivity::class.java)
    }

    override fun addDeliveryAddress(address: Address?) {
        activity.startActivity(DeliveryAddressActivity::class.java, address)
    }

    override fun editDeliveryAddress(address: Address?) {
        activity.startActivity(
                activity.newIntent(DeliveryAddressActivity::class.java, address)
                        .putExtra("ButtonText", activity.getString(R.string.update))
        )
    }

    override fun searchBillingAddress() {
        // Opens AddressSelectionActivity, yet still uses AddressesActivity's REC_SELECT_ADDRESS
        // code.
        activity.startActivityForResult(
                activity.newIntent(AddressSelectionActivity::class.java),
                AddressesActivity.REC_SELECT_ADDRESS
        )
    }

    override fun editBillingAddress(billingAddress: Address?) {
        activity.startActivityForResult(
                activity.newIntent(AddressSelectionActivity::class.java)
                        .putExtra(Address::class.simpleName, billingAddress),
                AddressesActivity.REC_SELECT_ADDRESS
        )
    }

    override fun searchPostCode() {
        activity.startActivity(SearchPostCodeActivity::class.java)
    }

    override fun changePostCode(postcode: String?) {
        // Reuses the postcode search screen, seeding it with the current postcode and a
        // change-postcode title.
        activity.startActivity(
                activity.newIntent(SearchPostCodeActivity::class.java)
                        .putExtra("postcode", postcode)
                        .putExtra("Title", activity.getString(R.string.change_postcode))
        )

    }

    override fun searchPostCodeForResult() {
        // The request code is AddressActivity.SEARCH_ADDRESS, so the caller must check for that
        // value when the result arrives.
        activity.startActivityForResult(SearchPostCodeActivity::class.java, AddressActivity.SEARCH_ADDRESS)
    }

}
