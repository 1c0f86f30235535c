/*
 * Callbacks the presenter uses to fill the screen: a title resource with two option buttons, and
 * the medicine card.
 */
package com.jalrerel.ui.screens.medicines.select

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.widgets.ButtonData

interface SelectMedicationTypeView : BaseFragmentView {

    fun setViews(title: Int?, buttonFirst: ButtonData, buttonSecond: ButtonData)

    fun displayMedicineName(medicine: Medicine)
}
