/*
 * Maps a language code to the city's guide URL, activities URL and local name, taken from the
 * Texts constants. Any code it does not match falls back to the English values.
 */
package com.braririo.app.commons.string_utils

import java.util.Locale

class CityTextsImpl : CityTexts {

    override fun getUrlCity(language: String): String {

        // The code is lowercased first, so "ES" and "es" both pick Spanish, while an empty code or
        // "de" falls to English.
        return when (language.lowercase(Locale.getDefault())) {

            "es" -> Texts.ES.GUIDE_URL
            "it" -> Texts.IT.GUIDE_URL
            "fr" -> Texts.FR.GUIDE_URL
            "pt" -> Texts.PT.GUIDE_URL

            else -> Texts.EN.GUIDE_URL

        }
    }

    override fun getUrlActivities(language: String): String {

        // The path is the activities URL, a slash and the city name, so "it" ends in "/firenze".
        return when (language.lowercase(Locale.getDefault())) {

            "es" -> "${Texts.ES.ACTIVITIES_URL}/${Texts.ES.CITY_NAME}"
            "it" -> "${Texts.IT.ACTIVITIES_URL}/${Texts.IT.CITY_NAME}"
            "fr" -> "${Texts.FR.ACTIVITIES_URL}/${Texts.FR.CITY_NAME}"
            "pt" -> "${Texts.PT.ACTIVITIES_URL}/${Texts.PT.CITY_NAME}"

            else -> "${Texts.EN.ACTIVITIES_URL}/${Texts.EN.CITY_NAME}"
        }

    }

    override fun getCityName(language: String): String {

        return when (language.lowercase(Locale.getDefault())) {

            "es" -> Texts.ES.CITY_NAME
            "it" -> Texts.IT.CITY_NAME
            "fr" -> Texts.FR.CITY_NAME
            "pt" -> Texts.PT.CITY_NAME

            else -> Texts.EN.CITY_NAME

        }

    }

}
