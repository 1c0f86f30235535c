/*
 * View contract for the update screen, adding nothing to BaseActivityView.
 */
package com.jalrerel.ui.screens

import com.jalrerel.base.presenter.BaseActivityView

interface AppUpdateAvailableView : BaseActivityView
