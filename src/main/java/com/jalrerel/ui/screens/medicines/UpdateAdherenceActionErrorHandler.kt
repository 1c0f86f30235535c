/*
 * An error callback that ignores the throwable and does nothing.
 */
package com.jalrerel.ui.screens.medicines

internal object UpdateAdherenceActionErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
    }
}
