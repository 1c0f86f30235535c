/*
 * Launch activity that shows SplashFragment. On each onStart it initialises a Branch session with
 * the launching intent's data, then schedules start through MainThreadExecutor with a delay
 * argument of 1000. start asks the presenter to load the user and authorise, at most once per
 * instance. On Android 12 and later it also installs the system splash screen and keeps it up
 * while the presenter's condition holds.
 */
package com.jalrerel.ui.screens

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.jalrerel.HealtheraApplication
import com.jalrerel.MainThreadExecutor
import com.jalrerel.R
import com.jalrerel.base.ui.BaseFragmentActivity
import com.jalrerel.di.ActivityComponent
import com.jalrerel.logDebug
import io.branch.referral.Branch

class SplashActivity : BaseFragmentActivity<SplashPresenter>(), SplashView {

    /**
     * Set by start, so repeated onStart calls, each of which schedules start, trigger
     * loadUserAndAuthorise only once.
     */
    private var isStarted = false

    override fun inject(activityComponent: ActivityComponent) {
        presenter = activityComponent.splashPresenter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen must run before super.onCreate; the condition is attached only if
        // presenter and keepOnScreenCondition are both non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            setTheme(R.style.SplashStyle31)
            val splashScreen = installSplashScreen()
            super.onCreate(savedInstanceState)
            presenter?.also {
                it.keepOnScreenCondition?.also { condition ->
                    splashScreen.setKeepOnScreenCondition(condition)
                }
            }
        } else {
            super.onCreate(savedInstanceState)
        }
        hideToolbar()
        changeFragment(SplashFragment())
    }

    override fun onStart() {
        super.onStart()
        logDebug("onStart")

        healtheraApplication?.also { app ->
            Branch.sessionBuilder(this).withCallback(app.branchReferralInitListener).withData(this.intent?.data).init()
        }

        val activity = this

        MainThreadExecutor().execute(
                {
                    logDebug("MainThreadExecutor")
                    activity.start()
                },
                1000)
    }

    fun start() {
        if (!isStarted) {
            logDebug("Starting SplashPresenter loadUser")
            isStarted = true
            presenter?.loadUserAndAuthorise()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        logDebug("onNewIntent")

        // A new intent reuses this instance, so the Branch session is reinitialised with reInit
        // and the new intent's data instead of a fresh init.
        healtheraApplication?.also { app ->
            Branch.sessionBuilder(this).withCallback(app.branchReferralInitListener).withData(intent.data).reInit()
        }
    }
}
