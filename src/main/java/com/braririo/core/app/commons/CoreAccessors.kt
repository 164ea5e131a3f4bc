/*
 * Top-level shortcuts to CoreManager fields and CoreApi, read on every access. The exception is
 * coreApi, which holds the CoreApi object itself.
 */
package com.braririo.core.app.commons

import com.braririo.core.CoreManager
import com.braririo.core.app.commons.currency.CoreCurrencyUtils
import com.braririo.core.app.commons.language.CoreLanguageUtils
import com.braririo.core.app.commons.url.CoreUrlUtils
import com.braririo.core.app.data.api.CoreApi
import com.braririo.core.app.data.api.CoreApiApp
import com.braririo.core.app.data.db.CoreDatabase
import com.braririo.core.app.presentation.CoreNavigator

val coreLanguageUtils: CoreLanguageUtils
    /**
     * JvmName gives Java callers coreLanguageUtils() instead of getCoreLanguageUtils(), which
     * would clash with the function below.
     */
    @JvmName("coreLanguageUtils") get() = CoreManager.languageUtils

fun getCoreLanguageUtils(): CoreLanguageUtils = CoreManager.languageUtils

val coreUrlUtils: CoreUrlUtils
    get() = CoreManager.urlUtils

val coreCurrencyUtils: CoreCurrencyUtils
    get() = CoreManager.currencyUtils

val coreNavigator: CoreNavigator
    get() = CoreManager.navigator

val coreApi: CoreApi = CoreApi

val coreApiApp: CoreApiApp
    get() = CoreApi.getCoreApiApp()

val coreDatabase: CoreDatabase
    get() = CoreManager.database
