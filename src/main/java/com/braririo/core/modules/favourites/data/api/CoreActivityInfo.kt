/*
 * Holds a city and activity pair with a type label, read from and written to JSON fields of the
 * same names by Gson.
 */
package com.braririo.core.modules.favourites.data.api

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class CoreActivityInfo(

        @Expose
        @SerializedName("cityId")
        val cityId: Int,

        @Expose
        @SerializedName("cityName")
        val cityName: String,

        @Expose
        @SerializedName("activityId")
        val activityId: Int,

        @Expose
        @SerializedName("type")
        val type: String


) : CoreBaseModel()
