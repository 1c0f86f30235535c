/*
 * Contract the options presenter uses to drive its fragment: bind the two-button sheet, show the
 * medicine and toggle the info text.
 */
package com.jalrerel.ui.screens.medicines.select

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.data.api.model.response.Medicine
import com.jalrerel.ui.widgets.ButtonData

interface AddMedicineOptionsView : BaseFragmentView {

    fun setViews(title: Int?,
                 buttonFirst: ButtonData,
                 buttonSecond: ButtonData)

    fun displayMedicineName(medicine: Medicine)

    fun infoTextVisible(visible: Boolean)

}
