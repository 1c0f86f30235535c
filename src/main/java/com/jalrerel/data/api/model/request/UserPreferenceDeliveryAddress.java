/*
 * Builds the body that sets the user's delivery address and, optionally, the full list of delivery
 * addresses. Both constructors pass each address through validAddress before storing it.
 * validAddress turns empty optional fields into null on the caller's own objects.
 */
package com.jalrerel.data.api.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.Address;

import java.util.List;

/**
 * Body-Request concerning user's delivery address preference
 */
public class UserPreferenceDeliveryAddress {

    @Expose
    @SerializedName("delivery_address")
    public Address address;

    @Expose
    @SerializedName("delivery_addresses")
    public List<Address> addresses;

    public UserPreferenceDeliveryAddress(Address address) {
        validAddress(address);
        this.address = address;
    }

    public UserPreferenceDeliveryAddress(Address address, List<Address> addresses) {
        validAddress(address);
        this.address = address;
        // A null list is stored as null without any checks.
        if (addresses != null)
            for (Address addr: addresses) {
                validAddress(addr);
            }
        this.addresses = addresses;
    }

    public static UserPreferenceDeliveryAddress newPreference(Address address) {
        return new UserPreferenceDeliveryAddress(address);
    }

    public static UserPreferenceDeliveryAddress newPreference(Address address, List<Address> addresses) {
        return new UserPreferenceDeliveryAddress(address, addresses);
    }

    /**
     * Changes the given Address objects in place rather than copies, and skips null addresses. For
     * example, addressLine2 "" becomes null, while "Flat 2" stays. Fields other than addressLine2,
     * city, country and county are left as given.
     */
    private void validAddress(Address address) {
        if (address == null)
            return;

        if (TextUtils.isEmpty(address.addressLine2))
            address.addressLine2 = null;

        if (TextUtils.isEmpty(address.city))
            address.city = null;

        if (TextUtils.isEmpty(address.country))
            address.country = null;

        if (TextUtils.isEmpty(address.county))
            address.county = null;
    }

}
