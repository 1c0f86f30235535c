/*
 * Accepts a list of Medicine objects and discards it without effect.
 */
package com.jalrerel.ui.screens

import com.jalrerel.data.api.model.response.Medicine

internal object OnCreateMedicinesHandler : (List<Medicine>) -> Unit {

    override fun invoke(it: List<Medicine>) {
        // Intentionally Do Nothing
    }
}
