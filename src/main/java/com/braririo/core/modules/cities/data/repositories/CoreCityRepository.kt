/*
 * Resolves city models by combining rows stored through cityDao with the destinations list the API
 * returns for the current language. The public getters either run an orchestrated call or build a
 * DbApiBoundResource or DbBoundResource, whose overrides decide when to fetch, how to turn a
 * DestinationsResponseModel into cities and how to save them. Every API path ends in one of three
 * scans over destinations.countries and their cities: by translated url, by last url segment, or
 * by name. A matched city is filled in place with its country data, urls, the current language and
 * the sine and cosine of its coordinates, and null results are reported through
 * CoreManager.crashlytics instead of being thrown.
 */
package com.braririo.core.modules.cities.data.repositories

import androidx.lifecycle.LiveData
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreApi
import com.braririo.core.app.commons.coreApiApp
import com.braririo.core.app.commons.coreDatabase
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.data.api.responses.ApiResponse
import com.braririo.core.app.data.bound_resources.DbApiBoundResource
import com.braririo.core.app.data.bound_resources.DbBoundResource
import com.braririo.core.app.data.repositories.CoreBaseOrchestralRepository
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.cities.data.api.models.CitiesByCountryRequest
import com.braririo.core.modules.cities.data.db.CityDao
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.destinations.data.api.models.DestinationsResponseModel
import com.braririo.kosmo.equalsWithoutAccent
import com.braririo.kosmo.isNotEmptyKosmo
import com.braririo.kosmo.isNotNull
import com.braririo.kosmo.isNull
import com.braririo.kosmo.removeFirstAndLastBar
import com.braririo.kosmo.removeLastBar

/**
 * Open, so subclasses can reuse the protected lookup helpers getDestinationFromCityModelOld and
 * processCity.
 */
open class CoreCityRepository: CoreBaseOrchestralRepository() {

    /**
     * Taken from coreDatabase once, at construction; every read and insert in this class goes
     * through this one DAO.
     */
    val cityDao: CityDao = coreDatabase.getCityDao()

    /**
     * Network only: it requests the destinations for the current language and picks the city whose
     * url is the last segment of urlAbsoluteCity. An empty urlAbsoluteCity gives a null city.
     */
    fun getCity(urlAbsoluteCity: String, callback: (CoreResource<CoreCityModel>) -> Unit) {

        val result =  orchestrate {
            // Passing null as currentCity forces the url branch of getDestinationFromCityModelOld.
            getDestinationFromCityModelOld(null, coreApiApp.getDestinations(CoreManager.languageUtils.currentLanguage), urlAbsoluteCity)
        }

        result.result {  resultBlock(result, callback) }

    }

    /**
     * Reads the stored translated row, always calls the API, and uses that row as the key for
     * finding the fresh city in the response.
     */
    @Deprecated("")
    fun getCityOld(urlAbsoluteDestination: String): LiveData<CoreResource<CoreCityModel>> {
        return object : DbApiBoundResource<CoreCityModel, DestinationsResponseModel, CoreCityModel>(CoreManager.executors) {

            /**
             * Holds the row seen by shouldFetch and stays null when nothing is stored. In that
             * case getDestinationFromCityModelOld gets neither a city nor a url, returns null and
             * records an exception.
             */
            var city: CoreCityModel? = null

            override fun loadFromDb(): LiveData<CoreCityModel> {
                return cityDao.getTranslatedCityOld(urlAbsoluteDestination, coreLanguageUtils.currentLanguage)
            }

            /**
             * Always returns true, so a stored row never skips the network call. Its only other
             * effect is capturing the row for the API transforms.
             */
            override fun shouldFetch(model: CoreCityModel?): Boolean {
                model?.let { city = it }
                return true
            }

            override fun createApiCall(): LiveData<ApiResponse<DestinationsResponseModel>> {
                return coreApiApp.getDestinationsOld(CoreManager.languageUtils.currentLanguage)
            }

            /**
             * The returned value and the saved value (processResponseForDb) come from the same
             * lookup, so what is shown matches what is inserted.
             */
            override fun transformResultFromApi(model: DestinationsResponseModel): CoreCityModel? {
                return getDestinationFromCityModelOld(city, model)
            }

            override fun processResponseForDb(model: DestinationsResponseModel): CoreCityModel? {
                return getDestinationFromCityModelOld(city, model)
            }

            /**
             * A failed insert is logged with the city's text and recorded, not rethrown.
             */
            override fun saveCallResponse(city: CoreCityModel) {
                try {
                    cityDao.insert(city)
                } catch (e: Exception) {
                    CoreManager.crashlytics.log("city $city")
                    CoreManager.crashlytics.recordException(e)
                }
            }

            override fun transformResultFromDb(model: CoreCityModel): CoreCityModel? {
                return model
            }

        }.asLiveData()
    }

    /**
     * Database only, with no API call. The request's language, absolute country url and relative
     * url with slash go straight to the DAO query.
     */
    fun getCitiesByLanguageAndCountry(citiesByCountryRequest: CitiesByCountryRequest): LiveData<CoreResource<List<CoreCityModel>>> {
        return object : DbBoundResource<List<CoreCityModel>>(CoreManager.executors) {
            override fun transformResultFromDb(model: List<CoreCityModel>): List<CoreCityModel> {
                return model
            }

            override fun loadRequestDataFromDb(): LiveData<List<CoreCityModel>> {
                return cityDao.getCitiesByLanguageAndCountryFix(citiesByCountryRequest.language, citiesByCountryRequest.countryUrlAbsolute, citiesByCountryRequest.countryUrlRelativeWithSlash)
            }

        }.asLiveData()
    }

    /**
     * The map's keys are the urls used for the database query. Its values are the names matched
     * against the API response.
     */
    fun getCitiesByNameTranslated(cities: Map<String, String>): LiveData<CoreResource<List<CoreCityModel>>> {

        return object : DbApiBoundResource<List<CoreCityModel>, DestinationsResponseModel, List<CoreCityModel>>(CoreManager.executors) {

            /**
             * city is the first stored row when no fetch is needed; destination is the requested
             * name that transformCity is looking up.
             */
            private lateinit var city: CoreCityModel
            private lateinit var destination: String

            override fun processResponseForDb(model: DestinationsResponseModel): List<CoreCityModel>? {
                return transformCity(model)
            }

            override fun saveCallResponse(city: List<CoreCityModel>) {
                try {
                    cityDao.insert(city)
                } catch (e: Exception) {
                    CoreManager.crashlytics.log("city $city")
                    CoreManager.crashlytics.recordException(e)
                }
            }

            override fun shouldFetch(model: List<CoreCityModel>?): Boolean {

                // A fetch happens only when the query gives null or an empty list. Any non-empty
                // result, even one with fewer rows than the map has entries, is used as is, and
                // its first row is kept in city.
                return model.isNullOrEmpty().also { if(!it) city = model!![0] }

            }

            override fun transformResultFromApi(model: DestinationsResponseModel): List<CoreCityModel> {

                return transformCity(model)
            }

            private fun transformCity(model: DestinationsResponseModel): List<CoreCityModel> {

                // Each requested name (the map's values) goes to processCity with a null fallback,
                // so a name that matches no city is left out rather than giving a stale city.
                return cities.values.mapNotNull {
                    // Overwritten for each name, so after mapping it holds the last value of the
                    // map.
                    destination = it
                    processCity(destination, null, model)
                }
            }

            override fun transformResultFromDb(model: List<CoreCityModel>): List<CoreCityModel>? {
                return model
            }

            override fun loadFromDb(): LiveData<List<CoreCityModel>> {

                // The key set is copied into an ArrayList for the DAO's list parameter.
                val citiesUrl = ArrayList(cities.keys)

                return cityDao.getCitiesByNameTranslated(citiesUrl, CoreManager.languageUtils.currentLanguage)
            }

            override fun createApiCall(): LiveData<ApiResponse<DestinationsResponseModel>> {

                return coreApi.getCoreApiApp().getDestinationsOld(CoreManager.languageUtils.currentLanguage)

            }
        }.asLiveData()
    }

    /**
     * Picks the lookup by its inputs. A non-null currentCity wins over the url, so (city, d, "x")
     * scans by translated url. (null, d, "a/b") scans by url segment, and (null, d, "") or (null,
     * d, null) gives null.
     */
    protected fun getDestinationFromCityModelOld(currentCity: CoreCityModel? = null, destinations: DestinationsResponseModel, urlAbsoluteCity: String? = null): CoreCityModel? {

        val city = when {
            isNotNull(currentCity) -> {
                processCurrentCityOld(currentCity!!, destinations)
            }
            isNotEmptyKosmo(urlAbsoluteCity) -> {
                getDestinationFromCityModel(urlAbsoluteCity!!, destinations)
            }
            else -> null
        }

        // The custom key records whether currentCity was null, which tells which branch produced
        // the missing city.
        if (city == null) {
            CoreManager.crashlytics.setCustomKey("currentCity is null", (currentCity == null).toString())
            CoreManager.crashlytics.recordException(Exception("currentCity cannot be null"))
        }

        return city
    }

    /**
     * Finds the first response city whose urlTranslated equals currentCity's and enriches it. With
     * no match, currentCity comes back unchanged and unenriched.
     */
    private fun processCurrentCityOld(currentCity: CoreCityModel, destinations: DestinationsResponseModel): CoreCityModel? {

        var resultCity: CoreCityModel? = currentCity
        var finished = false

        var indexCountry = 0
        // The finished flag stops both loops after the first match, so a later duplicate
        // urlTranslated is ignored.
        while (!finished && indexCountry < destinations.countries.size) {

            val country = destinations.countries[indexCountry]
            val cities = country.cities
            if (cities != null) {

                var indexCity = 0
                while (!finished && indexCity < cities.size) {

                    val city = cities[indexCity]

                    if (city.urlTranslated == currentCity.urlTranslated) {

                        // The response's own city object is mutated and returned, so the
                        // DestinationsResponseModel passed in is changed as well.
                        city.apply {

                            countryName = country.name
                            countryUrl = country.url
                            countryUrlTranslated = country.urlTranslated
                            // urlAbsolute is rebuilt only when url does not already contain the
                            // url target. It joins the target, the current language and the url
                            // with single '/' after their edge bars are trimmed; otherwise it
                            // keeps the value from the response.
                            if (!url.contains(coreUrlUtils.getUrlTarget())) {
                                urlAbsolute = coreUrlUtils.getUrlTarget().removeLastBar() + "/" + coreLanguageUtils.currentLanguage.removeFirstAndLastBar() + "/" + url.removeFirstAndLastBar()
                            }
                            urlPartial = coreUrlUtils.removeStartSlash(url)

                            // Sine and cosine of the coordinates are stored on the model next to
                            // latitude and longitude. For latitude 0 this gives latitudeSinRad 0
                            // and latitudeCosRad 1.
                            val latitudeRadian = Math.toRadians(latitude)
                            val longitudeRadian = Math.toRadians(longitude)

                            latitudeSinRad = Math.sin(latitudeRadian)
                            latitudeCosRad = Math.cos(latitudeRadian)
                            longitudeSinRad = Math.sin(longitudeRadian)
                            longitudeCosRad = Math.cos(longitudeRadian)
                            language = coreLanguageUtils.currentLanguage
                            imageSlugCountry = country.imageSlugCountry
                        }

                        resultCity = city
                        finished = true
                    }
                    indexCity++
                }
            }

            indexCountry++
        }

        if (resultCity == null) {
            CoreManager.crashlytics.log("currentCity is null? ${currentCity == null}")
            CoreManager.crashlytics.recordException(Exception("currentCity cannot be null"))
        }

        return resultCity
    }

    /**
     * Keeps only the last path segment of the given url and matches it against each city's url.
     * For "host/es/madrid" the split gives [host, es, madrid], so urlAux is "madrid".
     */
    private fun getDestinationFromCityModel(urlAbsoluteCity: String, destinations: DestinationsResponseModel): CoreCityModel? {

        val urlAbsoluteAux = urlAbsoluteCity.removeLastBar()
        val allSplit = urlAbsoluteAux.split("/")
        val urlAux = allSplit.last()

        var resultCity: CoreCityModel? = null
        var finished = false

        var indexCountry = 0
        while (!finished && indexCountry < destinations.countries.size) {

            val country = destinations.countries[indexCountry]
            val cities = country.cities
            if (cities != null) {

                var indexCity = 0
                while (!finished && indexCity < cities.size) {

                    val city = cities[indexCity]

                    // This is an exact string comparison with the bare segment, and the first
                    // equal city across all countries wins.
                    if (city.url == urlAux) {

                        city.apply {

                            countryName = country.name
                            countryUrl = country.url
                            countryUrlTranslated = country.urlTranslated
                            if (!url.contains(coreUrlUtils.getUrlTarget())) {
                                urlAbsolute = coreUrlUtils.getUrlTarget().removeLastBar() + "/" + coreLanguageUtils.currentLanguage.removeFirstAndLastBar() + "/" + url.removeFirstAndLastBar()
                            }
                            urlPartial = coreUrlUtils.removeStartSlash(url)

                            val latitudeRadian = Math.toRadians(latitude)
                            val longitudeRadian = Math.toRadians(longitude)

                            latitudeSinRad = Math.sin(latitudeRadian)
                            latitudeCosRad = Math.cos(latitudeRadian)
                            longitudeSinRad = Math.sin(longitudeRadian)
                            longitudeCosRad = Math.cos(longitudeRadian)
                            language = coreLanguageUtils.currentLanguage
                            imageSlugCountry = country.imageSlugCountry
                        }

                        resultCity = city
                        finished = true
                    }
                    indexCity++
                }
            }

            indexCountry++
        }

        // Only this exception message carries the requested url, so a failed lookup can be traced
        // to its input.
        if (resultCity.isNull) {
            CoreManager.crashlytics.recordException(Exception("currentCity cannot be null with url $urlAbsoluteCity"))
        }

        return resultCity
    }

    /** Returns the last city of destinations whose name matches destination, or currentCity if none does */
    protected fun processCity(destination: String, currentCity: CoreCityModel?, destinations: DestinationsResponseModel): CoreCityModel? {

        // Starts from currentCity, so that value is returned when no name matches.
        var resultCity = currentCity

        // No loop exits early, so every country and city is checked even after a match.
        for (country in destinations.countries) {

            val cities = country.cities
            if (cities != null) {

                for (city in cities) {

                    val cityName = city.name
                    // Cities without a name are skipped and can never match.
                    if (cityName != null &&
                            equalsDestinationToCity(destination, cityName)) {

                        // Each match is enriched in place the same way as in the url scans, so it
                        // gets country data, urls, language and coordinate trigonometry.
                        val countryName = country.name

                        city.apply {

                            this.countryName = countryName
                            this.countryUrl = country.url
                            this.countryUrlTranslated = country.urlTranslated

                            if (!this.url.contains(coreUrlUtils.getUrlTarget())) {
                                this.urlAbsolute = coreUrlUtils.getUrlTarget().removeLastBar() + "/" + coreLanguageUtils.currentLanguage.removeFirstAndLastBar() + "/" + this.url.removeFirstAndLastBar()
                            }

                            this.urlPartial = coreUrlUtils.removeStartSlash(this.url)

                            val latitudeRadian = Math.toRadians(this.latitude)
                            val longitudeRadian = Math.toRadians(this.longitude)

                            this.latitudeSinRad = Math.sin(latitudeRadian)
                            this.latitudeCosRad = Math.cos(latitudeRadian)
                            this.longitudeSinRad = Math.sin(longitudeRadian)
                            this.longitudeCosRad = Math.cos(longitudeRadian)
                            this.language = coreLanguageUtils.currentLanguage
                            this.imageSlugCountry = country.imageSlugCountry
                        }

                        resultCity = city
                    }

                }
            }
        }

        // Reached only when currentCity was null and no name matched. Each such name is logged
        // before the exception is recorded.
        if (resultCity == null) {
            CoreManager.crashlytics.log("destination $destination")
            CoreManager.crashlytics.log("currentCity is null? ${currentCity == null}")
            CoreManager.crashlytics.recordException(Exception("currentCity cannot be null"))
        }

        return resultCity
    }

    /**
     * Spaces in the city name become hyphens before equalsWithoutAccent compares it, so "New York"
     * is compared as "New-York".
     */
    private fun equalsDestinationToCity(destination: String, cityName: String): Boolean {

        return equalsWithoutAccent(destination, cityName.replace(" ", "-"), true)

    }

}
