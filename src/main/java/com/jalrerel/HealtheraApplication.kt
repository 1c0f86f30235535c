/*
 * Receives Branch deep-link referral data, saves the link and click time in preferences, and turns
 * the payload into navigation inside the main activity. The Branch init listener first assigns
 * linkProperties, whose setter saves "BranchLink" and "BranchLinkDate". It then calls the private
 * handleRedirection, which picks either a named screen, routed through the public
 * handleRedirection, or an order-schedule or order notification. Navigation runs on a
 * MainThreadExecutor 1500 ms later, and only inside the success callback of
 * userManager.currentUser. Screens are reached through the activity's activityComponent presenter
 * or the HomeFragment presenter, so a step is skipped whenever one of those references is null.
 */
package com.jalrerel

import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatDelegate

import com.facebook.stetho.Stetho
import com.jalrerel.base.ui.BaseApplication
import com.jalrerel.data.api.isNull
import com.jalrerel.notifications.BaseNotification
import com.jalrerel.notifications.OrderNotification
import com.jalrerel.notifications.OrderScheduleNotification
import com.jalrerel.ui.screens.home.HomeFragment
import com.jalrerel.ui.screens.home.component.Suggestion
import com.jalrerel.utils.Utils

import io.branch.referral.Branch

import org.json.JSONObject

class HealtheraApplication : BaseApplication() {

    var linkProperties: JSONObject? = null
        set(value) {
            field = value
            logDebug("Branch io props " + linkProperties)
            // The link comes from "+url", then "~referring_link", then "data_link". The first two
            // lookups swallow their own errors, but a missing "data_link" throws out to onFailure,
            // so neither the link nor the timestamp is saved.
            runCatching {
                var link = kotlin.runCatching {
                    value?.getString("+url")
                }.getOrNull()
                if (link.isNull()) {
                    link = kotlin.runCatching {
                        value?.getString("~referring_link")
                    }.getOrNull()
                }
                if (link.isNull()) {
                    link = value?.getString("data_link")
                }
                dataManager?.preferencesManager?.save("BranchLink", link)
                var timestamp = kotlin.runCatching {
                    value?.getLong("+click_timestamp")
                }.getOrNull()
                // Without a click timestamp, the current time is stored in seconds rather than
                // milliseconds; for example, 1700000000123 ms becomes 1700000000.
                if (timestamp.isNull()) {
                    timestamp = System.currentTimeMillis() / 1000
                }
                dataManager?.preferencesManager?.save("BranchLinkDate", timestamp)
            }.onFailure {
                logDebug("Branch io failed to save props with " + linkProperties)
            }
        }

    /**
     * The error argument is never read, so routing depends on the params alone. linkProperties is
     * assigned before routing, so the link is saved even if routing later fails.
     */
    val branchReferralInitListener = Branch.BranchReferralInitListener { referringParams, error ->
        linkProperties = referringParams
        logDebug("========linkProperties===splash==========" + referringParams)
        logDebug("branchReferralInitListener")
        handleRedirection(referringParams)
    }

    companion object {
        /**
         * Runs once when the class is loaded, before any instance exists, and turns on AppCompat
         * support for vector drawables from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * The cast throws ClassCastException if the application object is not this class.
         */
        fun get(context: Context): HealtheraApplication {
            return BaseApplication.get(context) as HealtheraApplication
        }
    }

    override fun onCreate() {
        super.onCreate()
        // Stetho is set up only when Utils.isDebug() is true. Branch is started on every launch
        // with the key from Utils.branchKey, and its logging is enabled unconditionally.
        if (Utils.isDebug()) {
            Stetho.initializeWithDefaults(this)
        }

        // Branch initialisation...
        Branch.getAutoInstance(this, Utils.branchKey())

        // Branch logging for debugging
        Branch.enableLogging()
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(newBase)
    }

    private fun handleRedirection(referringParams: JSONObject?) {
        logDebug("========linkProperties==========" + referringParams)
        // JSONObject.get throws on a missing key, so the elvis never fires. Without
        // "app_deep_link", control falls to the failure branch, which tries "order_schedule_id"
        // first and then "order_id", deferred as the app_deep_link values are, so that MainActivity
        // is there first. Errors there are swallowed by their own runCatching. A null object routes
        // nowhere.
        runCatching {
            kotlin.runCatching {
                referringParams?.let {
                    val redirect = it.get("app_deep_link") ?: return@let
                    // The optional "id" is passed on as a string, so 42 becomes "42". Only the
                    // "clinic" target reads it.
                    val redirectSub = when (it.has("id")) {
                        true -> it.get("id").toString()
                        else -> null
                    }
                    handleRedirection(redirectSub, redirect.toString())
                }
            }.onFailure {
                MainThreadExecutor().execute({
                    userManager?.currentUser({
                        runCatching {
                            orderSchedule(referringParams?.getString("order_schedule_id"))
                        }.onFailure {
                            // getBoolean throws when "selectTimeslot" is absent, which skips the
                            // order call entirely instead of defaulting to false.
                            runCatching { order(referringParams?.getString("order_id"), referringParams?.getBoolean("selectTimeslot")) }
                        }
                    }, { logDebug("HealtheraApplication", "handleRedirection loading user failed: " + it) })
                }, 1500)
            }
        }
    }

    /**
     * Acts only when the id is non-null and the current user's isVerified is true. The
     * notification reaches the main presenter inside an Intent extra keyed by Utils.name of
     * BaseNotification.
     */
    fun order(orderId: String?, selectTimeSlot: Boolean? = false) {
        orderId?.also {
            dataManager?.user?.isVerified?.takeIf { it }?.also {
                OrderNotification().apply {
                    this.orderId = orderId
                    this.selectTimeslot = selectTimeSlot
                }.apply {type = "order" }.let {
                    activity?.activityComponent?.mainActivityPresenter?.handleNotifications(Intent().apply {
                        putExtra(Utils.name(BaseNotification::class.java), it)
                    })
                }
            }
        }
    }

    /**
     * Uses the same hand-off as order, but with type "order_schedules" and no verification check
     * on the user.
     */
    fun orderSchedule(orderScheduleId: String?) {
        orderScheduleId?.also {
            OrderScheduleNotification().apply {
                id = it
            }.apply {type = "order_schedules" }.let {
                activity?.activityComponent?.mainActivityPresenter?.handleNotifications(Intent().apply {
                    putExtra(Utils.name(BaseNotification::class.java), it)
                })
            }
        }
    }

    fun handleRedirection(id: String? = null, value: String) {
        MainThreadExecutor().execute({
            userManager?.currentUser({
                // Every target first returns to home, and unrecognised values stop there. The
                // cases that use the HomeFragment presenter do nothing unless the current fragment
                // is a HomeFragment.
                activity?.activityComponent?.mainActivityPresenter?.showHome()
                when (value) {
                    "basket" -> {
                        activity?.activityComponent?.mainActivityPresenter?.selectBasket()
                    }
                    "pharmacy_tab" -> {
                        activity?.activityComponent?.mainActivityPresenter?.select4thTab()
                    }
                    "prescription_tab" -> {
                        activity?.activityComponent?.mainActivityPresenter?.selectMedicines()
                    }
                    "start_ordering" -> {
                        activity?.activityComponent?.mainActivityPresenter?.newOrder()
                    }
                    "add_first_medicine" -> {
                        activity?.activityComponent?.mainActivityPresenter?.addMedicine()
                    }
                    "alarm_list" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.showAlarmsOrAddNew()
                    }
                    "setup_alarm" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.suggestionClicked(Suggestion.alarms())
                    }
                    "start_search_medicine" -> {
                        // Both the presenter and the medications navigator are asked to add a
                        // medicine, in that order.
                        activity?.activityComponent?.mainActivityPresenter?.addMedicine()
                        activity?.activityComponent?.medicationsNavigator?.addMedicine()
                    }
                    "service_navigator" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.suggestionClicked(Suggestion.services())
                    }
                    "pharmacy_shop" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.suggestionClicked(Suggestion.shop())
                    }
                    "clinic" -> {
                        // Without an id, a clinic link leaves the user on home.
                        id?.also {
                            (activity?.currentFragment as? HomeFragment)?.presenter?.showClinic(it)
                        }
                    }
                    "men_health", "mens_health" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.also {
                            // Both spellings are normalised to one id, which is stored before the
                            // presenter redirects with it. "pharmacy_strength" is mapped to
                            // "common_conditions" the same way.
                            it.setCategoryGroupRedirectionId("men_health")
                            it.handleRedirection("men_health")
                        }
                    }
                    "pharmacy_strength", "common_conditions" -> {
                        (activity?.currentFragment as? HomeFragment)?.presenter?.also {
                            it.setCategoryGroupRedirectionId("common_conditions")
                            it.handleRedirection("common_conditions")
                        }
                    }
                    "schedule_tab" -> {
                        activity?.activityComponent?.mainActivityPresenter?.showOrderSchedules()
                    }
                }
            }, {
                logDebug("HealtheraApplication", "handleRedirection loading user failed: " + it)
            })
        }, 1500)
    }
}
