/*
 * Supplies per-language lists of city URL slugs for Egypt, Iceland and the Maldives, either as
 * plain strings or wrapped in CoreCityModel objects. For each country, the no-argument getters
 * read the current language from a new LanguageUtilsImpl and pass it to the variants that take a
 * language. The model variants call the string variant and copy each slug into urlPartial, in the
 * same order. A language with no branch, including null, yields an empty list.
 */
package com.braririo.app.commons.exclusive_cities

import com.braririo.app.commons.language_utils.LanguageUtilsImpl
import com.braririo.core.modules.cities.data.models.CoreCityModel

class ExclusiveCities {


    //EGYPT


    fun getOldEgyptianCitiesByLang(): List<String> {
        // The language is looked up on every call, so a change of app language shows on the next
        // call.
        return oldGetEgyptianCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    fun getEgyptianCitiesByLang(): List<CoreCityModel> {
        return getEgyptianCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    /**
     * Each model gets only urlPartial set, and its other fields keep the CoreCityModel defaults.
     * The result is a read-only copy made with toList.
     */
    private fun getEgyptianCitiesByLang(lang: String?): List<CoreCityModel> {

        val list: MutableList<CoreCityModel> = mutableListOf()

        oldGetEgyptianCitiesByLang(lang).forEach {cityUrl ->

            val city = CoreCityModel()

            city.urlPartial = cityUrl

            list.add(city)

        }

        return list.toList()

    }

    /**
     * Every listed language gives the same seven cities in the same order, and only the slug
     * spelling differs: "fr" starts with "le-caire", while "en" starts with "cairo". The match is
     * case-sensitive, so "EN", any other code or null returns an empty list.
     */
    fun oldGetEgyptianCitiesByLang(lang: String?): List<String> {

        val list: MutableList<String> = mutableListOf()

        when (lang) {

            "en" -> {
                list.add("cairo")
                list.add("aswan")
                list.add("sharm-el-sheikh")
                list.add("luxor")
                list.add("hurghada")
                list.add("alexandria")
                list.add("port-said")
            }

            "es" -> {
                list.add("el-cairo")
                list.add("asuan")
                list.add("sharm-el-sheij")
                list.add("luxor")
                list.add("hurghada")
                list.add("alejandria")
                list.add("port-said")
            }

            "fr" -> {
                list.add("le-caire")
                list.add("assouan")
                list.add("charm-el-cheikh")
                list.add("louxor")
                list.add("hurghada")
                list.add("alexandrie")
                list.add("port-said")
            }

            "it" -> {
                list.add("il-cairo")
                list.add("assuan")
                list.add("sharm-el-sheikh")
                list.add("luxor")
                list.add("hurghada")
                list.add("alessandria")
                list.add("port-said")
            }

            "pt" -> {
                list.add("cairo")
                list.add("assua")
                list.add("sharm-el-sheij")
                list.add("luxor")
                list.add("hurghada")
                list.add("alexandria")
                list.add("port-said")
            }

        }

        return list

    }


    //ICELAND


    fun getOldIcelandCitiesByLang(): List<String> {
        return oldGetIcelandCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    fun getIcelandCitiesByLang(): List<CoreCityModel> {
        return getIcelandCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    /**
     * This one is public, unlike its Egyptian and Maldives counterparts, and it returns its
     * mutable list directly instead of a toList copy.
     */
    fun getIcelandCitiesByLang(lang: String?): List<CoreCityModel> {

        val list: MutableList<CoreCityModel> = mutableListOf()

        oldGetIcelandCitiesByLang(lang).forEach {cityUrl ->

            val city = CoreCityModel()

            city.urlPartial = cityUrl

            list.add(city)

        }

        return list

    }

    /**
     * Only "es" has a branch, so when the current language is "en" both Iceland getters return
     * empty lists, while "es" gives eleven slugs starting with "reikiavik".
     */
    fun oldGetIcelandCitiesByLang(lang: String?): List<String> {

        val list: MutableList<String> = mutableListOf()

        when (lang) {

            "es" -> {
                list.add("reikiavik")
                list.add("husafell")
                list.add("fludir")
                list.add("akureyri")
                list.add("lago-myvatn")
                list.add("husavik")
                list.add("vik")
                list.add("skaftafell")
                list.add("jokulsarlon")
                list.add("hauganes")
                list.add("isafjordur")
            }

        }

        return list

    }


    //MALDIVES


    fun getOldMaldivesCitiesByLang(): List<String> {
        return oldGetMaldivesCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    fun getMaldivesCitiesByLang(): List<CoreCityModel> {
        return getMaldivesCitiesByLang(LanguageUtilsImpl().getCurrentLanguage())
    }

    private fun getMaldivesCitiesByLang(lang: String?): List<CoreCityModel> {

        val list: MutableList<CoreCityModel> = mutableListOf()

        oldGetMaldivesCitiesByLang(lang).forEach {cityUrl ->

            val city = CoreCityModel()

            city.urlPartial = cityUrl

            list.add(city)

        }

        return list.toList()

    }

    /**
     * Only "es" has an entry, the single slug "male", and every other language yields an empty
     * list.
     */
    fun oldGetMaldivesCitiesByLang(lang: String?): List<String> {

        val list: MutableList<String> = mutableListOf()

        when (lang) {

            "es" -> {
                list.add("male")
            }

        }

        return list

    }


}
