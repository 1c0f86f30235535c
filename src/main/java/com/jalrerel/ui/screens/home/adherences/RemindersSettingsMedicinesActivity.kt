/*
 * Reuses the reminder medicines screen but supplies the settings patients fragment and titles it
 * with the alarm settings string after the base onCreate runs.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle

import com.jalrerel.R
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.base.ui.BaseFragment

class RemindersSettingsMedicinesActivity : RemindersMedicinesActivity() {

    override fun onCreateFragment(): BaseFragment<out BasePresenter<*>> {
        return RemindersSettingsMedicinesPatientsFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCentralisedTitle(R.string.alarm_settings)
    }
}
