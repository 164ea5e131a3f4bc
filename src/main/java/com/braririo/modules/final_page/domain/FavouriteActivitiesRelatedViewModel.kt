package com.braririo.modules.final_page.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.modules.guide_pages.domain.models.GuidePageModel

/**
 * The activities a page relates to, with their favourite state read again from the database on
 * each call, and the activity of a guide page's call to action.
 */
class FavouriteActivitiesRelatedViewModel : ViewModel() {

    val favouriteActivities = MutableLiveData<CoreResource<List<LocalActivityModel>>>()
    val callToAction = MutableLiveData<CoreResource<LocalActivityModel>>()

    fun setActivitiesRelated(activities: List<LocalActivityModel>) {
        val language = coreLanguageUtils.currentLanguage
        val urls = activities.mapNotNull { it.urlAbsolute }
        CoreManager.executors.diskIO.execute {
            val stored = CoreManager.database.getGuideDao().getActivities(urls, language).associateBy { it.urlAbsolute }
            favouriteActivities.postValue(CoreResource.success(urls.mapNotNull { stored[it] }))
        }
    }

    fun setCallToAction(guidePage: GuidePageModel) {
        val activityId = guidePage.callToAction?.activityId ?: return
        val language = coreLanguageUtils.currentLanguage
        CoreManager.executors.diskIO.execute {
            val activity = CoreManager.database.getGuideDao().getActivity(activityId, language)
            callToAction.postValue(activity?.let { CoreResource.success(it) } ?: CoreResource.error("no activity $activityId"))
        }
    }
}
