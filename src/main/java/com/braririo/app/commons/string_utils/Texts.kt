/*
 * Groups constant strings by language in companion objects of nested interfaces, read as
 * Texts.ES.CITY_NAME and usable where a const is required. Each language holds a city slug, a
 * guide base URL and an activities URL built from that base.
 */
package com.braririo.app.commons.string_utils

interface Texts {

    interface ES{

        companion object {

            const val CITY_NAME: String = "florencia"
            const val GUIDE_URL: String = "https://www.city-guide-es.example"
            /**
             * This is built at compile time by adding a localized path segment to the GUIDE_URL
             * declared just above.
             */
            const val ACTIVITIES_URL: String = "$GUIDE_URL/actividades"

        }

    }

    interface EN{

        companion object {

            const val CITY_NAME: String = "florence"
            const val GUIDE_URL: String = "https://www.city-guide-en.example"
            const val ACTIVITIES_URL: String = "$GUIDE_URL/activities"

        }

    }

    interface IT{

        companion object {

            const val CITY_NAME: String = "firenze"
            const val GUIDE_URL: String = "https://www.city-guide-it.example"
            const val ACTIVITIES_URL: String = "$GUIDE_URL/attivita"

        }

    }

    interface FR{

        companion object {

            /**
             * English and French share the slug "florence", so their activities paths differ only
             * in base URL and segment.
             */
            const val CITY_NAME: String = "florence"
            const val GUIDE_URL: String = "https://www.city-guide-fr.example"
            const val ACTIVITIES_URL: String = "$GUIDE_URL/activites"

        }

    }

    interface PT{

        companion object {

            const val CITY_NAME: String = "florenca"
            const val GUIDE_URL: String = "https://www.city-guide-pt.example"
            const val ACTIVITIES_URL: String = "$GUIDE_URL/atividades"

        }

    }

    interface Default {

        companion object {

            const val CITY_NAME_SEARCH: String = "florencia"
            const val COUNTRY_NAME_SEARCH: String = "italia"

        }

    }

}
