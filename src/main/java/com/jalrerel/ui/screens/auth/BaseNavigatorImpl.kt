/*
 * Implements the navigator by handing nearly every call to the wrapped BaseActivity. It adds a few
 * behaviours of its own: returning an OK result, launching the information screen, opening a
 * styled custom tab with a plain-URL fallback, linking to the store listing and showing delayed
 * success dialogs.
 */
package com.jalrerel.ui.screens.auth

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri

import androidx.browser.customtabs.CustomTabsIntent

import com.jalrerel.R
import com.jalrerel.base.ui.BaseActivity
import com.jalrerel.extensions.executeWithDelay
import com.jalrerel.extensions.showSuccessDialog
import com.jalrerel.ui.screens.info.InformationActivity

/**
 * The activity property is open, so subclasses can override it with a narrower activity type, and
 * every call here goes through that property.
 */
open class BaseNavigatorImpl(open val activity: BaseActivity<*>) : BaseNavigator {
    override fun finishActivity() {
        activity.finish()
    }

    override fun finishNavigationAffinity() {
        activity.finishAffinity()
    }

    override fun popBackStack() {
        activity.popBackStack()
    }

    override fun popAllFromBackStack() {
        activity.popAllFromBackStack()
    }

    override fun showWarning(title: String, message: String) {
        activity.showOKAlert(title, message, null)
    }

    /**
     * The result is set before finishActivity runs, so the caller receives RESULT_OK with this
     * intent, which may be null.
     */
    override fun sendResult(intent: Intent?) {
        activity.setResult(Activity.RESULT_OK, intent)
        finishActivity()
    }

    override fun currentActivity(): BaseActivity<*> {
        return activity
    }

    /**
     * The extras use the plain string keys "Information" and "Title", so the receiving screen has
     * to read these exact names.
     */
    override fun informationActivity(title: String, information: String) {
        activity.startActivity(activity.newIntent(InformationActivity::class.java)
                .putExtra("Information", information)
                .putExtra("Title", title))
    }

    override fun showConfirmationAlert(
        title: String?,
        message: String,
        positiveText: String,
        negativeText: String?,
        onPositiveClick: DialogInterface.OnClickListener,
        onNegativeClick: DialogInterface.OnClickListener?
    ) {
        activity.showConfirmationAlert(title, message, positiveText, negativeText, onPositiveClick, onNegativeClick)
    }

    override fun openUrl(url: String?) {
        activity.openUrl(url)
    }

    override fun openChromeTab(url: String?, color: Int) {
        // Any exception while building or launching the tab, for example a null url in Uri.parse
        // or no activity able to handle the launch, falls back to openUrl with the same url.
        try {
            // The tab has sharing turned off, a URL bar that hides on scroll and a visible title;
            // it slides up over a held page on entry and slides down on exit.
            val customTabsIntent: CustomTabsIntent = CustomTabsIntent.Builder().run {
                setShareState(CustomTabsIntent.SHARE_STATE_OFF)
                setUrlBarHidingEnabled(true)
                setStartAnimations(activity, R.anim.slide_in_up, R.anim.hold_up)
                setExitAnimations(activity, R.anim.hold, R.anim.slide_out_down)
                setShowTitle(true)
                build()
            }

            customTabsIntent.launchUrl(activity, Uri.parse(url))
        } catch (e: Exception) {
            openUrl(url)
        }
    }

    override fun sendEmail(emailAddress: String?, subject: String?, body: String?) {
        activity.sendEmail(emailAddress, subject, body)
    }

    override fun openHealtheraStore() {
        val appPackageName = "com.healthera.jalrerel"
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
    }

    /**
     * Resolves the string resource id on this activity, then reuses the String overload.
     */
    override fun showSuccess(message: Int) {
        val text = activity.getString(message)
        showSuccess(text)
    }

    override fun showSuccess(message: String) {
        // The dialog is shown after 1000 ms on whatever activity the application holds at that
        // moment, which need not be this one; if that is null, no dialog appears.
        executeWithDelay({
            activity.healtheraApplication.activity?.showSuccessDialog(message)
        }, 1000L)
    }
}
