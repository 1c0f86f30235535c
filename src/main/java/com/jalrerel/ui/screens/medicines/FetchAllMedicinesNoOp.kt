/*
 * Callback that accepts a medicine list and ignores it, for callers needing no result.
 */
package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

internal object FetchAllMedicinesNoOp : (List<Medicine>) -> Unit {
    override fun invoke(t: List<Medicine>) {}
}
