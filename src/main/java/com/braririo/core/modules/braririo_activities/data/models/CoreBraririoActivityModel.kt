package com.braririo.core.modules.braririo_activities.data.models

import com.braririo.core.app.data.models.CoreBaseModel
import com.braririo.core.modules.prices.CorePriceModel
import java.util.Date

/**
 * An activity the app sells, with its texts, place, prices and the HTML sections of its details.
 */
open class CoreBraririoActivityModel : CoreBaseModel() {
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
    var images: List<String>? = null
    var firstDescription: String? = null
    var descriptionHtml: String? = null
    var detailsHtml: String? = null
    var cancellationsHtml: String? = null
    var pricesHtml: String? = null
    var commentsHtml: String? = null
    var providerInfoHtml: String? = null
    var language: String? = null
    var latitudeSinRad: Double = 0.0
    var latitudeCosRad: Double = 0.0
    var longitudeSinRad: Double = 0.0
    var longitudeCosRad: Double = 0.0
    var updatedAt: Date? = null
    var freeCancelHours: Int = 0
    var currency: String? = null
    var minPrice: CorePriceModel? = null
    var officialPrice: CorePriceModel? = null
}
