/*
 * Onboarding screen that asks for notification permission through the primary button and also
 * offers a skip link. Both paths end in the presenter's proceedToEmailInvited, so the presenter
 * picks the next screen, not the permission result.
 */
package com.jalrerel.ui.screens.register.onboard

import android.os.Bundle
import android.widget.TextView
import com.jalrerel.R
import com.jalrerel.base.ui.BaseButtonActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.extensions.clickTextEffect

/**
 * Asks the user to allow notifications during onboarding.
 *
 * Whether the permission is granted or the screen is skipped, the flow continues
 * with [NotificationPermissionsPresenter.proceedToEmailInvited].
 */
class NotificationPermissionsActivity :
    BaseButtonActivity<NotificationPermissionsPresenter>() {

    override fun getContentLayoutId(): Int = R.layout.activity_notification_permissions

    override fun primaryButtonText(): Int = R.string.allow_notifications

    private val textSkip: TextView? get() = findViewById(R.id.textSkip)

    /**
     * presenter stays null when the component is null, and every call below uses a safe call, so
     * in that case taps do nothing.
     */
    override fun inject(activityComponent: ActivityComponent?) {
        presenter = activityComponent?.notificationPermissionsPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        textSkip?.clickTextEffect(R.color.white)
        textSkip?.setOnClickListener {
            presenter?.proceedToEmailInvited()
        }
    }

    override fun onPrimaryButtonClicked() {
        // The callback ignores both of its arguments, so the flow moves on whatever the user
        // answers.
        requestNotificationsPermissions { _, _ ->
            presenter?.proceedToEmailInvited()
        }
    }
}
