/*
 * Request body for repeating an order, holding an optional dependent id and the medicines to
 * reorder, under snake_case JSON names.
 */
package com.jalrerel.ui.screens.basket

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.data.api.model.request.RepeatOrderMedicineRequest

data class BasketRepeatRequest(
    @Expose
    @SerializedName(value = "dependent_id")
    val dependentId: String? = null,
    @Expose
    @SerializedName(value = "medicines")
    val medicines: List<RepeatOrderMedicineRequest>

)
