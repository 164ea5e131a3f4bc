/*
 * Two view models over the stored guide data. Assigning slugPage reads the current language on the
 * calling thread. It then loads that favourite page and its related activities on the disk thread
 * and posts a success or an error to result. The first-time flag is read from preferences once,
 * when its view model is built. setOffFirstFavourite only writes the preference, and result keeps
 * the value read at construction.
 */
package com.braririo.modules.favourites.domain

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.app.commons.preferences.SharedPreferencesManagerImpl
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.modules.what_to_see.domain.FavouritePageModel

/**
 * Loads the page of slugPage in the current language, with its related activities.
 */
class FavouritePageViewModel : ViewModel() {

    val result = MutableLiveData<CoreResource<FavouritePageModel>>()

    var slugPage: String = ""
        set(slug) {
            field = slug
            val language = coreLanguageUtils.currentLanguage
            CoreManager.executors.diskIO.execute {
                val dao = CoreManager.database.getGuideDao()
                val page = dao.getFavouritePage(slug, language)?.apply {
                    // Room ignores activitiesRelated, so it is filled here from the page's list of
                    // activity URLs; it stays null when that list is null.
                    activitiesRelated = relatedActivities?.let { dao.getActivities(it, language) }
                }
                // When no row matches the slug and language, the error message names the slug.
                result.postValue(page?.let { CoreResource.success(it) } ?: CoreResource.error("no page $slug"))
            }
        }
}

/**
 * Whether no page was ever added to the favourites.
 */
class IsFirstTimeFavouriteViewModel : ViewModel() {

    private val preferences get() = CoreManager.sharedPreferences as SharedPreferencesManagerImpl

    val result: LiveData<CoreResource<Boolean>> = MutableLiveData(CoreResource.success(preferences.isFirstTimeFavourite()))

    fun setOffFirstFavourite() = preferences.setOffFirstTimeFavourite()
}
