/*
 * Lists the language codes of every CustomLocale as the supported ones, with English as the
 * default.
 */
package com.braririo.core.app.commons.language

import com.braririo.core.modules.change_language.presentation.CustomLocale

open class CoreSupportedLanguagesImpl {

    open fun getSupportedLanguages(): List<String> = CustomLocale.values().map { it.value.language }

    open fun getDefaultLanguage(): String = CustomLocale.LOCALE_ENGLISH.value.language
}
