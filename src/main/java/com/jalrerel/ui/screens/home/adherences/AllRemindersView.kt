/*
 * Callers use this screen contract to set the title and show PatientAdherence items, and they can
 * reach the list, which may be null and uses AlarmCard rows.
 */
package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.base.presenter.BaseFragmentView
import com.jalrerel.base.ui.SmartRecyclerView
import com.jalrerel.data.api.model.response.PatientAdherence

interface AllRemindersView : BaseFragmentView {
    fun setTitle(title: String)
    fun displayAdherenceList(items: List<PatientAdherence>)

    val recyclerView: SmartRecyclerView<PatientAdherence, AlarmCard>?
}
