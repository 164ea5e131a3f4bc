package com.braririo.app.presentation.deep_links

import android.app.Activity
import android.os.Bundle
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.modules.guide_pages.presentation.GuidePageActivity

/**
 * Opens a link to one of the guide's sites in the app: the guide page of the link's last path
 * segment when a menu page has that slug, else the web view screen with the link. A link the
 * registry does not know is dropped.
 */
class DeepLinkManager : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.data?.toString()
        val entry = url?.let { DeepLinkActivityDetailsModuleLoader().parseUri(it) }
        if (entry == null) {
            finish()
            return
        }
        val parameters = entry.getParameters(url)
        val slug = parameters["paramB"] ?: parameters["paramA"]
        val language = coreLanguageUtils.currentLanguage
        CoreManager.executors.diskIO.execute {
            val menuPage = slug?.let { CoreManager.database.getGuideDao().getMenuPage(it, language) }
            CoreManager.executors.mainThread.execute {
                startActivity(
                    menuPage?.let { GuidePageActivity.getCallingIntent(this, it) }
                        ?: CoreDefaultWebViewActivity.getCallingIntent(this, url, null)
                )
                finish()
            }
        }
    }
}
