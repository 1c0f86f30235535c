package com.jalrerel.ui.screens.exemptions

import com.jalrerel.data.api.model.Exemption
import com.jalrerel.data.api.model.ExemptionCertificate

/**
 * Both arguments are nullable, so an exemption without certificate details still displays with
 * blank fields.
 */
interface ChangeExemptionView : ExemptionCertificateView {

    /**
     * Displays exemption
     * @param exemption Exemption to display
     */
    fun display(exemption: Exemption?)

    /**
     * Displays exemption certificate details or leaves the fields blank
     * @param exemptionCertificate Exemption certificate with certificate number and expiry date
     */
    fun displayExemptionDetails(exemptionCertificate: ExemptionCertificate?)
}
