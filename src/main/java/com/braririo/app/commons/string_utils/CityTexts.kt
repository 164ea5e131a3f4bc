/*
 * Declares per-language city texts: the guide URL, the activities URL and the city name. Its
 * default methods resolve either the current language, through the shared languageUtils, or the
 * fixed default language, and then call the implementing methods with that code.
 */
package com.braririo.app.commons.string_utils

import com.braririo.app.commons.language_utils.SupportedLanguagesImpl
import com.braririo.app.commons.languageUtils

interface CityTexts {

    fun getUrlCity(language: String): String
    fun getUrlActivities(language: String): String
    fun getCityName(language: String): String

    fun getCurrentCityName(): String{
        return getCityName(languageUtils.getCurrentLanguage())
    }

    /**
     * Returns the Spanish-form search term whatever the current language.
     */
    fun getDefaultCityNameSearch(): String {
        return Texts.Default.CITY_NAME_SEARCH
    }

    fun getDefaultCountryNameSearch(): String {
        return Texts.Default.COUNTRY_NAME_SEARCH
    }

    fun getCurrentUrlCity(): String {
        return getUrlCity(languageUtils.getCurrentLanguage())
    }

    fun getCurrentUrlActivities(): String {
        return getUrlActivities(languageUtils.getCurrentLanguage())
    }

    fun getDefaultUrlActivities(): String {
        // Uses the default from SupportedLanguagesImpl, "en", so this returns the English
        // activities URL whatever the current language.
        return getUrlActivities(SupportedLanguagesImpl().getDefaultLanguage())
    }

}
