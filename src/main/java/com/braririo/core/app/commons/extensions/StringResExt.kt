/*
 * Maps a two-letter language code to its localized display name, capitalized for the default
 * locale.
 */
package com.braririo.core.app.commons.extensions

import com.braririo.core.R
import com.braririo.kosmo.string
import java.util.Locale

/**
 * Codes match case-sensitively, so "EN" or an unknown code returns null.
 */
fun String.resTextLanguage(): String? =
        when (this) {
            "en" -> R.string.label_language_english
            "es" -> R.string.label_language_spanish
            "fr" -> R.string.label_language_french
            "it" -> R.string.label_language_italian
            "pt" -> R.string.label_language_portuguese
            else -> null
        }?.let { string(it).capitalize(Locale.getDefault()) }
