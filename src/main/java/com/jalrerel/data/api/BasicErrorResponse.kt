/*
 * Reads a plain-text error body. Each read of error builds a new AppError, or gives null when the
 * body had no error text.
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An error body whose "error" is plain text, {"error": "..."}, rather than the {"code", "text"}
 * object that BasicResponse reads.
 */
class BasicErrorResponse {
    @Expose
    @SerializedName("error")
    var message: String? = null

    val error: AppError?
        get() = message?.let { AppError(it) }
}
