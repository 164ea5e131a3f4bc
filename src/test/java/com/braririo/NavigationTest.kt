/*
 * Robolectric tests for the language screen, the navigator helpers and DeepLinkManager's routing.
 * The tests set the starting language by saving it to preferences before the screen opens. Every
 * outcome is read as the next intent started on the application shadow, which started() consumes.
 * Guide page lookups by slug run against the example database rows and finish asynchronously, so
 * those checks wait in eventually or drainBackground before reading the intent.
 */
package com.braririo

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import com.braririo.app.commons.navigator
import com.braririo.app.presentation.deep_links.DeepLinkManager
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.core.app.commons.coreNavigator
import com.braririo.core.app.presentation.activities.CoreDefaultWebViewActivity
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.modules.change_language.presentation.ChangeLanguageActivity
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.guide_pages.presentation.GuidePageActivity
import com.braririo.modules.what_to_see.domain.FavouritePageModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {

    private val app = RuntimeEnvironment.getApplication()
    private fun started(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * resolveActivity proves the activity is declared in the manifest and can be reached by class
     * name, not only built directly by Robolectric.
     */
    private fun openChangeLanguage(): ChangeLanguageActivity {
        val intent = Intent().setClassName(app, ChangeLanguageActivity::class.java.name)
        assertNotNull(app.packageManager.resolveActivity(intent, 0))
        return Robolectric.buildActivity(ChangeLanguageActivity::class.java, intent).setup().get()
    }

    @Test
    fun changeLanguageSavesAndAppliesTheChosenLanguageAndOpensItsHome() {
        // The saved language decides which radio button starts checked.
        CoreManager.sharedPreferences.saveLangApp("it")
        val activity = openChangeLanguage()
        assertEquals("Language", activity.findViewById<TextView>(R.id.tvToolbarTitle).text)
        assertTrue(activity.findViewById<RadioButton>(R.id.radioLanguageItalian).isChecked)

        activity.findViewById<RadioButton>(R.id.radioLanguagePortuguese).performClick()
        // The toolbar icon confirms the choice. It shows the loading view, opens the Portuguese
        // home in the web view and finishes the screen.
        activity.findViewById<ImageView>(R.id.iconToolbar).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loading).visibility)
        val home = started()!!
        assertEquals(CoreDefaultWebViewActivity::class.java.name, home.component!!.className)
        assertEquals("http://127.0.0.1:18080/pt", home.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))
        // Exact equality: the home intent carries NEW_TASK and CLEAR_TASK, which replace the
        // task's stack, and no other flags.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, home.flags)
        assertTrue(activity.isFinishing)
        // The language switch completes asynchronously, so the test waits for it before reading
        // the resource configuration.
        eventually { CoreManager.languageUtils.currentLanguage == "pt" }
        assertEquals("pt", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun backWithoutAChangeClosesAndAnUnlistedLanguageChecksEnglish() {
        // A language missing from the screen's list falls back to English being checked.
        CoreManager.sharedPreferences.saveLangApp("de")
        val activity = openChangeLanguage()
        assertTrue(activity.findViewById<RadioButton>(R.id.radioLanguageEnglish).isChecked)
        // Back with no change only finishes; no intent is started.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(started())
    }

    @Test
    fun navigatorCallsLandOnRealPlaces() {
        val activity = openChangeLanguage()
        coreNavigator.navigateToExternalWeb(activity, "https://maps.example/florence")
        assertEquals(Intent.ACTION_VIEW, started()!!.action)

        coreNavigator.navigateHelpWeb(activity)
        // The help page uses the contact URL on the localhost host, not the base URL used by the
        // cart and detail pages.
        assertEquals("http://localhost:18080/en/contact", started()!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))

        navigator.navigateToCart(activity)
        assertEquals("http://127.0.0.1:18080/en/cart", started()!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))

        // The details page opens the activity's absolute URL and uses its name as the toolbar
        // title.
        navigator.navigateToBraririoActivityDetails(activity, LocalActivityModel().apply {
            this.activity.urlAbsolute = "http://127.0.0.1:18080/en/florence/uffizi-tour"; this.activity.name = "Uffizi tour"
        })
        val details = started()!!
        assertEquals("http://127.0.0.1:18080/en/florence/uffizi-tour", details.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))
        assertEquals("Uffizi tour", details.getStringExtra(CoreDefaultWebViewActivity.KEY_TITLE_TOOLBAR))

        navigator.navigateToInteractiveMap(activity, FavouritePageModel("uffizi", "en", "Uffizi", latitude = 43.7, longitude = 11.2))
        assertEquals("geo", started()!!.data!!.scheme)

        insertExampleRows()
        navigator.navigateToGuidePageFromSearch(activity, "uffizi-gallery")
        var guide: Intent? = null
        // The intent is kept with also{}, because calling started() again would consume the next
        // intent instead of returning this one.
        eventually { started()?.also { guide = it } != null }
        assertEquals(GuidePageActivity::class.java.name, guide!!.component!!.className)
        assertEquals("uffizi-gallery", (guide!!.getSerializableExtra("KEY_MENU_PAGE") as MenuGuidePageModel).slug)

        // A slug with no matching row launches nothing once the lookup's disk work has drained.
        navigator.navigateToGuidePageFromSearch(activity, "no-such-page")
        drainBackground()
        assertNull(started())
    }

    /**
     * Launches DeepLinkManager with a VIEW intent for the URL, waits until it finishes itself, and
     * returns it with whatever it started, possibly null.
     */
    private fun deepLink(url: String): Pair<DeepLinkManager, Intent?> {
        val activity = Robolectric.buildActivity(DeepLinkManager::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(url))).setup().get()
        eventually { activity.isFinishing }
        return activity to started()
    }

    @Test
    fun deepLinksOpenTheGuidePageOfTheirLastSegmentOrTheWeb() {
        insertExampleRows()
        // For a known host with a language and a slug, the last path segment picks the guide page.
        val (_, twoParameters) = deepLink("https://www.guide-en.example/en/uffizi-gallery")
        assertEquals("uffizi-gallery", (twoParameters!!.getSerializableExtra("KEY_MENU_PAGE") as MenuGuidePageModel).slug)

        // A single segment with a trailing slash still resolves to its menu page.
        val (_, oneParameter) = deepLink("https://www.guide-en.example/what-to-see/")
        assertEquals("what-to-see", (oneParameter!!.getSerializableExtra("KEY_MENU_PAGE") as MenuGuidePageModel).slug)

        // A path that matches no menu page opens the full original URL in the web view; a bare
        // host also goes to the web view.
        val (_, noMenuPage) = deepLink("https://www.guide-es.example/es/florencia")
        assertEquals("https://www.guide-es.example/es/florencia", noMenuPage!!.getStringExtra(CoreDefaultWebViewActivity.KEY_URL))

        val (_, noParameters) = deepLink("https://www.guide-it.example")
        assertEquals(CoreDefaultWebViewActivity::class.java.name, noParameters!!.component!!.className)

        // An unknown host finishes without starting anything.
        val (unknown, nothing) = deepLink("https://other.example/en/uffizi-gallery")
        assertTrue(unknown.isFinishing)
        assertNull(nothing)
        // The manifest declares a VIEW filter for another guide host, so at least one activity
        // resolves such a link.
        assertFalse(app.packageManager.queryIntentActivities(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.guide-fr.example/x")), 0).isEmpty())
    }
}
