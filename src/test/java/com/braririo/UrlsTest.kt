/*
 * Robolectric tests for the URL layer: CoreUrls values taken from the build settings, coreUrlUtils
 * building and rewriting URLs, classifying them by page type, and Gson parsing of booking price
 * bodies. Expected values are built from two prefixes, the base URL and its CDN folder, so the
 * rules checked are how helpers join and strip slashes, pick base or CDN, and match paths per
 * language. The parsing test shows how a body's fields decide between prices, an error response
 * and hasErrors.
 */
package com.braririo

import com.braririo.core.CoreManager
import com.braririo.core.app.commons.coreUrlUtils
import com.braririo.core.app.commons.url.CoreUrls
import com.braririo.core.modules.bookings.booking_process_passenger_type.data.api.models.CoreBookingPricesParentResponse
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlsTest {

    private val base = "http://127.0.0.1:18080/"
    /**
     * The CDN prefix is the base URL followed by the folder cdn/.
     */
    private val cdn = "http://127.0.0.1:18080/cdn/"

    @Test
    fun coreUrlsComeFromTheBuildSettings() {
        assertEquals(CoreManager.buildConfig.baseUrl, CoreUrls.BASE_URL.value)
        assertEquals("${base}api/app/", CoreUrls.BASE_API_APPS_URL.value)
        // The voucher template takes language and two ids; its last segments, 1 and pdf, are fixed
        // text in the template.
        assertEquals("${base}es/voucher/7/99/1/pdf", CoreUrls.URL_DOWNLOAD_ACTIVITY_VOUCHER_PDF.value.format("es", "7", "99"))
        assertEquals(CoreManager.buildConfig.urlApiShort, coreUrlUtils.getApiShortUrl())
    }

    @Test
    fun urlsAreBuilt() {
        with(coreUrlUtils) {
            // A leading slash on the path is dropped when joining, so the result never has two
            // slashes after the base.
            assertEquals("${base}en/florence", getUrlAbsolute("/en/florence"))
            assertEquals("en/florence", getUrlRelative("${base}en/florence"))
            // With a leading slash the path goes under the CDN; without one it goes under the
            // base.
            assertEquals("${cdn}img/a.jpg", getUrlAbsoluteBaseOrCdn("/img/a.jpg"))
            assertEquals("${base}en/florence", getUrlAbsoluteBaseOrCdn("en/florence"))
            // An already absolute URL on another host is returned unchanged.
            assertEquals("https://other.example/x", getCompletedUrlFromRelative("https://other.example/x"))
            assertEquals("${base}en/florence", replaceCdnToBaseUrl("${cdn}en/florence"))
            // The CDN prefix is swapped for the base, and the language is put in front of the
            // path.
            assertEquals("${base}it/florence", replaceCdnToBaseUrlWithLanguage("${cdn}florence", "it"))
            assertEquals("${cdn}italia/florencia/gallery/1.jpg", getFullUrlGalleryImage("italia", "florencia", "/gallery/1.jpg"))
            // Guide images add "-portada-m.jpg" to the slug, while activity images add "-m.jpg" to
            // urlTranslated.
            assertEquals("${cdn}italia/florencia/duomo-portada-m.jpg", getFullUrlGuideImage("italia", "florencia", "duomo"))
            assertEquals("${cdn}italia/florencia/uffizi-m.jpg", getUrlImageBraririoActivity(CoreBraririoActivityModel().apply {
                imageSlugCountry = "italia"; imageSlugCity = "florencia"; urlTranslated = "uffizi"
            }))
            assertEquals("${base}es/ajaxsearch/duomo", getUrlSearchShort("es", "duomo"))
            assertEquals("${base}en/florence/uffizi", getActivityUrlAbsolute("${base}en/florence/", "uffizi"))
            // The trailing slash of urlAbsolute is removed before "/reviews" is added.
            assertEquals("${base}en/florence/uffizi/reviews", getUrlReviews(CoreBraririoActivityModel().apply { urlAbsolute = "${base}en/florence/uffizi/" }))
            // An existing query string makes the currency join with & instead of ?.
            assertEquals("${base}a?x=1&currency=EUR", addCurrencyPath("${base}a?x=1", "EUR"))
            // Repeated slashes in the path collapse to one, while the double slash after the
            // scheme stays.
            assertEquals("http://a.example/b/c", removeDuplicateSlashes("http://a.example//b///c"))
            assertEquals("a/b", removeQuery("a/b?c=d"))
            assertEquals("/a", addStartSlash("a"))
            assertEquals("a/", addEndSlash("a"))
            assertEquals("a", removeEndSlash("a/"))
        }
    }

    @Test
    fun urlsAreClassified() {
        with(coreUrlUtils) {
            // Only base-host URLs with a segment after the city count as activity details; the
            // same path on another host does not.
            assertTrue(isActivityDetailsUrl("${base}en/florence/uffizi"))
            assertFalse(isActivityDetailsUrl("${base}en/florence"))
            assertFalse(isActivityDetailsUrl("https://other.example/en/florence/uffizi"))
            assertTrue(isCheckoutConfirmation("${base}es/compra/confirmacion"))
            assertTrue(isCheckoutEmpty("${base}fr/achat/vide"))
            assertTrue(isCheckoutError("${base}en/checkout/error"))
            assertFalse(isCheckoutError("${base}en/checkout"))
            assertTrue(isInCart("${base}en/cart/12/34"))
            // The PDF check ignores case and any query string.
            assertTrue(isPdf("${base}file.PDF?download=1"))
            assertTrue(isPrintPdf("x?print=true"))
            // The bare base and the English root count as home; the Spanish root does not.
            assertTrue(isHome(base))
            assertTrue(isHome("${base}en/"))
            assertFalse(isHome("${base}es/"))
            assertTrue(isExternalUrl("https://other.example"))
            // A CDN URL shares the base host, so it is not external.
            assertFalse(isExternalUrl("${cdn}a.jpg"))
            assertTrue(isCdnUrl("${cdn}a.jpg"))
            assertTrue(containsLanguage("${base}pt/florenca"))
            assertTrue(containsReviewsPartialUrl("${base}en/a/reviews"))
            assertTrue(startsWithContactUrl("http://localhost:18080/en/contact?x"))
            assertTrue(isFileUrl("file:/sdcard/a.jpg"))
        }
    }

    @Test
    fun bookingPricesBodiesAreParsed() {
        // A body with a ticket type fills bookingPrices and leaves errorResponse null.
        val valid = CoreManager.gson.fromJson(
            """{"productTypes":[],"ticketTypes":[{"id":1,"name":"Adult"}],"prices":[],"singleSupplements":[],"seats":0,"activityType":1,"minPaxes":1,"maxPaxes":0}""",
            CoreBookingPricesParentResponse::class.java
        )
        assertEquals("Adult", valid.bookingPrices!!.ticketTypes.first().name)
        assertNull(valid.errorResponse)
        assertFalse(valid.hasErrors())

        // With no ticket types, and no activityType or minPaxes, bookingPrices stays null and
        // errorResponse is set. hasErrors is true only in the third case, where the body holds an
        // errors array.
        val empty = CoreManager.gson.fromJson(
            """{"productTypes":[],"ticketTypes":[],"prices":[],"singleSupplements":[],"seats":0,"maxPaxes":0}""",
            CoreBookingPricesParentResponse::class.java
        )
        assertNull(empty.bookingPrices)
        assertNotNull(empty.errorResponse)
        assertFalse(empty.hasErrors())

        val error = CoreManager.gson.fromJson("""{"errors":["No seats left"]}""", CoreBookingPricesParentResponse::class.java)
        assertNull(error.bookingPrices)
        assertTrue(error.hasErrors())
    }
}
