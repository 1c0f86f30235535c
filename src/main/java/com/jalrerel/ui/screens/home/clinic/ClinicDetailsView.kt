/*
 * Contract the presenter uses to push a clinic to the screen.
 */
package com.jalrerel.ui.screens.home.clinic

import com.jalrerel.base.presenter.BaseFragmentView

interface ClinicDetailsView : BaseFragmentView {
    fun bind(clinic: Clinic)
}
