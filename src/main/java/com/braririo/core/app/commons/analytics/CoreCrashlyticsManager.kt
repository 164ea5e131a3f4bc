package com.braririo.core.app.commons.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Crash reports, handed to Firebase Crashlytics; a message alone is reported as an exception.
 */
class CoreCrashlyticsManager {

    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun log(message: String) = crashlytics.log(message)

    fun recordException(throwable: Throwable) = crashlytics.recordException(throwable)

    fun recordException(message: String) = crashlytics.recordException(Exception(message))

    fun setCustomKey(key: String, value: String) = crashlytics.setCustomKey(key, value)

    fun setCustomKey(key: String, value: Boolean) = crashlytics.setCustomKey(key, value)
}
