/*
 * The patient list page for alarm setup, with a fixed title and the add-dependent option turned
 * on.
 */
package com.jalrerel.ui.screens.home.adherences

import android.os.Bundle
import android.view.View
import com.jalrerel.R
import com.jalrerel.extensions.visible
import com.jalrerel.ui.screens.me.PatientsDefaultFragment

open class RemindersMedicinesPatientsFragment : PatientsDefaultFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        textTitle?.setText(R.string.adding_an_alarm_for)
        textTitle?.visible()
    }

    /**
     * Always true here, so this screen always offers adding a dependent.
     */
    override val shouldShowAddDependent: Boolean
        get() = true
}
