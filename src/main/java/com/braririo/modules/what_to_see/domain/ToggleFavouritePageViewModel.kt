package com.braririo.modules.what_to_see.domain

import androidx.lifecycle.ViewModel
import com.braririo.core.CoreManager

/**
 * Adds a page to the favourites or takes it out: the flag changes at once and is stored off the
 * main thread.
 */
class ToggleFavouritePageViewModel : ViewModel() {

    fun toggle(page: FavouritePageModel?) {
        page ?: return
        page.isFavourite = !page.isFavourite
        val stored = page.copy()
        CoreManager.executors.diskIO.execute { CoreManager.database.getGuideDao().updateFavouritePage(stored) }
    }
}
