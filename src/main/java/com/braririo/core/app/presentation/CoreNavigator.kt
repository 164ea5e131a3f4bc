package com.braririo.core.app.presentation

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.braririo.core.R
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.kosmo.string

/**
 * Opens the places the core screens lead to.
 */
open class CoreNavigator {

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
}
