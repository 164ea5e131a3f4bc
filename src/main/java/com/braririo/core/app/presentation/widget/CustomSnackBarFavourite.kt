package com.braririo.core.app.presentation.widget

import android.view.View
import com.braririo.core.R
import com.google.android.material.snackbar.Snackbar

object CustomSnackBarFavourite {

    /**
     * wasFavourite is the state before the tap: true tells the page left the favourites.
     */
    fun show(view: View, wasFavourite: Boolean) =
        Snackbar.make(view, if (wasFavourite) R.string.favourite_removed else R.string.favourite_added, Snackbar.LENGTH_SHORT)
            .apply { show() }
}
