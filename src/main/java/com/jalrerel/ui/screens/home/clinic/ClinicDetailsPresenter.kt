/*
 * Logs a landing event, stores and shows the passed clinic at once, then, if it has an id, fetches
 * that clinic and stores and shows the server's version instead.
 */
package com.jalrerel.ui.screens.home.clinic

import com.jalrerel.base.presenter.BasePresenter
import com.jalrerel.data.api.ApiManager
import com.jalrerel.data.api.DefaultResponse
import com.jalrerel.data.api.anylytics.AnalyticsManager
import com.jalrerel.data.api.execute
import javax.inject.Inject

class ClinicDetailsPresenter @Inject constructor(
    val apiManager: ApiManager,
    val analyticsManager: AnalyticsManager
) : BasePresenter<ClinicDetailsView>() {

    var clinic: Clinic? = null

    fun bind(clinic: Clinic) {
        analyticsManager.marketplace.clinicalLandingLoaded(clinic)
        this.clinic = clinic
        view?.bind(clinic)
        // Without an id, the passed clinic stays as it is and no progress or request happens.
        val clinicId = clinic.id ?: return
        view?.showProgress()
        execute(
            apiManager.clinic.clinic(clinicId),
            { response: DefaultResponse<Clinic> ->
                view?.dismissProgress()
                response.response_2?.let { item ->
                    this.clinic = item
                    view?.bind(item)
                }
            }, { onError(it) }
        )
    }
}
