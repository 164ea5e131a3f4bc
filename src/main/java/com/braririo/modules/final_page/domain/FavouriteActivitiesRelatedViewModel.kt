/*
 * Serves the activities a page relates to and the activity behind a guide page's call to action.
 * setActivitiesRelated swaps the Room query that feeds the favouriteActivities mediator, and every
 * emission of the query republishes the list. setCallToAction reads one activity on the disk
 * thread and posts it, or an error, to callToAction; it posts nothing when the page has no call to
 * action.
 */
package com.braririo.modules.final_page.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.modules.guide_pages.domain.models.GuidePageModel

/**
 * The activities a page relates to, with their favourite state as the database holds it (read
 * again whenever it changes), and the activity of a guide page's call to action.
 */
class FavouriteActivitiesRelatedViewModel : ViewModel() {

    val favouriteActivities = MediatorLiveData<CoreResource<List<LocalActivityModel>>>()
    private var activitiesSource: LiveData<List<LocalActivityModel>>? = null
    val callToAction = MutableLiveData<CoreResource<LocalActivityModel>>()

    fun setActivitiesRelated(activities: List<LocalActivityModel>) {
        val language = coreLanguageUtils.currentLanguage
        val urls = activities.mapNotNull { it.urlAbsolute }
        // The previous source must be removed first; otherwise the query for an earlier list would
        // keep overwriting favouriteActivities alongside the new one.
        activitiesSource?.let { favouriteActivities.removeSource(it) }
        activitiesSource = CoreManager.database.getGuideDao().observeActivities(urls, language).also { source ->
            favouriteActivities.addSource(source) { activities ->
                val stored = activities.associateBy { it.urlAbsolute }
                // Rebuilds the list in the order of urls, dropping URLs with no stored row: urls
                // [b, a, c] with stored rows [a, b] give [b, a].
                favouriteActivities.value = CoreResource.success(urls.mapNotNull { stored[it] })
            }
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
