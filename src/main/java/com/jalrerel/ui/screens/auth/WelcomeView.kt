/*
 * Lets the presenter ask the screen to refresh its nhs login button.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.base.presenter.BaseActivityView

interface WelcomeView : BaseActivityView {
    fun nhsLoginButtonVisibility()
}
