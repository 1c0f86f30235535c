/*
 * Holds the result of a social sign-in as nullable strings and carries it between Android
 * components through a Parcel. The parcel constructor reads the fields in the same order that
 * writeToParcel writes them, and CREATOR hands that constructor to the framework. toUser copies
 * the data into a User, and the login-type checks compare loginType against fixed strings.
 */
package com.jalrerel.ui.screens.auth.social

import android.os.Parcel
import android.os.Parcelable
import com.jalrerel.data.api.model.User

class SocialUser() : Parcelable {


    var loginType: String? = null

    var email: String? = null

    var firstName: String? = null

    var lastName: String? = null

    var accessToken: String? = null

    var redirectUri: String? = null

    constructor(email: String?) : this() {
        this.email = email
    }

    constructor(accessToken: String?, loginType: String?, redirectUri: String?) : this() {
        this.accessToken = accessToken
        this.loginType = loginType
        this.redirectUri = redirectUri
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or moving a field in one without
     * the other shifts every later value.
     */
    protected constructor(parcel: Parcel) : this() {
        loginType = parcel.readString()
        email = parcel.readString()
        firstName = parcel.readString()
        lastName = parcel.readString()
        accessToken = parcel.readString()
        redirectUri = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(loginType)
        dest.writeString(email)
        dest.writeString(firstName)
        dest.writeString(lastName)
        dest.writeString(accessToken)
        dest.writeString(redirectUri)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toUser(): User {
        // The email must be set before this is called. The email-only constructor sets it, but the
        // token constructor leaves it null, and toUser then throws NullPointerException.
        val user = User(email!!)

        user.forename = firstName
        user.surname = lastName
        user.lastLoginMethod = loginType

        return user
    }

    fun isFacebookLogin(): Boolean {
        // The comparison is case-sensitive, so "Facebook" returns false.
        return loginType != null && loginType == "facebook"
    }

    fun isGoogleLogin(): Boolean {
        return loginType != null && loginType == "google"
    }

    /**
     * True only for "facebook" or "google"; any other value, or null, gives false.
     */
    fun isSocialLogin(): Boolean {
        return isFacebookLogin() || isGoogleLogin()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SocialUser> =
            object : Parcelable.Creator<SocialUser> {
                override fun createFromParcel(parcel: Parcel): SocialUser {
                    return SocialUser(parcel)
                }

                override fun newArray(size: Int): Array<SocialUser?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
