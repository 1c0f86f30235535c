package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Body for linking a GP account, with a required linkage key, account id and ODS code under
 * camelCase keys, plus an optional dependent id.
 */
data class LinkageRequest(
    @Expose @SerializedName("linkageKey") var linkageKey: String,
    @Expose @SerializedName("accountId") var accountId: String,
    @Expose @SerializedName("odsCode") var odsCode: String,
    @Expose @SerializedName("dependent_id") var dependentId: String?
)
