/*
 * Base for Gson response bodies carrying an optional "error" object, with helpers turning any
 * Throwable into an error or message.
 */
package com.jalrerel.data.api

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.jalrerel.extensions.getError as getThrowableError
import com.jalrerel.extensions.getErrorMessage as getThrowableErrorMessage

open class BasicResponse {
    @Expose
    @SerializedName("error")
    var error: ApiError? = null

    val errorAsError get() = error as Error?

    @JvmName("putError")
    fun setError(error: ApiError?) { this.error = error }

    fun getError(throwable: Throwable): Throwable {
        return throwable.getThrowableError()
    }

    fun getErrorMessage(throwable: Throwable): String? {
        // ApiError throwables report their own message; others use the extension.
        if (throwable is ApiError) {
            return throwable.localizedMessage
        }

        return throwable.getThrowableErrorMessage()
    }
}
