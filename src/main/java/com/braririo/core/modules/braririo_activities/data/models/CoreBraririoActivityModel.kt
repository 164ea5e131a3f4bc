/*
 * Room entity for the activities table. Most columns take their property names, but the images and
 * the six HTML sections are stored under the names given in ColumnInfo. Both prices are flattened
 * into the same row under their own column prefixes. The list, Date and service-list properties
 * can only be stored through type converters registered on the database.
 */
package com.braririo.core.modules.braririo_activities.data.models

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.braririo.core.app.data.models.CoreBaseModel
import com.braririo.core.modules.prices.CorePriceModel
import java.util.Date

/**
 * An activity the app sells, with its texts, place, prices and the HTML sections of its details.
 */
@Entity(tableName = "activities")
open class CoreBraririoActivityModel : CoreBaseModel() {
    @PrimaryKey
    var id: Int = 0
    var urlAbsolute: String? = null
    var urlRelative: String? = null
    var name: String? = null
    var searchKeywords: String? = null
    var urlTranslated: String? = null
    var cityId: Int? = null
    var cityUrlTranslated: String? = null
    var countryUrlTranslated: String? = null
    var imageSlugCity: String? = null
    var imageSlugCountry: String? = null
    var description: String? = null
    var redirect: String? = null
    var popularity: Int = 0
    var longitude: Double? = null
    var latitude: Double? = null
    var numReviews: Int = 0
    var rating: Double = 0.0
    var numPeople: Int = 0
    var duration: Int = 0
    var langId: Int = 0
    var promoText: String? = null
    var meetingPoint: String? = null
    /**
     * The column name differs from the property, so raw SQL must use secondaryImages.
     */
    @ColumnInfo(name = "secondaryImages")
    var images: List<String>? = null
    var firstDescription: String? = null
    @ColumnInfo(name = "htmlFullDescription")
    var descriptionHtml: String? = null
    @ColumnInfo(name = "htmlDetails")
    var detailsHtml: String? = null
    @ColumnInfo(name = "htmlCancellations")
    var cancellationsHtml: String? = null
    @ColumnInfo(name = "htmlPrices")
    var pricesHtml: String? = null
    @ColumnInfo(name = "htmlComments")
    var commentsHtml: String? = null
    @ColumnInfo(name = "htmlProviderInfo")
    var providerInfoHtml: String? = null
    var language: String? = null
    var latitudeSinRad: Double = 0.0
    var latitudeCosRad: Double = 0.0
    var longitudeSinRad: Double = 0.0
    var longitudeCosRad: Double = 0.0
    var updatedAt: Date? = null
    var freeCancelHours: Int = 0
    var currency: String? = null
    /**
     * The prefixes keep the two embedded prices apart, e.g. the eur field becomes the column
     * minPrice_eur here and officialPrice_eur below.
     */
    @Embedded(prefix = "minPrice_")
    var minPrice: CorePriceModel? = null
    @Embedded(prefix = "officialPrice_")
    var officialPrice: CorePriceModel? = null
    var services: List<CoreActivityServiceModel>? = null
}
