// Stand-in for the Facebook SDK (a service not rebuilt here): keeps the automatic app-event logging
// switch and sends nothing.
package com.facebook

object FacebookSdk {
    var autoLogAppEvents = true
        private set

    @JvmStatic
    fun setAutoLogAppEventsEnabled(enabled: Boolean) {
        autoLogAppEvents = enabled
    }
}
