/*
 * Defines an Error whose message Gson fills from a JSON "text" or "error" field, with
 * getLocalizedMessage falling back to defaultError() when that is null, and which converts into an
 * ApiError carrying the same message and code.
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class AppError(
	@Expose
	@SerializedName(
		"text",
		alternate = ["error"]
	)
	open var error: String? = "An unexpected error has occurred while processing your request. Please try again."
) : BaseAppError() {

	@Expose
	@SerializedName("code")
	var code: String? = null

	override fun getLocalizedMessage(): String = error ?: defaultError()

	open fun defaultError(): String {
		return "An unexpected error has occurred while processing your request. Please try again."
	}

	val apiError: ApiError
		get() {
			val apiError = ApiError()
			apiError.error = localizedMessage
			apiError.code = code
			return apiError
		}

	companion object {
		/**
		 * Each read builds a fresh instance.
		 */
		val missingData: AppError
			get() = AppError("Missing api data response")
	}
}
