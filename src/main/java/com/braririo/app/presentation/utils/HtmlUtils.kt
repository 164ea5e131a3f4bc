/*
 * Turns an HTML string into styled text with compact block spacing.
 */
package com.braririo.app.presentation.utils

import android.text.Spanned
import androidx.core.text.HtmlCompat

class HtmlUtils {
    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
}
