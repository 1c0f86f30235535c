/*
 * A no-op callback that discards a list of exemptions.
 */
package com.jalrerel.ui.screens.auth

import com.jalrerel.data.api.model.Exemption

internal object FetchExemptionsIgnoreHandler : Function1<List<Exemption>, Unit> {
    override fun invoke(it: List<Exemption>) { }
}
