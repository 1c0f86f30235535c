/*
 * Accepts a medicine list and does nothing with it, for calls whose result is unused.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal object FetchAllMedicinesSecondNoOp : (List<Medicine>) -> Unit {
    override fun invoke(t: List<Medicine>) {}
}
