/*
 * Fills every lateinit field of CoreManager when the process starts, before any activity runs, so
 * the core library can read them. Kosmo is initialised first. Then come a context supplier, the
 * host URLs, and the helper objects. CoreCookiesManagerImpl is initialised last, after the
 * database and the navigator are set. Each URL setting is read only once, here, so a system
 * property must be set before the Application is created to have any effect.
 */
package com.braririo.app

import android.app.Application
import com.braririo.R
import com.braririo.app.commons.language_utils.LanguageUtilsImpl
import com.braririo.app.commons.preferences.SharedPreferencesManagerImpl
import com.braririo.app.presentation.navigation.Navigator
import com.braririo.core.CoreManager
import com.braririo.core.app.commons.analytics.CoreAnalyticsManager
import com.braririo.core.app.commons.analytics.CoreCrashlyticsManager
import com.braririo.core.app.commons.currency.CoreCurrencyUtils
import com.braririo.core.app.commons.images.CoreImageUtils
import com.braririo.core.app.commons.prices.CorePriceUtils
import com.braririo.core.app.commons.url.BuildConfigHandler
import com.braririo.core.app.commons.url.CoreUrlUtilsImpl
import com.braririo.core.app.data.db.CoreDatabase
import com.braririo.core.app.data.executors.CoreAppExecutors
import com.braririo.core.modules.bookings.booking_process_passenger_type.data.api.models.CoreBookingPricesParentResponse
import com.braririo.core.modules.bookings.booking_process_passenger_type.data.api.models.CoreBookingPricesResponseGsonAdapter
import com.braririo.core.modules.cookies.CoreCookiesManagerImpl
import com.braririo.kosmo.Kosmo
import com.google.gson.GsonBuilder

/**
 * Fills CoreManager. The host URLs are settings: a system property "braririo.<name>" (e.g.
 * braririo.baseUrl) wins over the string resource of the same name.
 */
class BraririoApplication : Application() {

    /**
     * Example: setting("baseUrl", R.string.baseUrl) returns the value of -Dbraririo.baseUrl
     * whenever that property exists, even an empty one, because ?: only falls back on null;
     * otherwise it returns the baseUrl string resource.
     */
    private fun setting(name: String, default: Int): String = System.getProperty("braririo.$name") ?: getString(default)

    override fun onCreate() {
        super.onCreate()
        Kosmo.init(this)
        // The lambda returns this Application, so callers of contextLambda get the application
        // context, not an activity.
        CoreManager.contextLambda = { this }
        CoreManager.buildConfig = BuildConfigHandler(
            urlHome = setting("urlHome", R.string.urlHome),
            baseUrl = setting("baseUrl", R.string.baseUrl),
            urlCdnNotSecure = setting("urlCdnNotSecure", R.string.urlCdnNotSecure),
            urlCdn = setting("urlCdn", R.string.urlCdn),
            urlApiBraririo = setting("urlApiBraririo", R.string.urlApiBraririo),
            urlApiShort = setting("urlApiShort", R.string.urlApiShort),
            urlApiNewAdmin = setting("urlApiNewAdmin", R.string.urlApiNewAdmin),
        )
        // sharedPreferences is set before the language helper, whose getCurrentLanguage reads the
        // saved language through CoreManager.
        CoreManager.sharedPreferences = SharedPreferencesManagerImpl(this)
        CoreManager.languageUtils = LanguageUtilsImpl()
        CoreManager.currencyUtils = CoreCurrencyUtils()
        CoreManager.priceUtils = CorePriceUtils()
        CoreManager.crashlytics = CoreCrashlyticsManager()
        CoreManager.analytics = CoreAnalyticsManager(this)
        CoreManager.imageUtils = CoreImageUtils()
        // Registering the adapter makes every use of CoreManager.gson parse
        // CoreBookingPricesParentResponse with CoreBookingPricesResponseGsonAdapter instead of
        // Gson's default handling.
        CoreManager.gson = GsonBuilder()
            .registerTypeAdapter(CoreBookingPricesParentResponse::class.java, CoreBookingPricesResponseGsonAdapter())
            .create()
        CoreManager.urlUtils = CoreUrlUtilsImpl()
        CoreManager.executors = CoreAppExecutors()
        CoreManager.database = CoreDatabase.create(this)
        CoreManager.navigator = Navigator()
        // Runs after all the other fields are filled. It receives this Application and
        // CoreManager.debug, which is BuildConfig.DEBUG unless it was changed earlier.
        CoreCookiesManagerImpl.getInstance().initialize(this, CoreManager.debug)
    }
}
