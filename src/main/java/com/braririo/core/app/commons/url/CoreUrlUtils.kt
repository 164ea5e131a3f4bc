/*
 * Declares the URL toolkit that the rest of the code works against. It has getters for the base,
 * API and CDN roots, builders that join paths to those roots, and predicates that classify a URL
 * string (checkout, cart, PDF, home, external, CDN). It also has helpers that add or strip
 * slashes, queries and the base. The only state is the writable baseUrl; every other member is a
 * function whose result comes from its implementation.
 */
package com.braririo.core.app.commons.url

import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.favourites.data.LocalActivityModel

interface CoreUrlUtils {

    /**
     * Declared var, so an implementation must allow the base to be reassigned after construction.
     */
    var baseUrl: String

    fun getUrlRelative(path: String): String

    fun getUrlAbsolute(urlRelative: String): String

    fun getUrlAbsoluteBaseOrCdn(urlRelative: String): String

    fun getCdnUrlRelative(path: String): String

    fun getCdnUrlAbsolute(urlRelative: String): String

    fun getCompletedUrlFromRelative(relative: String): String

    fun getUrlAppStore(): String

    fun getLocalApiUrl(): String

    fun getLocalApiAppUrl(): String

    fun getUrlCdn(): String

    fun getApiUrl(): String

    fun getApiAppUrl(): String

    fun getApiAuthUrl(): String

    fun getApiBraririoUrl(): String

    fun getApiShortUrl(): String

    fun getApiNewAdminUrl(): String

    fun getUrlTarget(): String

    /**
     * Takes the same four parameters, in the same order, as getCityImageUrl; each gives the
     * country and the city both as an image slug and as a translated URL segment.
     */
    fun getNewGuideCityImageUrl(
        imgSlugCountry: String,
        countryUrlTranslated: String,
        imgSlugCity: String,
        cityUrlTranslated: String,
    ): String

    /**
     * Takes no arguments, whereas the CoreUrls entry of the same name is a template with three
     * positional slots.
     */
    fun getUrlDownloadActivityVoucherPdf(): String

    fun getUrlDownloadTransferVoucherPdf(): String

    fun getUrlDownloadActivityPkPass(): String

    /**
     * The booking id and pin are Longs here, while buildNewInitialUrlPurchaseProcess takes its
     * cart id and pin as Strings.
     */
    fun getUrlBookingChat(
        bookingId: Long,
        pin: Long,
    ): String

    fun isActivityDetailsUrl(url: String): Boolean

    fun isBookingConfirmed(url: String): Boolean

    fun isBookingConfirmationDetails(url: String): Boolean

    fun isPrintPdf(url: String): Boolean

    fun isCheckoutConfirmation(url: String): Boolean

    fun isPdf(url: String): Boolean

    fun isCheckoutError(url: String): Boolean

    fun isCheckoutEmpty(url: String): Boolean

    fun isInCart(url: String): Boolean

    fun isInformationCartUrl(url: String): Boolean

    fun isHome(url: String): Boolean

    fun buildNewInitialUrlPurchaseProcess(
        cartId: String,
        cartPin: String,
    ): String

    fun containsCdnFileExtensions(url: String): Boolean

    fun isExternalUrl(url: String): Boolean

    fun isCdnUrl(url: String): Boolean

    fun replaceCdnToBaseUrl(url: String): String

    /**
     * Adds a language argument to replaceCdnToBaseUrl; both take the full URL as their first
     * parameter.
     */
    fun replaceCdnToBaseUrlWithLanguage(
        url: String,
        language: String,
    ): String

    fun getTransfersUrl(cityPath: String): String

    fun getFullUrlGalleryImage(
        country: String,
        city: String,
        relativePath: String,
    ): String

    fun addEndSlash(path: String): String

    fun removeEndSlash(path: String): String

    fun getFullUrlGuideImage(
        country: String,
        city: String,
        relativePath: String,
    ): String

    /**
     * The parameter order, language then query, matches the two slots of URL_AJAX_SEARCH_SHORT and
     * URL_AJAX_SEARCH_ALL in CoreUrls.
     */
    fun getUrlSearchShort(
        language: String,
        query: String,
    ): String

    fun getUrlSearchAll(
        language: String,
        query: String,
    ): String

    fun getCityImageUrl(
        imgSlugCountry: String,
        countryUrlTranslated: String,
        imgSlugCity: String,
        cityUrlTranslated: String,
    ): String

    /**
     * Overloaded on the model type, LocalActivityModel here and CoreBraririoActivityModel below;
     * getUrlReviews is split the same way.
     */
    fun getUrlImageBraririoActivity(activity: LocalActivityModel): String

    fun containsLanguageCityActivity(urlAbsolute: String): Boolean

    fun getUrlImageBraririoActivity(activity: CoreBraririoActivityModel): String

    fun getFullSlug(relativeSlug: String): String

    fun getMainActivityImageUrl(activity: CoreBraririoActivityModel): String

    fun getFixSlashCityUrl(city: CoreCityModel): String

    /**
     * Overloads the single-argument getActivityUrlAbsolute(path); this version takes a url ahead
     * of the path.
     */
    fun getActivityUrlAbsolute(
        url: String,
        path: String,
    ): String

    fun getActivityUrlAbsoluteWithoutLanguageAndCity(
        path: String,
        language: String,
        city: String,
    ): String

    fun containsLanguage(url: String): Boolean

    fun getActivityUrlAbsolute(path: String): String

    fun startsWithContactUrl(url: String): Boolean

    fun startsWithFaqUrl(url: String): Boolean

    fun isFileUrl(url: String): Boolean

    fun getUrlReviews(activity: CoreBraririoActivityModel): String

    fun getUrlReviews(localActivity: LocalActivityModel): String

    fun containsReviewsPartialUrl(url: String): Boolean

    fun addCurrencyPath(
        urlAbsolute: String,
        currency: String,
    ): String

    fun removeStartSlash(path: String): String

    fun addStartSlash(path: String): String

    /**
     * Declared beside addStartSlash as a separate member, so the two need not behave the same in
     * an implementation.
     */
    fun addSlashAtStart(destination: String): String

    fun removeDuplicateSlashes(url: String): String

    fun removeUrlBase(urlAbsolute: String): String

    fun removeQuery(path: String): String

    /**
     * Takes the URL as a parameter, unlike the kosmo removeLastBar extension that TextsKt calls on
     * the base URL.
     */
    fun removeLastBar(url: String): String
}
