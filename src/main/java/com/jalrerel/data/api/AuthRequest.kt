/*
 * Gson body for refreshing tokens, sending email under "username" beside "refresh_token".
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class AuthRequest(
	@Expose
	@SerializedName("username")
	val email: String,

	@Expose
	@SerializedName(
		"refresh_token",
	)
	val refreshToken: String
)
