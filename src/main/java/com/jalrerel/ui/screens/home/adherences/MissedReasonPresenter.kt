package com.jalrerel.ui.screens.home.adherences

import com.jalrerel.base.data.DataManager
import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.model.request.AdherenceAction
import com.jalrerel.data.api.model.response.PatientAdherence
import com.jalrerel.ui.screens.medicines.MedicationsManager
import com.jalrerel.ui.screens.medicines.MedicationsNavigator
import com.jalrerel.utils.TimeUtils

import javax.inject.Inject

import com.jalrerel.R

class MissedReasonPresenter @Inject constructor(dataManager: DataManager,
                                                val medicationsManager: MedicationsManager,
                                                val medicationsNavigator: MedicationsNavigator,
                                                val analyticsManager: AnalyticsManager) : BasePresenter<MissedReasonsView>(dataManager) {

    private var adherence: PatientAdherence? = null
    private lateinit var reasons: Array<String>

    fun initialise() {
        reasons = view.viewContext.resources.getStringArray(R.array.reasons)
        adherence = baseActivity.intent?.getParcelableExtra("PatientAdherence")
        adherence?.let { view?.setAdherence(it, reasons) }
    }

    fun onSelected(checkedId: Int) {
        if (checkedId == reasons.size - 1) {
            view?.setNotesVisibility(true)
            validateProceed()
        } else
            view?.setNotesVisibility(false)
    }

    fun validateProceed() {
        view?.enableProceed(view?.notes?.length ?: 0 > 2)
    }

    fun setNote(checkedId: Int) {

        if (checkedId == reasons.size - 1)
            adherence?.note = view?.notes
        else
            adherence?.note = reasons[checkedId]

        adherence?.note?.let { analyticsManager.home.skipReasons(it) }

        adherence?.apply {
            medicationsManager.updateAdherence(this, AdherenceAction("skip", alarmTime, TimeUtils.nowUTC(), note), {
                medicationsNavigator.finishActivity()
            }, true, errorHandler = { onError(it) })
        }
    }
}
