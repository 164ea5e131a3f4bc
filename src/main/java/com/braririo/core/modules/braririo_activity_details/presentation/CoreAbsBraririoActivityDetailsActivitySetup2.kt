/*
 * Proxies the wrapped activity's braririoActivity: reads and writes go straight to that activity,
 * and nothing is stored here.
 */
package com.braririo.core.modules.braririo_activity_details.presentation

import com.braririo.core.modules.favourites.data.LocalActivityModel

class CoreAbsBraririoActivityDetailsActivitySetup2(private val activity: CoreAbsBraririoActivityDetailsActivity) {

    var braririoActivity: LocalActivityModel
        get() { return activity.braririoActivity }
        set(value) { activity.braririoActivity = value }
}
