package com.braririo.core.modules.braririo_activities.data.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A service an activity includes, e.g. "Skip-the-line ticket".
 */
data class CoreActivityServiceModel(
    @SerializedName("name") @Expose val name: String? = null
) : CoreBaseModel()
