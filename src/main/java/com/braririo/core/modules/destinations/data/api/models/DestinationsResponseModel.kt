/*
 * Gson shape of the destinations response: a list of countries, each with its URLs, an image slug
 * and nested cities parsed straight into the stored city model. A missing countries key gives an
 * empty list, while a missing cities key leaves null.
 */
package com.braririo.core.modules.destinations.data.api.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DestinationsResponseModel(
    @SerializedName("countries") @Expose val countries: List<DestinationCountryModel> = emptyList()
) : CoreBaseModel()

data class DestinationCountryModel(
    @SerializedName("name") @Expose val name: String? = null,
    @SerializedName("url") @Expose val url: String? = null,
    @SerializedName("urlTranslated") @Expose val urlTranslated: String? = null,
    @SerializedName("imageSlugCountry") @Expose val imageSlugCountry: String? = null,
    @SerializedName("cities") @Expose val cities: List<CoreCityModel>? = null
) : CoreBaseModel()
