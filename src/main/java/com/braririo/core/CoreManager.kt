package com.braririo.core

import android.content.Context
import com.braririo.BuildConfig
import com.braririo.core.app.commons.analytics.CoreAnalyticsManager
import com.braririo.core.app.commons.analytics.CoreCrashlyticsManager
import com.braririo.core.app.commons.currency.CoreCurrencyUtils
import com.braririo.core.app.commons.images.CoreImageUtils
import com.braririo.core.app.commons.language.CoreLanguageUtils
import com.braririo.core.app.commons.prices.CorePriceUtils
import com.braririo.core.app.commons.url.BuildConfigHandler
import com.braririo.core.app.commons.url.CoreUrlUtils
import com.braririo.core.app.data.db.CoreDatabase
import com.braririo.core.app.data.executors.CoreAppExecutors
import com.braririo.core.app.presentation.CoreNavigator
import com.braririo.core.app.data.preferences.CoreSharedPreferencesManager
import com.google.gson.Gson

/**
 * The shared objects of the core library; the Application fills them at start.
 */
object CoreManager {
    lateinit var buildConfig: BuildConfigHandler
    lateinit var urlUtils: CoreUrlUtils
    lateinit var languageUtils: CoreLanguageUtils
    lateinit var currencyUtils: CoreCurrencyUtils
    lateinit var priceUtils: CorePriceUtils
    lateinit var contextLambda: () -> Context
    lateinit var crashlytics: CoreCrashlyticsManager
    lateinit var analytics: CoreAnalyticsManager
    lateinit var sharedPreferences: CoreSharedPreferencesManager
    lateinit var gson: Gson
    lateinit var imageUtils: CoreImageUtils
    lateinit var executors: CoreAppExecutors
    lateinit var database: CoreDatabase
    lateinit var navigator: CoreNavigator

    /** Whether this is a debug build, from BuildConfig. */
    var debug: Boolean = BuildConfig.DEBUG

    /** The build's environment flavour ("prod", "test", ...), from BuildConfig. */
    var environment: String = BuildConfig.FLAVOR_environment

    /**
     * A debug build, or one of the test environment flavour.
     */
    fun isDebugOrTest(): Boolean = debug || environment == "test"
}
