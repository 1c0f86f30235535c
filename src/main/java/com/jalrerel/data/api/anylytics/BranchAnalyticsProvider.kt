/*
 * Sends fixed Branch events for key milestones such as login, registration and orders. The generic
 * track and trackUser calls do nothing, so only the named methods report anything.
 * configureAnalyticsProvider must have run before any of them is called.
 */
package com.jalrerel.data.api.anylytics

import android.content.Context
import android.os.Bundle

import com.jalrerel.data.api.model.User
import com.jalrerel.data.api.model.UserPreferences

import io.branch.referral.util.BRANCH_STANDARD_EVENT
import io.branch.referral.util.BranchEvent

class BranchAnalyticsProvider: AnalyticsProvider {

    /**
     * Set by configureAnalyticsProvider. A logging method called earlier throws, because this
     * lateinit is still unset.
     */
    private lateinit var context: Context

    override fun track(event: String, bundle: Bundle?) {
    }

    override fun trackUser(user: User?, userPreferences: UserPreferences?) {
    }

    override fun configureAnalyticsProvider(context: Context) {
        this.context = context
    }


    /**
     * Every milestone method builds its event and routes it here, so all of them share the
     * configured context.
     */
    private fun logEvent(event: BranchEvent) {
        event.logEvent(context)
    }

    fun pharmacySelected() {
        val event = BranchEvent("Nominated pharmacy").setCustomerEventAlias("app_nominated_pharmacy")
        logEvent(event)
    }
    /**
     * Uses the same customer alias as pharmacySelected and differs only in its event name.
     */
    fun pdpSelected() {
        val event = BranchEvent("Nominated PDP").setCustomerEventAlias("app_nominated_pharmacy")
        logEvent(event)
    }
    fun loginSuccess() {
        // Standard Branch event types are used where one exists, and the other methods use plain
        // custom names.
        val event = BranchEvent(BRANCH_STANDARD_EVENT.LOGIN).setCustomerEventAlias("app_login").setDescription("User completed login")
        logEvent(event)
    }
    fun accountCreated() {
        val event = BranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION).setCustomerEventAlias("app_registration").setDescription("User completed registration")
        logEvent(event)
    }
    fun medicineAdded() {
        val event = BranchEvent("Added a medicine").setCustomerEventAlias("app_added_a_medicine")
        logEvent(event)
    }
    fun initiatePurchase() {
        val event = BranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE).setDescription("User initiated ordering process").setCustomerEventAlias("app_initiate_purchase")
        logEvent(event)
    }
    fun orderCompleted() {
        val event = BranchEvent(BRANCH_STANDARD_EVENT.PURCHASE).setCustomerEventAlias("app_order_confirmation").setDescription("Order Placed")
        logEvent(event)
    }

}
