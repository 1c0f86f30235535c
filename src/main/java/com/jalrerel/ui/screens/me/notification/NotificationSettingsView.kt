/*
 * Contract the presenter uses to push the switch states, the alarm row visibility and the
 * formatted alarm time into the settings screen.
 */
package com.jalrerel.ui.screens.me.notification

import com.jalrerel.base.presenter.BaseView

interface NotificationSettingsView : BaseView {
    fun setAdherenceNotification(onOff: Boolean)
    fun setMedicineNotification(onOff: Boolean)
    fun setMedicineSkipNotification(onOff: Boolean)
    fun setAlarmVisibility(onOff: Boolean)
    fun setTime(time: String)
}
