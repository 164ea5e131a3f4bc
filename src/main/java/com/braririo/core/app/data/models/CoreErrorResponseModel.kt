package com.braririo.core.app.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Error body of the API: a list of messages.
 */
data class CoreErrorResponseModel(
    @SerializedName("errors")
    @Expose
    val errors: List<String>? = null
) : CoreBaseModel() {

    fun hasErrors(): Boolean = !errors.isNullOrEmpty()
}
