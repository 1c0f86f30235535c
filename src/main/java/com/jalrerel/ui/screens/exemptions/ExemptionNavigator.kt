/*
 * Declares the screen transitions for picking, viewing and adding exemptions, for a dependent or
 * inside a repeat prescription order.
 */
package com.jalrerel.ui.screens.exemptions

import com.jalrerel.data.api.model.request.RepeatPrescriptionOrderRequest
import com.jalrerel.data.api.model.response.Dependent
import com.jalrerel.ui.screens.auth.BaseNavigator

interface ExemptionNavigator : BaseNavigator {

    fun selectExemption()

    fun selectExemption(dependent: Dependent?)

    /**
     * Picks between viewing and selecting depending on the dependent's exemption status.
     */
    fun exemption(dependent: Dependent?)

    fun viewExemption()

    fun addExemptionCertificate(dependent: Dependent?)

    fun exemption(repeatPrescriptionOrderRequest: RepeatPrescriptionOrderRequest?)

    fun addExemptionCertificate(repeatPrescriptionOrderRequest: RepeatPrescriptionOrderRequest?, dependent: Dependent?)
}
