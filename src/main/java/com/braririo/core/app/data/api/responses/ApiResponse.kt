/*
 * Wraps a call's outcome in one of three cases that bound resources switch on: success with a
 * body, empty, or error with a message.
 */
package com.braririo.core.app.data.api.responses

import retrofit2.Response

/**
 * The outcome of an API call: a body, an empty answer, or an error message.
 */
sealed class ApiResponse<T> {
    companion object {
        /**
         * A throwable with no message still gives a readable error.
         */
        fun <T> create(error: Throwable): ApiResponse<T> = ApiErrorResponse(error.message ?: "unknown error")

        fun <T> create(response: Response<T>): ApiResponse<T> = when {
            // Uses the error body text; an empty or missing one falls back to the HTTP status
            // message.
            !response.isSuccessful -> ApiErrorResponse(response.errorBody()?.string()?.ifEmpty { null } ?: response.message())
            // A successful response with no body, or HTTP 204, becomes empty rather than success.
            response.body() == null || response.code() == 204 -> ApiEmptyResponse()
            else -> ApiSuccessResponse(response.body()!!)
        }
    }
}

class ApiEmptyResponse<T> : ApiResponse<T>()

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()

data class ApiErrorResponse<T>(val errorMessage: String) : ApiResponse<T>()
