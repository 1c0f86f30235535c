/*
 * Accepts a list of Dependent objects and ignores it; nothing happens.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Dependent

internal object OnCreateDependentsHandler : (List<Dependent>) -> Unit {

    override fun invoke(it: List<Dependent>) {
        // Intentionally Do Nothing
    }
}
