/*
 * Is the contract the missed-reason presenter drives: reason list setup, note visibility, save
 * enabling and reading the typed note.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.base.presenter.BaseView
import com.jalrerel.data.api.model.response.PatientAdherence

interface MissedReasonsView : BaseView {

    fun setNotesVisibility(visibility: Boolean)

    val notes: String?

    fun enableProceed(isEnable: Boolean)

    fun setAdherence(adherence: PatientAdherence, reasons: Array<String>)
}
