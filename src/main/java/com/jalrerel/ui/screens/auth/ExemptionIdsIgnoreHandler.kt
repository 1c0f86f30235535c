/*
 * A no-op success callback that discards the list of saved exemption ids.
 */
package com.jalrerel.ui.screens.auth

internal object ExemptionIdsIgnoreHandler : Function1<List<Long>, Unit> {
    override fun invoke(it: List<Long>) { }
}
