/*
 * Turns failures from network calls into the app's error types. error decodes an HTTP error body
 * into one of two response shapes, or builds a connection message for other failures. toApiError
 * and errorMessage build on error, so callers get an ApiError or display text.
 */
package com.jalrerel.extensions

import com.jalrerel.data.api.ApiError
import com.jalrerel.data.api.AppError
import com.jalrerel.data.api.BasicErrorResponse
import com.jalrerel.data.api.BasicResponse
import com.jalrerel.di.ApplicationModule

import java.io.IOException
import java.net.SocketTimeoutException

import retrofit2.HttpException

/**
 * Gives the HTTP status, or -1 when the failure is not an HTTP response.
 */
val Throwable.code get() = if (this is HttpException) code() else -1

val Throwable.error: Throwable?
    get() {
        if (this is HttpException) {
            val body = response()?.errorBody()
            if (body != null) {
                // The body is read once into a string so both parse attempts can reuse it.
                val json = body.string()
                return try {
                    ApplicationModule.gsonBuilder(true).create().fromJson(json, BasicResponse::class.java).error
                } catch (e: Exception) {
                    try {
                        // If the body fits neither shape, an empty ApiError is returned.
                        ApplicationModule.gsonBuilder(true).create().fromJson(json, BasicErrorResponse::class.java).error
                    } catch (e: Exception) { ApiError() }
                }
            }
        }
        return connectionError()
    }

/**
 * SocketTimeoutException is itself an IOException, so its case must come first to get the timeout
 * message.
 */
fun Throwable.connectionError() = when (this) {
    is SocketTimeoutException -> AppError("Connection timeout! Please try again")
    is IOException -> AppError("Unable to reach server! Please try again.")
    else -> AppError(localizedMessage)
}

fun Throwable.toApiError(): ApiError {
    val e = error
    return when (e) {
        is ApiError -> e
        is AppError -> e.apiError
        else -> ApiError().apply {
            // Covers a null error or one of another type, using the exception message when there
            // is one.
            error = e?.localizedMessage ?: defaultError()
        }
    }
}

val Throwable.errorMessage get() = if (this is ApiError) localizedMessage else (error?.localizedMessage ?: AppError().defaultError())
