/*
 * Discards any Throwable it receives; the call has no effect.
 */
package com.jalrerel.ui.screens

internal object ChatBadgeCountErrorHandler : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        // Intentionally Do Nothing
    }
}
