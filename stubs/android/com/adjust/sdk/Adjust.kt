// Stand-in for the Adjust SDK (an attribution service not rebuilt here): keeps its configuration
// and whether tracking is enabled, and sends nothing.
package com.adjust.sdk

import android.content.Context

class AdjustConfig(val context: Context, val appToken: String, val environment: String) {
    companion object {
        const val ENVIRONMENT_SANDBOX = "sandbox"
        const val ENVIRONMENT_PRODUCTION = "production"
    }
}

object Adjust {
    var config: AdjustConfig? = null
        private set
    var isEnabled = false
        private set

    @JvmStatic
    fun onCreate(config: AdjustConfig) {
        this.config = config
    }

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        isEnabled = enabled
    }
}
