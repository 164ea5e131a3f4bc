package com.braririo.app.presentation.views

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.braririo.R

/**
 * Explains, the first time a page is added, where the favourites are; a tap closes it.
 */
class InfoFavouriteView(context: Context) : AppCompatTextView(context) {
    init {
        id = R.id.infoFavourite
        setText(R.string.info_favourite)
        setTextColor(ContextCompat.getColor(context, android.R.color.white))
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBraririo))
        val padding = resources.getDimensionPixelSize(R.dimen.tooltip_padding)
        setPadding(padding, padding, padding, padding)
        setOnClickListener { (parent as? ViewGroup)?.removeView(this) }
    }
}
