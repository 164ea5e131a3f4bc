/*
 * The supported languages, each a Locale built from a bare language code with no country.
 */
package com.braririo.core.modules.change_language.presentation

import java.util.Locale

enum class CustomLocale(val value: Locale) {
    LOCALE_ENGLISH(Locale("en")),
    LOCALE_SPANISH(Locale("es")),
    LOCALE_FRENCH(Locale("fr")),
    LOCALE_ITALIAN(Locale("it")),
    LOCALE_PORTUGUESE(Locale("pt")),
}
