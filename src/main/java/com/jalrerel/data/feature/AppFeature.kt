/*
 * Contract for app-level flags: build number and local conversion notifications.
 */
package com.jalrerel.data.feature

interface AppFeature : BaseFeature {
    fun buildNumber(): String
    fun localConversionNotifications(): Boolean
}
