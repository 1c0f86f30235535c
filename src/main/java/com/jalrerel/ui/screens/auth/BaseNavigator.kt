/*
 * Declares the activity-level actions screens use to navigate and give feedback: finishing,
 * back-stack pops, alerts, results, links, custom tabs, email and the store listing.
 */
package com.jalrerel.ui.screens.auth

import android.content.DialogInterface
import android.content.Intent

import com.jalrerel.base.ui.BaseActivity

interface BaseNavigator {
    fun currentActivity(): BaseActivity<*>
    fun finishActivity()
    fun finishNavigationAffinity()
    fun popBackStack()
    fun popAllFromBackStack()
    fun showWarning(title: String, message: String)
    fun showSuccess(message: Int)
    fun showSuccess(message: String)
    fun sendResult(intent: Intent?)
    fun informationActivity(title: String, information: String)
    /**
     * Only message and onPositiveClick are required, and implementations inherit these defaults
     * because Kotlin forbids restating them in an override.
     */
    fun showConfirmationAlert(
        title: String? = "",
        message: String,
        positiveText: String = "OK",
        negativeText: String? = null,
        onPositiveClick: DialogInterface.OnClickListener,
        onNegativeClick: DialogInterface.OnClickListener? = null
    )
    fun openUrl(url: String?)
    fun openChromeTab(url: String?, color: Int)
    fun sendEmail(emailAddress: String?, subject: String?, body: String?)
    fun openHealtheraStore()
}
