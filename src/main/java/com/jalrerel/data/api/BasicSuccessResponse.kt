/*
 * Adds a "success" flag, false when the JSON omits it.
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BasicSuccessResponse : BasicResponse() {
	@Expose
	@SerializedName("success")
	var success = false
}
