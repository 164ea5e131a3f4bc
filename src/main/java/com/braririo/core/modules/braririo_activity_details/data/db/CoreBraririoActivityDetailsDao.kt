/*
 * Updates an activity, singly or as a list. It also looks up the details by language and activity
 * slug, either as LiveData to observe or as a one-shot suspend read whose null means no match.
 */
package com.braririo.core.modules.braririo_activity_details.data.db

import androidx.lifecycle.LiveData
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.favourites.data.LocalActivityModel

/**
 * Implemented by the hand-written CoreBraririoActivityDetailsDao_Impl, which CoreDatabase hands out.
 */
interface CoreBraririoActivityDetailsDao {
    fun update(activity: CoreBraririoActivityModel)
    fun update(activities: List<CoreBraririoActivityModel>)
    fun getActivityDetails(language: String, activitySlug: String): LiveData<LocalActivityModel>
    suspend fun getActivityDetailsSuspend(language: String, activitySlug: String): LocalActivityModel?
}
