package com.braririo.core.app.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braririo.core.R
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.kosmo.string

/**
 * Opens the places the screens lead to; the app's navigator adds its own screens.
 */
abstract class CoreNavigator {

    fun navigateToExternalWeb(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun navigateHelpWeb(context: Context) =
        navigateToWeb(context, string(R.string.url_contact), string(R.string.help))

    protected fun navigateToWeb(context: Context, url: String, title: String?) =
        context.startActivity(CoreDefaultWebViewActivity.getCallingIntent(context, url, title))

    /**
     * Opens the guide page of the menu page with this slug in the current language; nothing when
     * there is none.
     */
    abstract fun navigateToGuidePageFromSearch(context: Context, slug: String)
}
