/*
 * Adds this app's destinations to CoreNavigator. Activity details and the cart go through
 * navigateToWeb with a site URL and a title, and the map goes through navigateToExternalWeb with a
 * geo URI. A guide page opened from search is first looked up in the database off the main thread,
 * then started on it.
 */
package com.braririo.app.presentation.navigation

import android.app.Activity
import android.content.Context
import android.net.Uri
import com.braririo.R
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.presentation.CoreNavigator
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.kosmo.string
import com.braririo.modules.guide_pages.presentation.GuidePageActivity
import com.braririo.modules.what_to_see.domain.FavouritePageModel

/**
 * The app's places. Activity details and the cart are pages of the site, opened in the web view
 * screen; the interactive map is the device's map app.
 */
class Navigator : CoreNavigator() {

    fun navigateToBraririoActivityDetails(context: Context, activity: LocalActivityModel) =
        navigateToWeb(context, activity.urlAbsolute ?: "", activity.name)

    /**
     * Example: with current language "en", the path "en/cart" is made absolute by coreUrlUtils.
     */
    fun navigateToCart(activity: Activity) =
        navigateToWeb(activity, coreUrlUtils.getUrlAbsolute("${coreLanguageUtils.currentLanguage}/cart"), string(R.string.cart))

    fun navigateToInteractiveMap(context: Context, page: FavouritePageModel) {
        val location = "${page.latitude},${page.longitude}"
        // Example: latitude 41.4, longitude 2.17 and title Park give
        // geo:41.4,2.17?q=41.4%2C2.17(Park). Uri.encode escapes the comma and any spaces but
        // leaves the brackets.
        navigateToExternalWeb(context, "geo:$location?q=" + Uri.encode("$location(${page.title})"))
    }

    override fun navigateToGuidePageFromSearch(context: Context, slug: String) {
        // The language is read on the calling thread, before the work moves to diskIO.
        val language = coreLanguageUtils.currentLanguage
        CoreManager.executors.diskIO.execute {
            val menuPage = CoreManager.database.getGuideDao().getMenuPage(slug, language)
            CoreManager.executors.mainThread.execute {
                // If no menu page matches the slug and language, nothing is started.
                menuPage?.let { context.startActivity(GuidePageActivity.getCallingIntent(context, it)) }
            }
        }
    }
}
