package com.braririo.app.presentation.utils

import android.content.Context
import android.content.Intent
import com.braririo.R
import com.braririo.app.commons.urlUtils

object CommonUtils {

    /**
     * Offers the apps that can share the page of this slug, with its title as the subject.
     */
    fun shareUrl(context: Context, slug: String, title: String) {
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, title)
            putExtra(Intent.EXTRA_TEXT, urlUtils.getFullSlug(slug))
        }
        context.startActivity(Intent.createChooser(send, context.getString(R.string.share)))
    }
}
