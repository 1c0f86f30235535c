/*
 * Contract through which the patient-list presenter hands its built rows to the screen.
 */
package com.jalrerel.ui.screens.home.services.book

import com.jalrerel.base.presenter.BaseActivityView
import com.jalrerel.ui.model.Item

interface PatientsView : BaseActivityView {
    fun display(items: List<Item>)
}
