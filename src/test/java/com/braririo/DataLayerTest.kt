/*
 * Robolectric tests of the data layer against a local test server and the app's Room database.
 * They cover cities fetched and matched by URL, city lookups served from stored rows, and
 * favourites toggled for the stored user. They also cover activity details joined with city and
 * favourite rows, the auth token that expires last, and a device payment the server refuses. With
 * the values helper, first() is the earliest emission and last() the one meeting the predicate.
 */
package com.braririo

import com.braririo.core.CoreManager
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.app.domain.models.Status
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.braririo_activity_details.domain.CoreAbsBraririoActivityDetailsViewModel
import com.braririo.core.modules.cities.data.api.models.CitiesByCountryRequest
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.cities.data.repositories.CoreCityRepository
import com.braririo.core.modules.cities.domain.CoreAbsCityViewModel
import com.braririo.core.modules.device_pay.data.api.PaymentTypes
import com.braririo.core.modules.device_pay.domain.PayWithDevicePayViewModel
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.core.modules.favourites.domain.CoreToggleFavouriteActivityViewModel
import com.braririo.core.modules.location_activity.data.models.CoreAuthTokenModel
import com.braririo.core.modules.prices.CorePriceModel
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.runBlocking
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    private val db get() = CoreManager.database
    private val base = "http://127.0.0.1:18080/"

    @Before
    fun server() {
        // Called before every test, so the server is running whichever test comes first.
        TestServer.ensure()
    }

    /**
     * Builds a city as stored rows look: urlAbsolute joins base, language and urlTranslated, so
     * florence in en gives base plus en/florence.
     */
    private fun storedCity(name: String, urlTranslated: String, language: String = "en") = CoreCityModel().apply {
        this.name = name
        this.urlTranslated = urlTranslated
        this.language = language
        urlAbsolute = "$base$language/$urlTranslated"
        countryUrl = "italy"
    }

    private fun activity(urlRelative: String, cityId: Int? = 1) = CoreBraririoActivityModel().apply {
        // id is the length of urlRelative, so uffizi gets 6 and pitti 5; ids differ only while the
        // slugs differ in length.
        id = urlRelative.length
        this.urlRelative = urlRelative
        urlAbsolute = "${base}en/florence/$urlRelative"
        name = "Uffizi tour"
        language = "en"
        cityUrlTranslated = "florence"
        this.cityId = cityId
        // Prices in two currencies: the wishlist event reads eur and the details test reads gbp.
        minPrice = CorePriceModel().apply { eur = 39.0; gbp = 34.0 }
    }

    @Test
    fun cityIsFetchedAndMatchedByItsUrl() {
        val homes = mutableListOf<CoreResource<CoreCityModel>>()
        val viewModel = object : CoreAbsCityViewModel() {
            override fun insertItemCustomHome(resource: CoreResource<CoreCityModel>) { homes.add(resource) }
        }
        // The requested URL ends in a slash while the matched city's urlAbsolute has none.
        viewModel.setCityUrlAbsolute("${base}en/florence/")
        val values = viewModel.city.values { it?.status == Status.SUCCESS }
        assertEquals(Status.LOADING, values.first()!!.status)
        val city = values.last()!!.data!!
        assertEquals("Italy", city.countryName)
        assertEquals("italy", city.countryUrl)
        assertEquals("${base}en/florence", city.urlAbsolute)
        assertEquals("en", city.language)
        // latitudeSinRad holds the sine of the latitude in radians: 43.7696 degrees gives about
        // 0.6918.
        assertEquals(Math.sin(Math.toRadians(43.7696)), city.latitudeSinRad, 1e-9)
        // The fetched city is also passed exactly once to insertItemCustomHome.
        assertEquals(city, homes.single().data)
        assertTrue(TestServer.log.contains("GET /api/app/destinations?lang=en -> 200"))
    }

    @Test
    fun cityThatMatchesNothingIsReportedAndNull() {
        var result: CoreResource<CoreCityModel>? = null
        // An unknown URL still gives SUCCESS with null data, and the miss is recorded with the URL
        // in the exception message.
        background { CoreCityRepository().getCity("${base}en/atlantis") { result = it } }
        assertEquals(Status.SUCCESS, result!!.status)
        assertNull(result!!.data)
        assertTrue(FirebaseCrashlytics.getInstance().exceptions.any { it.message!!.contains("atlantis") })
    }

    @Test
    fun storedCitiesAreReadWithoutAFetchAndOldLookupsFetch() {
        val repository = CoreCityRepository()
        // The first lookup fetches from the server and stores the city, which the DAO then returns
        // by translated name.
        val fetched = repository.getCitiesByNameTranslated(mapOf("madrid" to "Madrid")).values { it?.status == Status.SUCCESS }
        assertEquals(listOf("Spain"), fetched.last()!!.data!!.map { it.countryName })
        assertEquals("${base}en/madrid", repository.cityDao.getCitiesByNameTranslated(listOf("madrid"), "en").values { !it.isNullOrEmpty() }.last()!!.single().urlAbsolute)

        // Cities inserted straight into the DAO must come back from the lookups by name and by
        // country.
        background { repository.cityDao.insert(listOf(storedCity("Florence", "florence"), storedCity("Pisa", "pisa"))) }

        val byName = repository.getCitiesByNameTranslated(mapOf("pisa" to "Pisa")).values { it?.status == Status.SUCCESS }
        assertEquals(listOf("Pisa"), byName.last()!!.data!!.map { it.name })

        val byCountry = repository.getCitiesByLanguageAndCountry(CitiesByCountryRequest("en", "italy", "/italy/"))
            .values { it?.status == Status.SUCCESS }
        assertEquals(setOf("Florence", "Pisa"), byCountry.last()!!.data!!.map { it.name }.toSet())

        // getCityOld on a stored city's URL returns it with its country name.
        val old = repository.getCityOld("${base}en/pisa").values { it?.status == Status.SUCCESS }
        assertEquals("Italy", old.last()!!.data!!.countryName)
    }

    @Test
    fun favouritesAreToggledForTheSignedInUser() {
        // A row in users becomes the user that init reads, and whose email the stored favourites
        // carry.
        background { db.openHelper.writableDatabase.execSQL("INSERT INTO users (email) VALUES ('ana@example.com')") }
        val viewModel = CoreToggleFavouriteActivityViewModel()
        viewModel.init()
        eventually { viewModel.favouriteActivities.value?.isSuccess == true }
        assertEquals("ana@example.com", viewModel.user!!.email)
        assertTrue(viewModel.favouriteActivities.value!!.data!!.avs.isEmpty())

        val model = LocalActivityModel().apply { activity = activity("uffizi") }
        // Toggling marks the activity and logs add_to_wishlist with price 39.0 in EUR; after
        // refresh, the one stored favourite carries the user's email.
        viewModel.toggle(model)
        eventually { model.isFavourite }
        val wish = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events.last()
        assertEquals("add_to_wishlist", wish.first)
        assertEquals(39.0, wish.second.getDouble("price"), 0.0)
        assertEquals("EUR", wish.second.getString("currency"))
        viewModel.refresh()
        eventually { viewModel.favouriteActivities.value!!.data!!.avs.size == 1 }
        assertEquals("ana@example.com", viewModel.favouriteActivities.value!!.data!!.avs.single().email)

        // A second toggle removes the favourite again.
        viewModel.toggle(model)
        eventually { !model.isFavourite }
        viewModel.refresh()
        eventually { viewModel.favouriteActivities.value!!.data!!.avs.isEmpty() }

        // Rows for two different users are written in raw SQL; only the first user's URL comes
        // back for that user's email.
        sql("INSERT INTO CoreFavouriteActivityDbModel VALUES ('${base}en/boboli', 'en', '', 'ana@example.com');\n" +
            "INSERT INTO CoreFavouriteActivityDbModel VALUES ('${base}en/pitti', 'en', '', 'leo@example.com');")
        assertEquals(listOf("${base}en/boboli"), background { db.getCoreFavouritesActivitiesDao().getSlugFavouritesActivities("ana@example.com") })
    }

    @Test
    fun activityDetailsJoinCityAndFavourite() {
        val homes = mutableListOf<Pair<Int, Int>>()
        val viewModel = object : CoreAbsBraririoActivityDetailsViewModel() {
            override fun insertItemCustomHome(cityId: Int, activityId: Int) { homes.add(cityId to activityId) }
        }
        val stored = activity("uffizi")
        // Seeds a city, the activity and a favourite row for it so the details query can join all
        // three.
        background {
            db.getCityDao().insert(storedCity("Florence", "florence"))
            db.getCoreFavouritesActivitiesDao().insertActivity(stored)
            db.getCoreFavouritesActivitiesDao().insertFavouriteActivity(
                com.braririo.core.modules.favourites.data.db.CoreFavouriteActivityDbModel(stored.urlAbsolute!!, "en", stored.id, "ana@example.com")
            )
        }
        viewModel.setBraririoActivity(LocalActivityModel().apply { activity = activity("uffizi") })
        val details = viewModel.activityDetails.values { it?.data != null }.last()!!.data!!
        assertEquals("Florence", details.cityName)
        assertTrue(details.isFavourite)
        assertEquals("ana@example.com", details.email)
        assertEquals(34.0, details.activity.minPrice!!.gbp, 0.0)
        // insertItemCustomHome receives cityId 1 and the uffizi id 6.
        assertEquals(listOf(1 to stored.id), homes)

        // The renamed activity is read back through the suspend query by language and urlRelative.
        background { db.getCoreBraririoActivityDetailsDao().update(stored.apply { name = "Uffizi at dusk" }) }
        assertEquals("Uffizi at dusk", runBlocking { db.getCoreBraririoActivityDetailsDao().getActivityDetailsSuspend("en", "uffizi") }!!.name)

        // With cityId null and a city name that matches no stored city, the details query returns
        // null.
        background { db.getCoreFavouritesActivitiesDao().insertActivity(activity("pitti").apply { cityUrlTranslated = "nowhere"; cityId = null }) }
        assertNull(runBlocking { db.getCoreBraririoActivityDetailsDao().getActivityDetailsSuspend("en", "pitti") })
    }

    @Test
    fun newestAuthTokenWins() {
        val dao = db.getAuthTokenDao()
        val now = LocalDateTime(2026, 12, 16, 10, 0)
        background {
            // Three tokens are inserted out of order of expiry; every getter must return the one
            // that expires latest, two hours after now.
            dao.insertToken(CoreAuthTokenModel("old", now.minusDays(1)))
            dao.insertToken(CoreAuthTokenModel("new", now.plusHours(2)))
            dao.insertToken(CoreAuthTokenModel("old", now.minusDays(2)))
        }
        assertEquals("new", background { dao.getAuthTokenBackground() }!!.token)
        assertEquals(now.plusHours(2), runBlocking { dao.getAuthTokenSuspend() }!!.expiresIn)
        assertEquals("new", dao.getAuthToken().values { it != null }.last()!!.token)
    }

    @Test
    fun deviceIsPaidThroughTheServerWhichRefuses() {
        val viewModel = PayWithDevicePayViewModel()
        // 12.5 EUR reaches the server as 1250, which its log records; the refusal still arrives as
        // SUCCESS with resultCode Refused.
        viewModel.setPaymentRequest(12.5, "EUR", "google-token", PaymentTypes.GOOGLE_PAY)
        val values = viewModel.paymentResponse.values { it?.status != Status.LOADING }
        assertEquals(Status.LOADING, values.first()!!.status)
        val answer = values.last()!!
        assertEquals(Status.SUCCESS, answer.status)
        assertEquals("Refused", answer.data!!.resultCode)
        // A fixed prefix followed by exactly ten lower-case letters.
        assertTrue(answer.data!!.merchantReference!!.matches(Regex("200428[a-z]{10}")))
        assertTrue(TestServer.log.contains("of 1250 refused"))

        // An empty token ends in ERROR, with a message that mentions the token.
        viewModel.setPaymentRequest(3.0, "EUR", "", PaymentTypes.GOOGLE_PAY)
        val failed = viewModel.paymentResponse.values { it?.status == Status.ERROR }.last()!!
        assertTrue(failed.message!!.contains("token"))
        assertFalse(failed.isSuccess)
    }
}
