/*
 * Contract for a screen whose presenter hands it the list of action events to render.
 */
package com.jalrerel.ui.screens.home.notifications

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.ui.screens.home.adherences.ActionEventViewModel

interface AppointmentsActivityView : BaseFragmentView {

    fun displayEvents(actionEvents: List<ActionEventViewModel>)
}
