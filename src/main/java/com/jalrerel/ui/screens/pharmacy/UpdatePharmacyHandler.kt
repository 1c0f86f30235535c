/*
 * Callback that discards its Int result.
 */
package com.jalrerel.ui.screens.pharmacy

internal object UpdatePharmacyHandler: (Int) -> Unit {
    override fun invoke(result: Int) {
        //do nothing
    }
}
