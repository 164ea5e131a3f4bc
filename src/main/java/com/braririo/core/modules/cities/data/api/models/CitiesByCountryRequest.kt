/*
 * A language and the country URL in its two forms.
 */
package com.braririo.core.modules.cities.data.api.models

data class CitiesByCountryRequest(
    val language: String,
    val countryUrlAbsolute: String,
    val countryUrlRelativeWithSlash: String
)
