/*
 * Builds the body for updating a user's profile. Each static factory fills only the fields its
 * update needs and leaves the rest null. toRequest copies gender, address, postcode, telephone and
 * NHS number from a User, and adds the scheme number only when it is non-empty. updatePostcode,
 * updateAddress and attributionRequest each start from an empty request. Forename, surname, avatar
 * name and birthday are never set here, so callers assign those public fields directly.
 */
package com.jalrerel.data.api.model.request;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.jalrerel.data.api.model.Attribution;
import com.jalrerel.data.api.model.User;

import org.joda.time.DateTime;

/**
 * Request to our-server to update user's information [forename, surname ..].
 */
public class UserDetailsRequest {
    @Expose
    @SerializedName("forename")
    public String forename;
    @Expose
    @SerializedName("surname")
    public String surname;
    @Expose
    @SerializedName("avatar_name")
    public String avatarName;
    @Expose
    @SerializedName("gender")
    public String gender;
    @Expose
    @SerializedName("birthday")
    public DateTime birthday;
    @Expose
    @SerializedName("address")
    public String address;
    @Expose
    @SerializedName("postcode")
    public String postcode;
    @Expose
    @SerializedName("telephone")
    public String telephone;
    @Expose
    @SerializedName("nhs_number")
    public String nhsNumber;

    @Expose
    @SerializedName("scheme_number")
    public String schemeNumber;

    @Expose
    @SerializedName("attribution")
    public Attribution attribution;


    /**
     * Package-private, so subclasses in this package can start from an all-null body;
     * UserDetailsRequestConsent relies on it implicitly.
     */
    UserDetailsRequest() {
    }

    private UserDetailsRequest(User u) {
        gender = u.gender;
        address = u.address;
        postcode = u.postcode;
        telephone = u.telephone;
        nhsNumber = u.nhsNumber;
        // An empty scheme number stays null instead of being copied. For example, "" leaves the
        // field null, while "AB1" is copied.
        if (!TextUtils.isEmpty(u.schemeNumber))
            schemeNumber = u.schemeNumber;
    }

    public static UserDetailsRequest updatePostcode(String postcode) {
        UserDetailsRequest request = new UserDetailsRequest();
        request.postcode = postcode;
        return request;
    }

    public static UserDetailsRequest toRequest(User u) {
        return new UserDetailsRequest(u);
    }

    /**
     * @param user update [address, postcode, telephone, gender]
     * @return user-request
     */
    public static UserDetailsRequest updateAddress(User user) {
        // Unlike toRequest, this leaves nhsNumber and schemeNumber null, so only the four contact
        // fields are sent.
        UserDetailsRequest request = new UserDetailsRequest();
        request.address = user.address;
        request.postcode = user.postcode;
        request.telephone = user.telephone;
        request.gender = user.gender;
        return request;
    }

    public static UserDetailsRequest attributionRequest(Attribution attribution) {
        UserDetailsRequest request = new UserDetailsRequest();
        request.attribution = attribution;
        return request;
    }
}
