package com.braririo.core.app.domain.models

enum class Status { SUCCESS, ERROR, LOADING }

/**
 * A value on its way to a screen: loading, loaded, or failed with a message.
 */
data class CoreResource<out T>(val status: Status, val data: T?, val message: String? = null) {

    val isSuccess: Boolean
        get() = status == Status.SUCCESS

    companion object {
        fun <T> success(data: T?): CoreResource<T> = CoreResource(Status.SUCCESS, data)

        fun <T> error(message: String?, data: T? = null): CoreResource<T> = CoreResource(Status.ERROR, data, message)

        fun <T> loading(data: T? = null): CoreResource<T> = CoreResource(Status.LOADING, data)
    }
}
