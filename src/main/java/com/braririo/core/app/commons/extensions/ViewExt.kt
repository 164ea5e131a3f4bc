/*
 * Shortcuts that set a view's visibility; visible() simply calls show().
 */
package com.braririo.core.app.commons.extensions

import android.view.View

fun View.show() {
    visibility = View.VISIBLE
}

fun View.visible() = show()

fun View.gone() {
    visibility = View.GONE
}
