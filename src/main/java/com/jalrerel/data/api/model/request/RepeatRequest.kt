/*
 * Repeat-order part of OrderRequest, sent under the key repeat, holding an optional note, the
 * medicines to reorder and an optional dependent id.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class RepeatRequest {
    @SerializedName("note")
    @Expose
    var note: String? = null

    @SerializedName("medicines")
    @Expose
    var medicines: List<RepeatOrderMedicineRequest>? = null

    @SerializedName("dependent_id")
    @Expose
    var dependentId: String? = null
}
