/*
 * Robolectric tests of consent handling through the Didomi SDK. The tests drive the last
 * registered Didomi listener with SDK events and check that the Adjust, Facebook and Firebase
 * analytics switches follow each event. Each switch must also equal its stored flag in the app's
 * preferences. Other tests cover the one-time setup, showing the notice only in the prod
 * environment, and errors that clear the init flag and are recorded.
 */
package com.braririo

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.adjust.sdk.Adjust
import com.braririo.app.commons.preferences.SharedPreferencesManagerImpl
import com.braririo.core.CoreManager
import com.braririo.core.modules.cookies.CoreCookiesManagerImpl
import com.facebook.FacebookSdk
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ConsentTest {

    private val app = RuntimeEnvironment.getApplication()
    private val didomi = Didomi.getInstance()
    /**
     * A getter, so every use takes whichever listener is last at that moment.
     */
    private val listener get() = didomi.listeners.last()
    private val analytics = FirebaseAnalytics.getInstance(app)
    private val stored get() = app.getSharedPreferences(SharedPreferencesManagerImpl.NAME, Context.MODE_PRIVATE)

    /** The three tracking switches and their stored flags: Adjust, Facebook, Firebase analytics. */
    private fun tracking() = listOf(
        Adjust.isEnabled to stored.getBoolean(SharedPreferencesManagerImpl.KEY_TRACK_ADJUST, false),
        FacebookSdk.autoLogAppEvents to stored.getBoolean(SharedPreferencesManagerImpl.KEY_TRACK_FACEBOOK, false),
        analytics.collectionEnabled to stored.getBoolean(SharedPreferencesManagerImpl.KEY_TRACK_FIREBASE_ANALYTICS, false)
    ).map { (switch, flag) -> assertEquals(switch, flag); switch }

    /**
     * item_id values of all analytics events named didomi, in logging order; used to count what
     * the app reports to the SDK.
     */
    private fun didomiEvents() = analytics.events.filter { it.first == "didomi" }.map { it.second.getString("item_id") }

    @After
    fun releaseBuild() {
        // environment is shared static state, so it is reset to prod after each test for the ones
        // that follow.
        CoreManager.environment = "prod"
    }

    @Test
    fun appStartInitialisesConsentOnce() {
        assertEquals("braririo-consent-key", didomi.apiKey)
        assertTrue(didomi.isReady)
        assertTrue(didomiEvents().contains("init_didomi"))

        val before = didomiEvents().count { it == "getInstance" }
        // Clears the private static instance by reflection so the next getInstance builds a new
        // manager; the count rising by exactly one shows the second call reuses it.
        CoreCookiesManagerImpl::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val first = CoreCookiesManagerImpl.getInstance()
        assertSame(first, CoreCookiesManagerImpl.getInstance())
        assertEquals(before + 1, didomiEvents().count { it == "getInstance" })
    }

    @Test
    fun noticeIsShownOutsideDebugAndTestBuildsOnly() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // In the test environment, neither the dialog nor the forced notice hands an activity to
        // the SDK.
        CoreManager.environment = "test"
        CoreCookiesManagerImpl.getInstance().showCookiesDialog(activity)
        CoreCookiesManagerImpl.getInstance().forceShowCookiesNotice(activity)
        assertNull(didomi.noticeActivity)

        CoreManager.environment = "prod"
        CoreCookiesManagerImpl.getInstance().forceShowCookiesNotice(activity)
        assertSame(activity, didomi.noticeActivity)
        assertTrue(didomiEvents().contains("forceShowCookiesNotice"))
    }

    @Test
    fun agreeingAndDisagreeingSwitchAllTracking() {
        // Agreeing in the notice turns all three switches on, stores the init flag and configures
        // Adjust with the production environment.
        listener.noticeClickAgree(NoticeClickAgreeEvent())
        assertEquals(listOf(true, true, true), tracking())
        assertTrue(stored.getBoolean(SharedPreferencesManagerImpl.KEY_INIT_DIDOMI, false))
        assertEquals("production", Adjust.config!!.environment)

        listener.preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent())
        assertEquals(listOf(false, false, false), tracking())
    }

    @Test
    fun vendorChoicesSwitchTheirOwnTracking() {
        // Starting from all off, each of the three mapped vendor ids turns on exactly one switch,
        // in the order tracking() reports them.
        listener.preferencesClickDisagreeToAll(PreferencesClickDisagreeToAllEvent())
        listener.preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent("813"))
        assertEquals(listOf(true, false, false), tracking())
        listener.preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent("C:FACEBOOK-P3GAX3QD"))
        assertEquals(listOf(true, true, false), tracking())
        listener.preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent("c:googleana-W4pwUnkt"))
        assertEquals(listOf(true, true, true), tracking())
        // An unmapped vendor id changes no switch, whether agreed or disagreed.
        listener.preferencesClickVendorAgree(PreferencesClickVendorAgreeEvent("c:other-vendor"))
        listener.preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent("c:other-vendor"))
        assertEquals(listOf(true, true, true), tracking())
        listener.preferencesClickVendorDisagree(PreferencesClickVendorDisagreeEvent("813"))
        assertEquals(listOf(false, true, true), tracking())
    }

    @Test
    fun consentChangesFollowThePurposes() {
        listener.noticeClickAgree(NoticeClickAgreeEvent())
        // Both purposes are required but only cookies is enabled; as long as none is disabled, a
        // consent change turns all switches on.
        didomi.requiredPurposeIds.addAll(listOf("cookies", "analytics"))
        didomi.enabledPurposeIds.add("cookies")
        listener.consentChanged(ConsentChangedEvent())
        assertEquals(listOf(true, true, true), tracking())

        didomi.disabledPurposeIds.add("analytics")
        listener.consentChanged(ConsentChangedEvent())
        assertEquals(listOf(false, false, false), tracking())
        // While analytics stays disabled, a category agreement alone does not turn the switches
        // back on.
        listener.preferencesClickCategoryAgree(PreferencesClickCategoryAgreeEvent())
        assertEquals(listOf(false, false, false), tracking())

        didomi.disabledPurposeIds.clear()
        didomi.enabledPurposeIds.add("analytics")
        listener.consentChanged(ConsentChangedEvent())
        assertEquals(listOf(true, true, true), tracking())
        // The purpose sets belong to the shared SDK object, so they are emptied for later tests.
        didomi.enabledPurposeIds.clear()
        didomi.requiredPurposeIds.clear()
    }

    @Test
    fun errorsAreStoredAndRecorded() {
        listener.noticeClickAgree(NoticeClickAgreeEvent())
        // An error clears the init flag that the agreement set and records an exception carrying
        // the error's message.
        listener.error(ErrorEvent("no network"))
        assertFalse(stored.getBoolean(SharedPreferencesManagerImpl.KEY_INIT_DIDOMI, true))
        assertEquals("no network", FirebaseCrashlytics.getInstance().exceptions.last().message)

        listener.noticeClickAgree(NoticeClickAgreeEvent())
        // An error raised from the SDK object, not passed to the listener by the test, clears the
        // flag the same way.
        didomi.fireError()
        assertFalse(stored.getBoolean(SharedPreferencesManagerImpl.KEY_INIT_DIDOMI, true))
    }
}
