/*
 * Starts and stops Adjust attribution tracking, choosing the sandbox or production environment
 * from the build type.
 */
package com.braririo.core.app.data.track_events

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.kosmo.string

/**
 * Switches Adjust's attribution tracking on and off.
 */
class AdjustTrackEventManagerImpl {

    fun initialize() {
        // Debug and test builds report to the sandbox, so their events are kept apart from
        // production.
        val environment = if (CoreManager.isDebugOrTest()) AdjustConfig.ENVIRONMENT_SANDBOX else AdjustConfig.ENVIRONMENT_PRODUCTION
        Adjust.onCreate(AdjustConfig(CoreManager.contextLambda(), string(R.string.adjust_app_token), environment))
        // Turns tracking on even after an earlier disable.
        Adjust.setEnabled(true)
    }

    fun disable() = Adjust.setEnabled(false)
}
