/*
 * Builds a styled TextView, adds it to rootView, and places it against the anchor by subtracting
 * rootView's window position from the anchor's. A tap removes it, and the returned view lets
 * callers remove it themselves.
 */
package com.braririo.app.presentation.tooltip

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.braririo.R
import com.braririo.app.presentation.tooltip.base.Tooltip

/**
 * The tooltip on a dark yellow background, placed above (TOP) or below (BOTTOM) its anchor; a tap
 * closes it.
 */
class DarkYellowTooltipImpl(private val context: Context) : Tooltip {

    override fun show(rootView: ViewGroup, anchor: View, anchorType: Tooltip.AnchorType, text: Int, icon: Int): View {
        val tooltip = TextView(context).apply {
            id = R.id.tooltip
            setText(text)
            setTextColor(ContextCompat.getColor(context, R.color.grey_06))
            setBackgroundColor(ContextCompat.getColor(context, R.color.dark_yellow))
            setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            gravity = Gravity.CENTER_VERTICAL
            val padding = resources.getDimensionPixelSize(R.dimen.tooltip_padding)
            setPadding(padding, padding, padding, padding)
            setOnClickListener { rootView.removeView(this) }
        }
        // Both positions are window coordinates, so their difference is the anchor's offset inside
        // rootView. Example: anchor x 300 and root x 20 give x 280. This lines up when rootView
        // lays the tooltip out at its top-left, since x and y are translations.
        val anchorLocation = IntArray(2).also { anchor.getLocationInWindow(it) }
        val rootLocation = IntArray(2).also { rootView.getLocationInWindow(it) }
        rootView.addView(tooltip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        tooltip.x = (anchorLocation[0] - rootLocation[0]).toFloat()
        // The tooltip's height is only known after layout, so the vertical position waits for the
        // posted runnable. TOP puts the tooltip's bottom at the anchor's top; BOTTOM puts its top
        // at the anchor's bottom.
        tooltip.post {
            val top = anchorLocation[1] - rootLocation[1]
            tooltip.y = (if (anchorType == Tooltip.AnchorType.TOP) top - tooltip.height else top + anchor.height).toFloat()
        }
        return tooltip
    }
}
