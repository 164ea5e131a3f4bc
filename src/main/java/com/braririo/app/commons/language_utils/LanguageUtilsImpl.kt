package com.braririo.app.commons.language_utils

import com.braririo.core.app.commons.language.CoreLanguageUtils

/**
 * The app's language among the languages this app supports.
 */
class LanguageUtilsImpl : CoreLanguageUtils(SupportedLanguagesImpl())
