// Stand-in for the Didomi consent SDK (a consent service is not rebuilt here): shows no notice and
// makes no network call; it keeps what it is given (key, listeners, callbacks, purpose ids, the
// activity a notice would show on) so the app's code runs and tests can look, and fireError runs
// the error callbacks as the SDK would on a failure.
package io.didomi.sdk

import android.app.Activity
import android.app.Application
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable

class Didomi private constructor() {

    var logLevel = 0
        private set
    var apiKey: String? = null
        private set
    var noticeActivity: Activity? = null
        private set
    var isReady = false
        private set
    val listeners = mutableListOf<EventListener>()
    private val readyCallbacks = mutableListOf<DidomiCallable<*>>()
    private val errorCallbacks = mutableListOf<DidomiCallable<*>>()

    val enabledPurposeIds = mutableSetOf<String>()
    val disabledPurposeIds = mutableSetOf<String>()
    val requiredPurposeIds = mutableSetOf<String>()

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    fun initialize(application: Application, apiKey: String, localConfigurationPath: String?, remoteConfigurationUrl: String?,
                   providerId: String?, disableDidomiRemoteConfig: Boolean) {
        this.apiKey = apiKey
        isReady = true
        readyCallbacks.forEach { it.call() }
        readyCallbacks.clear()
    }

    fun onReady(callback: DidomiCallable<*>) {
        if (isReady) callback.call() else readyCallbacks.add(callback)
    }

    fun onError(callback: DidomiCallable<*>) {
        errorCallbacks.add(callback)
    }

    fun fireError() = errorCallbacks.forEach { it.call() }

    fun addEventListener(listener: EventListener) {
        listeners.add(listener)
    }

    fun setupUI(activity: Activity) {
        noticeActivity = activity
    }

    fun forceShowNotice(activity: Activity) {
        noticeActivity = activity
    }

    companion object {
        private val instance = Didomi()

        @JvmStatic
        fun getInstance(): Didomi = instance
    }
}
