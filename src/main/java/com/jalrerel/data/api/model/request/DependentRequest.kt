/*
 * Gson body naming one dependent by id, which may be null.
 */
package com.jalrerel.data.api.model.request

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DependentRequest(@Expose @SerializedName("dependent_id") var dependentId: String?)
