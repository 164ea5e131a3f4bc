package com.braririo.core.modules.cookies

import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.core.app.commons.analytics.Params
import com.braririo.core.app.data.track_events.AdjustTrackEventManagerImpl
import com.braririo.kosmo.lowerCase
import com.braririo.kosmo.string
import com.facebook.FacebookSdk
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.NoticeClickMoreInfoEvent
import io.didomi.sdk.events.NoticeClickPrivacyPolicyEvent
import io.didomi.sdk.events.NoticeClickViewVendorsEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickAgreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickCategoryAgreeEvent
import io.didomi.sdk.events.PreferencesClickCategoryDisagreeEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickDisagreeToAllVendorsEvent
import io.didomi.sdk.events.PreferencesClickPurposeAgreeEvent
import io.didomi.sdk.events.PreferencesClickPurposeDisagreeEvent
import io.didomi.sdk.events.PreferencesClickResetAllPurposesEvent
import io.didomi.sdk.events.PreferencesClickSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickVendorAgreeEvent
import io.didomi.sdk.events.PreferencesClickVendorDisagreeEvent
import io.didomi.sdk.events.PreferencesClickVendorSaveChoicesEvent
import io.didomi.sdk.events.PreferencesClickViewPurposesEvent
import io.didomi.sdk.events.PreferencesClickViewVendorsEvent
import io.didomi.sdk.events.ReadyEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.SyncDoneEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class CoreCookiesManagerImpl private constructor() : CoreCookiesManager {

    /**
     * contentType defaults to itemId, so single-argument calls send the same text in both fields.
     */
    private fun sendAnalyticsEvent(itemId: String, contentType: String = itemId) {
        CoreManager.analytics.logEvent(
            Params.EventKey.DIDOMI, Bundle().apply {
                putString(Params.EventType.ITEM_ID.value, itemId)
                putString(Params.EventType.CONTENT_TYPE.value, contentType)
            })
    }

    override fun initialize(application: Application, isDebug: Boolean) {
        // This is logged before the try block, so it is sent even when initialization throws.
        sendAnalyticsEvent("init_didomi")
        try {
            // The log level is set before initialize so that the SDK's own startup is logged at
            // debug level.
            if (CoreManager.isDebugOrTest()) Didomi.getInstance().setLogLevel(Log.DEBUG)

            Didomi.getInstance().initialize(
                application, string(R.string.api_key_didiomi), null, null, null, false
            )

            // The onError callback is registered at once, so a failed initialization, which never
            // reports ready, still reaches it. The event listener is registered only after the SDK
            // reports ready; until then, consent clicks reach no handler.
            Didomi.getInstance().onError(object : DidomiCallable<Exception?> {
                override fun call() {
                    sendAnalyticsEvent("onError")
                    CoreManager.crashlytics.recordException("Didomi has exploded ¯\\_(ツ)_/¯")
                    // SDK failures store false, while every consent handler stores the
                    // no-argument setInitDidomi(). The two paths overwrite each other, and
                    // the last one to run wins.
                    CoreManager.sharedPreferences.setInitDidomi(false)
                }
            })

            Didomi.getInstance().onReady(object : DidomiCallable<Exception?> {
                override fun call() {
                    addEventListener()

                }
            })
        } catch (e: Exception) {
            CoreManager.crashlytics.recordException("Didomi has exploded ¯\\_(ツ)_/¯ ------ $e")
        }
    }

    /**
     * The consent UI is set up only outside debug and test builds. The package name is added to
     * the content type.
     */
    override fun showCookiesDialog(activity: AppCompatActivity) {
        if (!CoreManager.isDebugOrTest()) {
            sendAnalyticsEvent("showCookiesDialog", "showCookiesDialog ${activity.packageName}")
            Didomi.getInstance().setupUI(activity)

        }
    }

    /**
     * The notice is forced to show only outside debug and test builds, even when consent was
     * already given.
     */
    override fun forceShowCookiesNotice(activity: AppCompatActivity) {
        if (!CoreManager.isDebugOrTest()) {
            sendAnalyticsEvent("forceShowCookiesNotice", "forceShowCookiesNotice ${activity.packageName}")
            Didomi.getInstance().forceShowNotice(activity)
        }

    }

    override fun addEventListener() {
        // In debug or test builds no listener is registered, so consent choices there never change
        // the stored tracking flags or the SDK switches.
        if (!CoreManager.isDebugOrTest()) {
            Didomi.getInstance().addEventListener(
                object : EventListener() {
                    /**
                     * Provides details about the consent status when the user decides to agree to all purposes and vendors on the notice.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
                        // Agreeing on the notice enables all three vendors without looking at
                        // individual purposes or vendors.
                        sendAnalyticsEvent("noticeClickAgree")
                        CoreManager.sharedPreferences.setInitDidomi()
                        enableAllTracks()
                    }

                    /**
                     * Provides details about the consent status when the user decides to disagree on the notice.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
                        // This defers to the base listener and sends no analytics, so refusing on
                        // the notice changes no tracking flags here. Any resulting consentChanged
                        // event is handled separately.
                        super.noticeClickDisagree(event)
                    }

                    /**
                     * User agreed to all purposes and vendors for all categories.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickAgreeToAll(event: PreferencesClickAgreeToAllEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        // This shares the event name "vendorAgreeAll" with
                        // preferencesClickAgreeToAllVendors, so the two clicks look the same in
                        // analytics.
                        sendAnalyticsEvent("vendorAgreeAll")
                        enableAllTracks()
                    }

                    /**
                     * User disagreed to all purposes and vendors for all categories.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickDisagreeToAll(event: PreferencesClickDisagreeToAllEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        // This shares the event name "vendorDisagreeAll" with
                        // preferencesClickDisagreeToAllVendors.
                        sendAnalyticsEvent("vendorDisagreeAll")
                        // The summary event is sent before disableAllTracks(), so it is logged
                        // before CoreManager.analytics.disable() runs.
                        disableAllTracks()
                    }

                    /**
                     * User clicked to Accept a purpose.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickPurposeAgree(event: PreferencesClickPurposeAgreeEvent) {
                        sendAnalyticsEvent("preferencesClickPurposeAgree")
                    }

                    /**
                     * User clicked to Deny a purpose.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickPurposeDisagree(event: PreferencesClickPurposeDisagreeEvent) {
                        sendAnalyticsEvent("preferencesClickPurposeDisagree")
                    }

                    /**
                     * User agreed to all purposes.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickAgreeToAllPurposes(event: PreferencesClickAgreeToAllPurposesEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("purposesAgreeAll")
                        enableAllTracks()
                    }

                    /**
                     * User disagreed to all purposes.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickDisagreeToAllPurposes(event: PreferencesClickDisagreeToAllPurposesEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("purposesDisagreeAll")
                        disableAllTracks()
                    }

                    /**
                     * User reset all purposes.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickResetAllPurposes(event: PreferencesClickResetAllPurposesEvent) {
                        super.preferencesClickResetAllPurposes(event)
                    }

                    /**
                     * User agreed to all vendors.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickAgreeToAllVendors(event: PreferencesClickAgreeToAllVendorsEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("vendorAgreeAll")
                        enableAllTracks()
                    }

                    /**
                     * User disagreed to all vendors.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickDisagreeToAllVendors(event: PreferencesClickDisagreeToAllVendorsEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("vendorDisagreeAll")
                        disableAllTracks()
                    }

                    /**
                     * User clicked to Accept a category.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickCategoryAgree(event: PreferencesClickCategoryAgreeEvent) {
                        // Accepting one category enables the three vendors only once every
                        // required purpose is enabled and none is disabled, as in consentChanged.
                        // It is logged under the same name as an all-categories accept.
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("categoriesAgreeAll")
                        val didomi = Didomi.getInstance()
                        if (didomi.disabledPurposeIds.isEmpty() && didomi.enabledPurposeIds.size == didomi.requiredPurposeIds.size) enableAllTracks()
                    }

                    /**
                     * User clicked to Deny a category.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickCategoryDisagree(event: PreferencesClickCategoryDisagreeEvent) {
                        // Refusing any single category disables all three vendors, whichever
                        // category was clicked.
                        CoreManager.sharedPreferences.setInitDidomi()
                        sendAnalyticsEvent("categoriesDisagreeAll")
                        disableAllTracks()
                    }

                    /**
                     * User clicked on View Purposes in the preference screen.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickViewPurposes(event: PreferencesClickViewPurposesEvent) {
                        super.preferencesClickViewPurposes(event)
                    }

                    /**
                     * User clicked on View Vendors in the preference screen.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickViewVendors(event: PreferencesClickViewVendorsEvent) {
                        sendAnalyticsEvent("preferencesClickViewVendors")
                    }

                    /**
                     * User clicked to Save Choices for a Purpose.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickSaveChoices(event: PreferencesClickSaveChoicesEvent) {
                        // Saving purpose choices only logs an event. Tracking changes come from
                        // the per-click handlers and from consentChanged.
                        sendAnalyticsEvent("preferencesClickSaveChoices")
                    }

                    /**
                     * User clicked to Accept a vendor.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickVendorAgree(event: PreferencesClickVendorAgreeEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()

                        // Both sides are lowercased, so the vendor match ignores case. A vendor ID
                        // that matches none of the three keys changes no tracking, but
                        // setInitDidomi() above has already run.
                        when (event.vendorId.lowerCase()) {
                            KEY_ADJUST_COOKIE.lowerCase() -> {
                                enableTrackAdjust()
                            }

                            KEY_FACEBOOK_COOKIE.lowerCase() -> {
                                enableTrackFacebook()
                            }

                            KEY_FIREBASE_ANALYTICS_COOKIE.lowerCase() -> {
                                enableTrackFirebaseAnalytics()
                            }

                        }
                    }

                    /**
                     * User clicked to Deny a vendor.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickVendorDisagree(event: PreferencesClickVendorDisagreeEvent) {
                        CoreManager.sharedPreferences.setInitDidomi()

                        when (event.vendorId.lowerCase()) {
                            KEY_ADJUST_COOKIE.lowerCase() -> {
                                disableTrackAdjust()
                            }

                            KEY_FACEBOOK_COOKIE.lowerCase() -> {
                                disableTrackFacebook()
                            }

                            KEY_FIREBASE_ANALYTICS_COOKIE.lowerCase() -> {
                                disableTrackFirebaseAnalytics()
                            }

                        }
                    }

                    /**
                     * User clicked to Save Choices for a vendor.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun preferencesClickVendorSaveChoices(event: PreferencesClickVendorSaveChoicesEvent) {
                        // Saving vendor choices only logs an event. Per-vendor tracking was
                        // already switched on each agree or disagree click.
                        sendAnalyticsEvent("preferencesClickVendorSaveChoices")
                    }

                    /**
                     * The consent status of the user has changed.
                     * @param event Details about the consent change
                     */
                    override fun consentChanged(event: ConsentChangedEvent) {
                        // Any disabled purpose turns off all three vendors, even if only one
                        // purpose was refused. Tracking is switched on again only when no purpose
                        // is disabled and the enabled count equals the required count. Only counts
                        // are compared, not IDs. For example, 3 required and 3 enabled enables
                        // everything, while 3 required, 2 enabled and none disabled leaves the
                        // tracking flags unchanged.
                        sendAnalyticsEvent("consentChanged")
                        val disabledPurposeIds = Didomi.getInstance().disabledPurposeIds

                        if (disabledPurposeIds.isNotEmpty()) {
                            CoreManager.sharedPreferences.setInitDidomi()
                            sendAnalyticsEvent("categoriesDisagreeAll")
                            disableAllTracks()
                        } else {
                            val enabledCount = Didomi.getInstance().enabledPurposeIds.size
                            val requiredCount = Didomi.getInstance().requiredPurposeIds.size
                            if (enabledCount == requiredCount) {
                                CoreManager.sharedPreferences.setInitDidomi()
                                sendAnalyticsEvent("categoriesAgreeAll")
                                enableAllTracks()
                            }
                        }
                    }

                    /**
                     * Notice has been hidden
                     * @param event Details about the notice being hidden
                     */
                    override fun hideNotice(event: HideNoticeEvent) {
                        sendAnalyticsEvent("hideNotice")
                    }

                    /**
                     * When Didomi has been successfully initialised and requested user consent when necessary.
                     * @param event Details about when Didomi is ready and user consent status
                     */
                    override fun ready(event: ReadyEvent) {
                        sendAnalyticsEvent("ready")
                    }


                    /**
                     * Displays the privacy policy.
                     * @param event Details about the user action with the privacy policy page
                     */
                    override fun noticeClickPrivacyPolicy(event: NoticeClickPrivacyPolicyEvent) {
                    }

                    /**
                     * Notice is being shown
                     * @param event Details about the notice being shown
                     */
                    override fun showNotice(event: ShowNoticeEvent) {
                        sendAnalyticsEvent("showNotice")
                    }

                    /**
                     * User clicked on View Vendors in the notice.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun noticeClickViewVendors(event: NoticeClickViewVendorsEvent) {
                        super.noticeClickViewVendors(event)
                    }

                    /**
                     * User clicked on More Info in the notice.
                     * @param event Details about the click action by the user on the notice
                     */
                    override fun noticeClickMoreInfo(event: NoticeClickMoreInfoEvent) {
                        sendAnalyticsEvent("noticeClickMoreInfo")
                    }

                    /**
                     * An error has occured.
                     * @param event Details about the error
                     */
                    override fun error(event: ErrorEvent) {
                        // errorMessage may be null. The string template then yields "error null",
                        // while Crashlytics gets a fixed fallback text.
                        sendAnalyticsEvent("error ${event.errorMessage}")
                        CoreManager.sharedPreferences.setInitDidomi(false)
                        CoreManager.crashlytics.recordException(event.errorMessage ?: "Didomi unknown error")
                    }

                    override fun syncDone(event: SyncDoneEvent) {
                        super.syncDone(event)
                    }
                }
            )
        }
    }

    /**
     * Passing false suppresses the per-vendor analytics events. Each caller sends one summary
     * event instead.
     */
    private fun enableAllTracks() {
        enableTrackAdjust(false)
        enableTrackFacebook(false)
        enableTrackFirebaseAnalytics(false)
    }

    private fun disableAllTracks() {
        disableTrackAdjust(false)
        disableTrackFacebook(false)
        disableTrackFirebaseAnalytics(false)
    }

    /**
     * The preference is stored before the SDK is started, so the saved choice holds even if
     * initialize() fails. With the default of true, a per-vendor event is also logged.
     */
    private fun enableTrackAdjust(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorAgree_Adjust")
        CoreManager.sharedPreferences.enableTrackAdjust()

        // A new instance is created on each call, and no reference is kept here.
        val adjust = AdjustTrackEventManagerImpl()
        adjust.initialize()
    }

    private fun disableTrackAdjust(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorDisagree_Adjust")
        CoreManager.sharedPreferences.disableTrackAdjust()

        // A new instance is created just to call disable(), in the same way as the enable path.
        val adjust = AdjustTrackEventManagerImpl()
        adjust.disable()
    }

    private fun enableTrackFacebook(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorAgree_Facebook")
        CoreManager.sharedPreferences.enableTrackFacebook()

        // The choice is saved first and then applied to the Facebook SDK's automatic app-event
        // logging for this process.
        FacebookSdk.setAutoLogAppEventsEnabled(true)
    }

    private fun disableTrackFacebook(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorDisagree_Facebook")
        CoreManager.sharedPreferences.disableTrackFacebook()

        FacebookSdk.setAutoLogAppEventsEnabled(false)
    }

    private fun enableTrackFirebaseAnalytics(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorAgree_FirebaseAnalytics")
        CoreManager.sharedPreferences.enableTrackFirebaseAnalytics()

        // The Firebase flag is stored and then applied through CoreManager.analytics.
        CoreManager.analytics.enable()
    }

    private fun disableTrackFirebaseAnalytics(sendAnalytics: Boolean = true) {
        if(sendAnalytics) sendAnalyticsEvent("vendorDisagree_FirebaseAnalytics")
        CoreManager.sharedPreferences.disableTrackFirebaseAnalytics()

        // After this, analytics events from sendAnalyticsEvent go through a disabled
        // CoreManager.analytics.
        CoreManager.analytics.disable()
    }

    companion object {
        /**
         * These keys are compared after lowercasing against the vendor ID from consent events.
         */
        private const val KEY_ADJUST_COOKIE = "813"
        private const val KEY_FACEBOOK_COOKIE = "c:facebook-P3gAx3qD"
        private const val KEY_FIREBASE_ANALYTICS_COOKIE = "c:googleana-W4pwUnkt"

        /**
         * The instance is created lazily on the first getInstance() call. The private constructor
         * makes getInstance() the only way to obtain one.
         */
        private var instance: CoreCookiesManager? = null

        fun getInstance(): CoreCookiesManager {
            if (instance == null) {
                // The "getInstance" analytics event is logged only on the call that creates the
                // instance.
                CoreManager.analytics.logEvent(Params.EventKey.DIDOMI, Bundle().apply {
                    putString(Params.EventType.ITEM_ID.value, "getInstance")
                    putString(Params.EventType.CONTENT_TYPE.value, "getInstance")
                })
                instance = CoreCookiesManagerImpl()
            }
            // Non-null here, because the branch above assigns the instance whenever it was null.
            return instance!!
        }
    }
}
