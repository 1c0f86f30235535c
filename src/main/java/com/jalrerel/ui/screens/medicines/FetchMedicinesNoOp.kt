package com.jalrerel.ui.screens.medicines

import com.jalrerel.data.api.model.response.Medicine

/**
 * Results are thrown away; only the side effects of fetching matter.
 */
internal object FetchMedicinesNoOp : (List<Medicine>) -> Unit {
    override fun invoke(t: List<Medicine>) {}
}
