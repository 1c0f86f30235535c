/*
 * Pharmacy details reached from an order, with messaging the pharmacy turned off.
 */
package com.jalrerel.ui.screens.pharmacy.details

class PharmacyDetailsFromOrderFragment : PharmacyDetailsFragment() {

    override val canMessagePharmacy: Boolean
        get() = false
}
