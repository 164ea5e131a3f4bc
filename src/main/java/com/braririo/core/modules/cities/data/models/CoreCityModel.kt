/*
 * Room entity for the "cities" table, keyed by urlAbsolute, whose @Expose fields are filled from
 * JSON keys through Gson, including the "latitud"/"longitud" spellings. Besides the city's own
 * data it holds country and zone names and urls, plus trig values of the coordinates. urlPartial
 * follows urlAbsolute: its setter and setUrl both derive it from the last path segment, so
 * urlAbsolute must be set before urlPartial for the fallback to work.
 */
package com.braririo.core.modules.cities.data.models

import com.braririo.core.CoreManager
import com.braririo.core.app.data.models.CoreBaseModel
import androidx.room.Entity
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "cities", primaryKeys = ["urlAbsolute"])
class CoreCityModel : CoreBaseModel() {

    @Expose
    @SerializedName("id")
    var id = -1

    @Expose
    @SerializedName("name")
    var name: String? = null

    var language: String? = null

    @Expose
    @SerializedName("latitud")
    var latitude = 0.0

    @Expose
    @SerializedName("longitud")
    var longitude = 0.0

    @Expose
    @SerializedName("synonyms")
    var synonyms: String? = null

    @Expose
    @SerializedName("numActivities")
    var numActivities = 0

    @Expose
    @SerializedName("numReviews")
    var numReviews = 0

    @Expose
    @SerializedName("numPeople")
    var numPeople = 0

    @Expose
    @SerializedName("rating")
    var rating = 0.0

    @Expose
    @SerializedName("priority")
    var priority: Long = 0

    @Expose
    @SerializedName("guideId")
    var guideId: String? = null

    @Expose
    @SerializedName("guideUrl")
    var guideUrl: String? = null

    @SerializedName("url")
    @Expose
    var urlAbsolute: String = ""

    @Expose
    @SerializedName("imageSlugCity")
    var imageSlugCity: String? = null

    @Expose
    @SerializedName("imageSlugCountry")
    var imageSlugCountry: String? = null

    @Expose
    @SerializedName("transfers")
    var transfers = 0

    @SerializedName("urlTranslated")
    @Expose
    var urlTranslated: String = ""

    // An empty value falls back to the last segment of the absolute url
    var urlPartial: String = ""
        set(urlPartial) {
            // The fallback reads urlAbsolute at assignment time, so an empty value assigned while
            // urlAbsolute is still "" stays "".
            field = if (urlPartial.isEmpty()) extractUrlPartial(urlAbsolute) else urlPartial
        }
    var countryName: String? = null
    var countryUrl: String? = null
    var countryUrlTranslated: String? = null
    var zoneUrlTranslated: String? = null
    var zoneUrl: String? = null
    var zoneName: String? = null

    /**
     * This class never sets these four values; they remain 0.0 until something outside it assigns
     * them.
     */
    var latitudeCosRad = 0.0
    var latitudeSinRad: Double = 0.0
    var longitudeCosRad: Double = 0.0
    var longitudeSinRad : Double = 0.0

    // Returns the last non-empty path segment of the url
    private fun extractUrlPartial(extractFromUrl: String): String =
        if (extractFromUrl.isNotEmpty()) {
            // Trailing empty segments are dropped, so "a/b/paris" and "a/b/paris/" both end in
            // "paris".
            val segments = CoreManager.urlUtils.removeEndSlash(extractFromUrl).split("/".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()
            segments[segments.size - 1]
        } else {
            ""
        }

    fun hasGuide() = !guideId.isNullOrEmpty()

    val url: String
        get() = urlAbsolute

    /**
     * Recomputed from urlAbsolute on each call, so it ignores any custom value assigned to
     * urlPartial.
     */
    fun getUrlRelative(): String = extractUrlPartial(urlAbsolute)

    fun setUrl(urlAbsolute: String) {
        this.urlAbsolute = urlAbsolute
        // Runs the urlPartial setter; an empty url gives "" from both the extraction and the
        // fallback.
        urlPartial = extractUrlPartial(urlAbsolute)
    }

    /**
     * Either condition is enough: rating 9.1 with 2 reviews is a novelty, while rating 8.0 with 3
     * reviews is not.
     */
    fun isNovelty() = rating < 8 || numReviews < 3
}
