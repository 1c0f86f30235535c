/*
 * The request body that carries push-notification settings under the `push_notifications` key for
 * Gson; it is `Parcelable` via `Parcelize`.
 */
package com.jalrerel.data.api.model

import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class NotificationRequest(
    @Expose
    @SerializedName("push_notifications")
    val pushNotifications: PushNotifications
) : Parcelable
