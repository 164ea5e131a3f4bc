/*
 * Builds and sorts the app's URLs: it makes site, CDN, API, image and voucher addresses, and it
 * classifies URLs seen in a web view as checkout, cart, home, PDF, external and similar. Most
 * builders drop one leading slash from a relative path and join it onto baseUrl or the CDN value.
 * Most tests either look for fixed substrings or split the path into segments after removing the
 * base host and the query. The current language is read from CoreManager on each call, so built
 * URLs follow a language change straight away.
 */
package com.braririo.core.app.commons.url

import com.braririo.BuildConfig
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.core.app.commons.string_utils.Texts
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.kosmo.removeFirstAndLastBar
import com.braririo.kosmo.removeLastBar
import com.braririo.kosmo.string

/**
 * CoreUrlUtils on the hosts of CoreUrls, which come from CoreManager.buildConfig.
 */
class CoreUrlUtilsImpl : CoreUrlUtils {

    /**
     * Mutable and read on every call, so changing it moves getUrlAbsolute, getApiUrl,
     * isExternalUrl, removeUrlBase and isHome together. Paths are appended directly after it with
     * no separator, so it is expected to end with a slash.
     */
    override var baseUrl: String = CoreUrls.BASE_URL.value

    /**
     * A first path segment must match one of these codes for containsLanguageCityActivity;
     * containsLanguage accepts a match in any segment.
     */
    private val languages = listOf(Texts.EN.LANG, Texts.ES.LANG, Texts.FR.LANG, Texts.IT.LANG, Texts.PT.LANG)
    /**
     * The translated checkout-confirmation fragments; a URL in any of the five languages matches,
     * whatever the current language is.
     */
    private val checkoutConfirmations = listOf(Texts.EN.CHECKOUT_CONFIRMATION, Texts.ES.CHECKOUT_CONFIRMATION,
        Texts.FR.CHECKOUT_CONFIRMATION, Texts.IT.CHECKOUT_CONFIRMATION, Texts.PT.CHECKOUT_CONFIRMATION)
    /**
     * Substrings that mark the empty-checkout page, one per language.
     */
    private val checkoutEmpties = listOf(Texts.EN.CHECKOUT_EMPTY, Texts.ES.CHECKOUT_EMPTY,
        Texts.FR.CHECKOUT_EMPTY, Texts.IT.CHECKOUT_EMPTY, Texts.PT.CHECKOUT_EMPTY)
    /**
     * Substrings that mark a checkout page, one per language; isCheckoutError builds on these.
     */
    private val checkouts = listOf(Texts.EN.LANG_CHECKOUT, Texts.ES.LANG_CHECKOUT,
        Texts.FR.LANG_CHECKOUT, Texts.IT.LANG_CHECKOUT, Texts.PT.LANG_CHECKOUT)
    /**
     * Compared case-insensitively against the end of the URL after the query is dropped, so
     * "a/b.JPG?w=2" counts as a CDN file.
     */
    private val cdnFileExtensions = listOf(".jpg", ".jpeg", ".png", ".gif", ".webp", ".svg", ".pdf")

    /**
     * Read on each call rather than cached, so URLs built later use whatever language is current
     * then.
     */
    private fun currentLanguage() = CoreManager.languageUtils.currentLanguage

    /** The path segments of a URL on the base host, without the host. */
    private fun segments(url: String) = removeQuery(removeUrlBase(url)).split("/").filter { it.isNotEmpty() }

    /**
     * Strips the base host, then a single leading slash. For example, baseUrl + "es/x" becomes
     * "es/x". A URL on another host keeps its host.
     */
    override fun getUrlRelative(path: String): String = removeStartSlash(removeUrlBase(path))

    /**
     * Only one leading slash is removed, so "/es/x" becomes baseUrl + "es/x", while "//es/x" keeps
     * a slash after the host.
     */
    override fun getUrlAbsolute(urlRelative: String): String = baseUrl + removeStartSlash(urlRelative)

    /**
     * The choice is made on the file extension alone. For example, "img/a.png" goes to the CDN and
     * "es/madrid" goes to the site host.
     */
    override fun getUrlAbsoluteBaseOrCdn(urlRelative: String): String =
        if (containsCdnFileExtensions(urlRelative)) getCdnUrlAbsolute(urlRelative) else getUrlAbsolute(urlRelative)

    /**
     * Removes the secure CDN prefix first, then the plain one, then one leading slash, so either
     * CDN form reduces to the same relative path.
     */
    override fun getCdnUrlRelative(path: String): String =
        removeStartSlash(path.removePrefix(CoreUrls.URL_CDN.value).removePrefix(CoreUrls.URL_CDN_NOT_SECURE.value))

    override fun getCdnUrlAbsolute(urlRelative: String): String = CoreUrls.URL_CDN.value + getCdnUrlRelative(urlRelative)

    /**
     * Any value starting with "http", including "https", is treated as already complete and
     * returned unchanged.
     */
    override fun getCompletedUrlFromRelative(relative: String): String =
        if (relative.startsWith("http")) relative else getUrlAbsolute(relative)

    /**
     * A market scheme link to this build's application id, opened by the device's app store.
     */
    override fun getUrlAppStore(): String = "market://details?id=${BuildConfig.APPLICATION_ID}"

    override fun getLocalApiUrl(): String = CoreUrls.BASE_LOCAL_API_APPS_URL.value

    override fun getLocalApiAppUrl(): String = CoreUrls.BASE_LOCAL_API_APPS_URL.value + "api/app/"

    override fun getUrlCdn(): String = CoreUrls.URL_CDN.value

    /**
     * Follows baseUrl at call time, and getApiAuthUrl builds on it, so both move when baseUrl
     * changes.
     */
    override fun getApiUrl(): String = baseUrl + "api/"

    override fun getApiAppUrl(): String = CoreUrls.BASE_API_APPS_URL.value

    override fun getApiAuthUrl(): String = getApiUrl() + "auth/"

    override fun getApiBraririoUrl(): String = CoreUrls.BASE_API_BRARIRIO_URL.value

    override fun getApiShortUrl(): String = CoreUrls.BASE_API_SHORT_URL.value

    override fun getApiNewAdminUrl(): String = CoreUrls.BASE_API_NEW_ADMIN_URL.value

    override fun getUrlTarget(): String = CoreManager.buildConfig.urlHome

    /**
     * Builds the CDN image path country slug / city slug / translated city, then adds the guide
     * size suffix and image extension.
     */
    override fun getNewGuideCityImageUrl(imgSlugCountry: String, countryUrlTranslated: String, imgSlugCity: String, cityUrlTranslated: String): String =
        CoreUrls.URL_CDN.value + "$imgSlugCountry/$imgSlugCity/$cityUrlTranslated" +
            CoreUrls.GUIDE_IMAGE_PREFIX_SIZE.value + CoreUrls.IMAGE_EXTENSION.value

    override fun getUrlDownloadActivityVoucherPdf(): String = CoreUrls.URL_DOWNLOAD_ACTIVITY_VOUCHER_PDF.value

    override fun getUrlDownloadTransferVoucherPdf(): String = CoreUrls.URL_DOWNLOAD_TRANSFER_VOUCHER_PDF.value

    override fun getUrlDownloadActivityPkPass(): String = CoreUrls.URL_DOWNLOAD_ACTIVITY_PKPASS.value

    /**
     * The path is language/chat/bookingId/pin on the site host.
     */
    override fun getUrlBookingChat(bookingId: Long, pin: Long): String = getUrlAbsolute("${currentLanguage()}/chat/$bookingId/$pin")

    /**
     * The URL must be on the site host or a CDN host, and its path must have a language as the
     * first of at least three segments.
     */
    override fun isActivityDetailsUrl(url: String): Boolean = !isExternalUrl(url) && containsLanguageCityActivity(url)

    override fun isBookingConfirmed(url: String): Boolean = isCheckoutConfirmation(url)

    /**
     * A plain substring test, so "/voucher/" anywhere in the URL, including the query, matches.
     */
    override fun isBookingConfirmationDetails(url: String): Boolean = url.contains("/voucher/")

    override fun isPrintPdf(url: String): Boolean = url.contains(CoreUrls.URL_RELATIVE_PRINT_PDF_FROM_DRIVE.value)

    override fun isCheckoutConfirmation(url: String): Boolean = checkoutConfirmations.any { url.contains(it) }

    /**
     * Case-insensitive and ignores the query, so "doc.PDF?x=1" counts as a PDF.
     */
    override fun isPdf(url: String): Boolean = removeQuery(url).endsWith(".pdf", true)

    /**
     * Needs a checkout URL that also contains "error" anywhere, including in its query.
     */
    override fun isCheckoutError(url: String): Boolean = isInformationCartUrl(url) && url.contains("error")

    override fun isCheckoutEmpty(url: String): Boolean = checkoutEmpties.any { url.contains(it) }

    /**
     * Compares whole segments with the English cart word, whatever the current language is,
     * matching the path that buildNewInitialUrlPurchaseProcess creates.
     */
    override fun isInCart(url: String): Boolean = segments(url).contains(Texts.EN.CART)

    override fun isInformationCartUrl(url: String): Boolean = checkouts.any { url.contains(it) }

    /**
     * The query is dropped and removeLastBar is applied to both sides. The URL then counts as home
     * if it equals the bare baseUrl or baseUrl plus the current language code.
     */
    override fun isHome(url: String): Boolean =
        removeQuery(url).removeLastBar().let { it == baseUrl.removeLastBar() || it == getUrlAbsolute(currentLanguage()) }

    /**
     * Only the language segment is localised; the cart segment is always the English word, which
     * isInCart looks for.
     */
    override fun buildNewInitialUrlPurchaseProcess(cartId: String, cartPin: String): String =
        getUrlAbsolute("${currentLanguage()}/${Texts.EN.CART}/$cartId/$cartPin")

    override fun containsCdnFileExtensions(url: String): Boolean = cdnFileExtensions.any { removeQuery(url).endsWith(it, true) }

    /**
     * Anything not starting with baseUrl or a CDN host counts as external, including a relative
     * path such as "es/x".
     */
    override fun isExternalUrl(url: String): Boolean = !url.startsWith(baseUrl) && !isCdnUrl(url)

    override fun isCdnUrl(url: String): Boolean =
        url.startsWith(CoreUrls.URL_CDN.value) || url.startsWith(CoreUrls.URL_CDN_NOT_SECURE.value)

    /**
     * Moves the CDN-relative path onto the site host; a URL that is not on the CDN is returned as
     * it is.
     */
    override fun replaceCdnToBaseUrl(url: String): String = if (isCdnUrl(url)) getUrlAbsolute(getCdnUrlRelative(url)) else url

    /**
     * Like replaceCdnToBaseUrl, but the given language becomes the first segment, for example
     * baseUrl + "fr/" + the CDN path.
     */
    override fun replaceCdnToBaseUrlWithLanguage(url: String, language: String): String =
        if (isCdnUrl(url)) getUrlAbsolute("$language/${getCdnUrlRelative(url)}") else url

    /**
     * TRANSFERS_URL is filled in order with the current language, the city path after
     * removeFirstAndLastBar, and the word "transfers".
     */
    override fun getTransfersUrl(cityPath: String): String =
        CoreUrls.TRANSFERS_URL.value.format(currentLanguage(), cityPath.removeFirstAndLastBar(), "transfers")

    /**
     * Country and city are joined as given; only relativePath loses a leading slash.
     */
    override fun getFullUrlGalleryImage(country: String, city: String, relativePath: String): String =
        CoreUrls.URL_CDN.value + "$country/$city/" + removeStartSlash(relativePath)

    override fun addEndSlash(path: String): String = if (path.endsWith("/")) path else "$path/"

    override fun removeEndSlash(path: String): String = path.removeLastBar()

    /**
     * The gallery URL followed by the guide size suffix and the image extension.
     */
    override fun getFullUrlGuideImage(country: String, city: String, relativePath: String): String =
        getFullUrlGalleryImage(country, city, relativePath) + CoreUrls.GUIDE_IMAGE_PREFIX_SIZE.value + CoreUrls.IMAGE_EXTENSION.value

    override fun getUrlSearchShort(language: String, query: String): String = CoreUrls.URL_AJAX_SEARCH_SHORT.value.format(language, query)

    override fun getUrlSearchAll(language: String, query: String): String = CoreUrls.URL_AJAX_SEARCH_ALL.value.format(language, query)

    override fun getCityImageUrl(imgSlugCountry: String, countryUrlTranslated: String, imgSlugCity: String, cityUrlTranslated: String): String =
        CoreUrls.URL_IMAGE_FORMAT.value.format(imgSlugCountry, imgSlugCity, cityUrlTranslated)

    override fun getUrlImageBraririoActivity(activity: LocalActivityModel): String = getUrlImageBraririoActivity(activity.activity)

    /**
     * Counts segments with the host and query removed. For example, "es/madrid/tour" gives true,
     * while "es/madrid" (two segments) and "xx/madrid/tour" give false.
     */
    override fun containsLanguageCityActivity(urlAbsolute: String): Boolean =
        segments(urlAbsolute).let { it.size >= 3 && it.first() in languages }

    override fun getUrlImageBraririoActivity(activity: CoreBraririoActivityModel): String =
        CoreUrls.URL_IMAGE_FORMAT.value.format(activity.imageSlugCountry, activity.imageSlugCity, activity.urlTranslated)

    override fun getFullSlug(relativeSlug: String): String = getUrlAbsolute(relativeSlug)

    /**
     * Uses the first stored image through the CDN; a null or empty image list falls back to the
     * URL built from the slugs.
     */
    override fun getMainActivityImageUrl(activity: CoreBraririoActivityModel): String =
        activity.images?.firstOrNull()?.let { getCdnUrlAbsolute(it) } ?: getUrlImageBraririoActivity(activity)

    override fun getFixSlashCityUrl(city: CoreCityModel): String = addEndSlash(city.urlAbsolute)

    /**
     * The path is given a leading slash before it is appended to url after removeLastBar.
     */
    override fun getActivityUrlAbsolute(url: String, path: String): String = url.removeLastBar() + addStartSlash(path)

    /**
     * Joins language, city and path under the site host, for example "en/rome" plus "tour" gives
     * baseUrl + "en/rome/tour".
     */
    override fun getActivityUrlAbsoluteWithoutLanguageAndCity(path: String, language: String, city: String): String =
        getUrlAbsolute("$language/$city" + addStartSlash(path))

    override fun containsLanguage(url: String): Boolean = segments(url).any { it in languages }

    override fun getActivityUrlAbsolute(path: String): String = getUrlAbsolute(path)

    /**
     * Prefix test against the contact URL from the string resources.
     */
    override fun startsWithContactUrl(url: String): Boolean = url.startsWith(string(R.string.url_contact))

    override fun startsWithFaqUrl(url: String): Boolean = url.startsWith(string(R.string.url_faq_partial))

    override fun isFileUrl(url: String): Boolean = url.startsWith("file:")

    /**
     * A missing absolute URL yields just "/reviews".
     */
    override fun getUrlReviews(activity: CoreBraririoActivityModel): String = (activity.urlAbsolute ?: "").removeLastBar() + REVIEWS

    override fun getUrlReviews(localActivity: LocalActivityModel): String = getUrlReviews(localActivity.activity)

    override fun containsReviewsPartialUrl(url: String): Boolean = url.contains(REVIEWS)

    /**
     * Uses "&" when the URL already has a query and "?" otherwise, for example "a?x=1" gives
     * "a?x=1&currency=EUR".
     */
    override fun addCurrencyPath(urlAbsolute: String, currency: String): String =
        urlAbsolute + (if (urlAbsolute.contains("?")) "&" else "?") + "currency=$currency"

    override fun removeStartSlash(path: String): String = path.removePrefix("/")

    override fun addStartSlash(path: String): String = if (path.startsWith("/")) path else "/$path"

    override fun addSlashAtStart(destination: String): String = addStartSlash(destination)

    override fun removeDuplicateSlashes(url: String): String = url.replace("(?<!:)/{2,}".toRegex(), "/")

    override fun removeUrlBase(urlAbsolute: String): String = urlAbsolute.removePrefix(baseUrl)

    /**
     * With no "?" the whole string is returned; a "#" fragment is kept.
     */
    override fun removeQuery(path: String): String = path.substringBefore("?")

    override fun removeLastBar(url: String): String = url.removeLastBar()

    companion object {
        // Appended to activity URLs by getUrlReviews and searched for by
        // containsReviewsPartialUrl.
        private const val REVIEWS = "/reviews"
    }
}
