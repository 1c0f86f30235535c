/*
 * Extends BaseNotification with two optional Gson-mapped strings, an id and an app deep link.
 */
package com.jalrerel.notifications

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MarketingNotification : BaseNotification() {

    @SerializedName("id")
    @Expose
    var id: String? = null

    @SerializedName("app_deep_link")
    @Expose
    var appDeepLink: String? = null
}
