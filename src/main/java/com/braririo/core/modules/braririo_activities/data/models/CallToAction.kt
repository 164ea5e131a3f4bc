/*
 * Gson model for a call to action linking an activity id to a titled URL; every field is optional
 * and defaults to null.
 */
package com.braririo.core.modules.braririo_activities.data.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Only fields marked with Expose are read or written when Gson is built to exclude fields without
 * that annotation.
 */
data class CallToAction(
        @SerializedName("activityId")
        @Expose
        val activityId: String? = null,
        @SerializedName("title")
        @Expose
        val title: String? = null,
        @SerializedName("url")
        @Expose
        val url: String? = null
) : CoreBaseModel()
