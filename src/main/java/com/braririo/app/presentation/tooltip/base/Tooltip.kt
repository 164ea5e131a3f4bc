package com.braririo.app.presentation.tooltip.base

import android.view.View
import android.view.ViewGroup

/**
 * A short hint shown next to an anchor view until it is tapped.
 */
interface Tooltip {

    enum class AnchorType { TOP, BOTTOM }

    fun show(rootView: ViewGroup, anchor: View, anchorType: AnchorType, text: Int, icon: Int): View
}
