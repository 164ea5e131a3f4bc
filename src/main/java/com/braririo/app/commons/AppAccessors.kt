/*
 * Top-level shortcuts to helpers stored in CoreManager. Each getter reads the field on every
 * access, so it throws if the Application has not filled that field yet.
 */
package com.braririo.app.commons

import com.braririo.core.CoreManager
import com.braririo.core.app.commons.analytics.CoreCrashlyticsManager
import com.braririo.core.app.commons.currency.CoreCurrencyUtils
import com.braririo.core.app.commons.language.CoreLanguageUtils
import com.braririo.app.presentation.navigation.Navigator
import com.braririo.core.app.commons.url.CoreUrlUtils

val crashlytics: CoreCrashlyticsManager
    get() = CoreManager.crashlytics

val currencyUtils: CoreCurrencyUtils
    get() = CoreManager.currencyUtils

val languageUtils: CoreLanguageUtils
    get() = CoreManager.languageUtils

val urlUtils: CoreUrlUtils
    get() = CoreManager.urlUtils

/**
 * The cast throws ClassCastException if CoreManager.navigator holds a CoreNavigator that is not
 * this app's Navigator.
 */
val navigator: Navigator
    get() = CoreManager.navigator as Navigator
