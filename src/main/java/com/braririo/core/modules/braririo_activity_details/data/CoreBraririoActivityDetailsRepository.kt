package com.braririo.core.modules.braririo_activity_details.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import com.braririo.core.app.commons.coreDatabase
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.favourites.data.LocalActivityModel

class CoreBraririoActivityDetailsRepository {

    /**
     * The stored activity with its city name and favourite state, in the current language; null
     * when it or its city is not stored.
     */
    fun getActivityHtmlDetails(model: LocalActivityModel): LiveData<CoreResource<LocalActivityModel>> =
        Transformations.map(
            coreDatabase.getCoreBraririoActivityDetailsDao()
                .getActivityDetails(coreLanguageUtils.currentLanguage, model.activity.urlRelative ?: "")
        ) { CoreResource.success(it) }
}
