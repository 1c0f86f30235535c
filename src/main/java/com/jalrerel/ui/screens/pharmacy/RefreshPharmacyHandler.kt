/*
 * Accepts a refreshed pharmacy and ignores it, and one shared instance serves all callers.
 */
package com.jalrerel.ui.screens.pharmacy

import com.jalrerel.data.api.model.response.Pharmacy

object RefreshPharmacyHandler : (Pharmacy) -> Unit {

    override fun invoke(pharmacy: Pharmacy) {
        //do nothing
    }

}
