/*
 * Screen contract that lets the presenter request an alarm card refresh.
 */
package com.jalrerel.ui.screens.medicines.details.reminders

import com.jalrerel.base.presenter.BaseActivityView

interface AlarmSummaryView : BaseActivityView {
    fun updateAlarmCard()
}
