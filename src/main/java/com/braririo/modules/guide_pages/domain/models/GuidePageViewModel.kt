/*
 * Assigning slugGuidePage sets guidePage to loading at once. It then reads the guide page in the
 * current language on the disk thread and posts a success or an error naming the slug.
 * UrlsViewModel declares no members.
 */
package com.braririo.modules.guide_pages.domain.models

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource

/**
 * Loads the guide page of slugGuidePage in the current language; an error when it is not stored.
 */
class GuidePageViewModel : ViewModel() {

    val guidePage = MutableLiveData<CoreResource<GuidePageModel>>()

    var slugGuidePage: String = ""
        set(slug) {
            field = slug
            // setValue is used here, so assignments to slugGuidePage must happen on the main
            // thread.
            guidePage.value = CoreResource.loading()
            val language = coreLanguageUtils.currentLanguage
            CoreManager.executors.diskIO.execute {
                val page = CoreManager.database.getGuideDao().getGuidePage(slug, language)
                guidePage.postValue(page?.let { CoreResource.success(it) } ?: CoreResource.error("no guide page $slug"))
            }
        }
}

class UrlsViewModel : ViewModel()
