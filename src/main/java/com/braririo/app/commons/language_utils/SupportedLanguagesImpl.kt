/*
 * Declares the five language codes the app supports and names "en" as the default.
 */
package com.braririo.app.commons.language_utils

import com.braririo.core.app.commons.language.CoreSupportedLanguagesImpl
import java.util.Arrays

class SupportedLanguagesImpl: CoreSupportedLanguagesImpl() {

    override fun getSupportedLanguages(): List<String> = Arrays.asList("en", "es", "fr", "it", "pt")

    override fun getDefaultLanguage(): String {
        return "en"
    }

}
