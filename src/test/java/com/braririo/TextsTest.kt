/*
 * Robolectric tests for the text and URL helpers shared by the screens: activity type codes,
 * prices, durations, distances and ratings, server error messages, language names, the view text
 * helpers, per-language city texts and URLs, dates, and the distance comparator. Most checks are
 * pure input-to-output pairs. The city helpers read the saved app language, so
 * perLanguageTextsAndUrls saves a language with saveLangApp before asserting on them. Each pair
 * below fixes a rounding rule or a boundary that callers rely on.
 */
package com.braririo

import android.view.View
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.braririo.app.commons.date_utils.DateUtilsImpl
import com.braririo.app.commons.exclusive_cities.ExclusiveCities
import com.braririo.app.commons.language_utils.SupportedLanguagesImpl
import com.braririo.app.commons.string_utils.CityTextsImpl
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.extensions.buildDuration
import com.braririo.core.app.commons.extensions.buildErrorMessage
import com.braririo.core.app.commons.extensions.buildPriceTextSymbol
import com.braririo.core.app.commons.extensions.formatDistance
import com.braririo.core.app.commons.extensions.formatRating
import com.braririo.core.app.commons.extensions.formattedDurationText
import com.braririo.core.app.commons.extensions.getTextActivityType
import com.braririo.core.app.commons.extensions.resTextLanguage
import com.braririo.core.app.commons.extensions.withText
import com.braririo.core.app.commons.extensions.withTextOrGone
import com.braririo.core.app.commons.string_utils.getCheckoutEmpty
import com.braririo.core.app.commons.string_utils.getGiftBraririoConfirmedUrl
import com.braririo.core.app.commons.string_utils.getGiftBraririoUrl
import com.braririo.core.modules.braririo_activities.data.models.FavouriteActivityDistanceAscComparator
import com.braririo.core.modules.change_language.presentation.CustomLocale
import com.braririo.core.modules.favourites.data.LocalActivityModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class TextsTest {

    @Test
    fun activityTypeByCode() {
        // Each asserted code maps to a fixed text; some codes, such as 2 and 110, give an empty
        // string.
        assertEquals("Spanish", 1.getTextActivityType())
        assertEquals("Spanish", 19.getTextActivityType())
        assertEquals("English", 20.getTextActivityType())
        assertEquals("English", 109.getTextActivityType())
        assertEquals("Portuguese", 205.getTextActivityType())
        assertEquals("French", 300.getTextActivityType())
        assertEquals("Italian", 409.getTextActivityType())
        assertEquals("Bus and ticket", 61.getTextActivityType())
        assertEquals("", 110.getTextActivityType())
        assertEquals("", 2.getTextActivityType())
    }

    @Test
    fun pricesDurationsDistancesAndRatings() {
        // Whole prices drop their decimals, fractional ones keep two, the sign defaults to €, and
        // zero or negative prices read "Free".
        assertEquals("25.50 €", 25.5.buildPriceTextSymbol())
        assertEquals("30 £", 30f.buildPriceTextSymbol("£"))
        assertEquals("Free", 0.0.buildPriceTextSymbol())
        assertEquals("Free", (-3.0).buildPriceTextSymbol())

        // Minutes to text: 60 already counts as "< 1h"; 1439 / 60 = 23.98 rounds to "24.0 h",
        // while 1440 switches to days; 120 shows "2 h" with no decimal.
        assertEquals("< 1h", 60.buildDuration())
        assertEquals("1.5 h", 90.buildDuration())
        assertEquals("24.0 h", 1439.buildDuration())
        assertEquals("1 days", 1440.buildDuration())
        assertEquals("2 h", 120.buildDuration())

        // 0 minutes reads "Optional", and 2900 / 1440 = 2.01 gives "2 days".
        assertEquals("45 min", 45.formattedDurationText())
        assertEquals("1 h", 60.formattedDurationText())
        assertEquals("1.5 h", 90.formattedDurationText())
        assertEquals("2 days", 2900.formattedDurationText())
        assertEquals("Optional", 0.formattedDurationText())

        // Up to 1000 the distance stays in metres; above it kilometres are rounded to one decimal
        // with a trailing .0 dropped, so 1999 becomes "2 km".
        assertEquals("1000 m", 1000.formatDistance())
        assertEquals("1 km", 1001.formatDistance())
        assertEquals("1.5 km", 1500.formatDistance())
        assertEquals("2 km", 1999.formatDistance())
        assertEquals("2.5 km", 2500.4.formatDistance())

        // 7.56 rounds to "7.6 / 10", but the Float 8.0f gives a bare "8".
        assertEquals("7.6 / 10", 7.56.formatRating())
        assertEquals("8", 8.0f.formatRating())
    }

    @Test
    fun serverMessagesBecomeAppErrors() {
        // Known server texts become fixed English messages, and the email argument is put into the
        // text; the match ignores case, since an upper-case word still matches, and any other text
        // gives the generic message.
        assertEquals("The email address is not valid.", "La direcci\u00f3n de correo no es v\u00e1lida.".buildErrorMessage(""))
        assertEquals(
            "The email a@b.com is already registered.",
            "el correo electr\u00f3nico a@b.com ya est\u00e1 REGISTRADO".buildErrorMessage("a@b.com")
        )
        assertEquals("Something went wrong. Please try again.", "Otro error".buildErrorMessage("a@b.com"))
    }

    @Test
    fun languageNamesAndTextViews() {
        // Language codes must be lower case: "EN" gives null.
        assertEquals("Español", "es".resTextLanguage())
        assertEquals("English", "en".resTextLanguage())
        assertNull("EN".resTextLanguage())

        val view = TextView(RuntimeEnvironment.getApplication())
        // withTextOrGone hides the view for both empty and null text, while withText shows it
        // again.
        view.withTextOrGone("")
        assertEquals(View.GONE, view.visibility)
        view.withText("Uffizi")
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Uffizi", view.text.toString())
        view.withTextOrGone(null)
        assertEquals(View.GONE, view.visibility)
    }

    @Test
    fun perLanguageTextsAndUrls() {
        assertEquals("compra/vacio", CustomLocale.LOCALE_SPANISH.getCheckoutEmpty())
        assertEquals("checkout/empty", CustomLocale.LOCALE_ENGLISH.getCheckoutEmpty())
        // The gift URL gets a language segment and the confirmed URLs do not; a base with or
        // without a trailing slash gives a single slash.
        assertEquals("https://x.example/es/regalar", CustomLocale.LOCALE_SPANISH.getGiftBraririoUrl("https://x.example/"))
        assertEquals("https://x.example/confirmado", CustomLocale.LOCALE_PORTUGUESE.getGiftBraririoConfirmedUrl("https://x.example/"))
        assertEquals("https://x.example/confirme", CustomLocale.LOCALE_FRENCH.getGiftBraririoConfirmedUrl("https://x.example"))

        val cityTexts = CityTextsImpl()
        // getCityName ignores case, and an unlisted language falls back to the English name.
        assertEquals("firenze", cityTexts.getCityName("IT"))
        assertEquals("florence", cityTexts.getCityName("de"))
        assertEquals("https://www.city-guide-es.example/actividades/florencia", cityTexts.getUrlActivities("es"))
        assertEquals("https://www.city-guide-en.example/activities/florence", cityTexts.getDefaultUrlActivities())
        // The current city name and URL follow the saved language, here Portuguese.
        CoreManager.sharedPreferences.saveLangApp("pt")
        assertEquals("florenca", cityTexts.getCurrentCityName())
        assertEquals("https://www.city-guide-pt.example", cityTexts.getCurrentUrlCity())

        assertEquals(listOf("en", "es", "fr", "it", "pt"), SupportedLanguagesImpl().getSupportedLanguages())
        // For English the Iceland list is empty and the Egyptian list starts with cairo.
        assertEquals(emptyList<String>(), ExclusiveCities().getOldIcelandCitiesByLang())
        CoreManager.sharedPreferences.saveLangApp("en")
        assertEquals("cairo", ExclusiveCities().getEgyptianCitiesByLang().first().urlPartial)

        val dates = DateUtilsImpl()
        // Only year, month and day are set; the rest of "now" stays but does not reach the
        // formatted date.
        val calendar = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 5) }
        assertEquals("05 March 2024", dates.getFullDateFormat(calendar))
        // Parsing and formatting with the same pattern must round-trip the string unchanged.
        assertEquals("2024-03-05T10:00:00", dates.isoDateFormat.format(dates.isoDateFormat.parse("2024-03-05T10:00:00")!!))
    }

    @Test
    fun activitiesSortNearestFirst() {
        fun activity(name: String, latitude: Double?, longitude: Double?) = LocalActivityModel().apply {
            this.activity.name = name
            this.activity.latitude = latitude
            this.activity.longitude = longitude
        }
        val florence = 43.77 to 11.25
        val list = listOf(activity("Rome", 41.9, 12.5), activity("Pisa", 43.72, 10.4), activity("Nowhere", null, null))
        // Ascending by distance from the given point: Pisa (0.05° lat, 0.85° lon away) before Rome
        // (1.87°, 1.25°); an activity without coordinates sorts last.
        val sorted = list.sortedWith(FavouriteActivityDistanceAscComparator(florence.first, florence.second))
        assertEquals(listOf("Pisa", "Rome", "Nowhere"), sorted.map { it.name })
    }
}
