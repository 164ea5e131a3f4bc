/*
 * Keeps a live list of the user's favourite activities for the current language and toggles single
 * activities in or out of it. init loads the user on the IO dispatcher and then refreshes. refresh
 * reads the full favourites for the user's email and posts them as a success resource. toggle
 * deletes or inserts through the repository and logs a wishlist event only on insert. Until init's
 * user load finishes, calls that use the email pass an empty one.
 */
package com.braririo.core.modules.favourites.domain

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.braririo.core.CoreManager
import com.braririo.core.app.commons.analytics.Params
import com.braririo.core.app.commons.coreLanguageUtils
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.favourites.data.CoreFavouriteActivityRepository
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.core.modules.favourites.data.db.CoreUserFavorites
import com.braririo.core.modules.user.data.CoreUserRepository
import com.braririo.core.modules.user.data.models.CoreUserModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class CoreToggleFavouriteActivityViewModel : CoreAbsToggleFavouriteViewModel<LocalActivityModel>() {

    private val repository = CoreFavouriteActivityRepository()
    private val userRepository = CoreUserRepository()
    var user: CoreUserModel? = null
    /**
     * Starts as whatever LiveData the repository returns, and refresh posts into this same object,
     * so observers attached before init still get updates.
     */
    var favouriteActivities: MutableLiveData<CoreResource<CoreUserFavorites>> = repository.getFavourites()


    fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            user = userRepository.getUserBackground()
            // Runs after user is set, so refresh reads that user's email; refresh launches its own
            // coroutine.
            refresh()
        }
    }

    /**
     * Runs on IO. The flag is flipped after the database write, so isFavourite() picks delete or
     * insert from the state before the toggle; toggles of one favourite run one at a time, so a
     * second one sees the flag the first flipped. A null favourite does nothing.
     */
    override fun toggle(favourite: LocalActivityModel?) {
        viewModelScope.launch(Dispatchers.IO) {
            favourite?.let { synchronized(it) {
                if (it.isFavourite()) {
                    repository.deleteFavouriteActivity(buildFavouriteActivityDb(it, user?.email ?: ""))
                } else {
                    repository.insertFavouriteActivity(it.activity, buildFavouriteActivityDb(it, user?.email ?: ""))
                    sendAddToWishListEvent(it)
                }
                it.toggleFavourite()
            } }
        }
    }

    private fun sendAddToWishListEvent(it: LocalActivityModel) {
        CoreManager.analytics.logAddToWishlist(Params.AddToWishlist.Category.ACTIVITY, it.name, it.urlAbsolute, it.getMinPriceByCurrency(CoreManager.currencyUtils.currentCurrencySymbol), CoreManager.currencyUtils.currentCurrencyCode)
    }

    /**
     * Builds a row from the slug, current language, activity id and email; insert and delete use
     * the same builder, so the two match.
     */
    private fun buildFavouriteActivityDb(favouriteActivity: LocalActivityModel, email: String = "") = CoreFavouriteActivityDbModel(favouriteActivity.urlAbsolute, coreLanguageUtils.getCurrentLanguage(), favouriteActivity.id, email)

    fun refresh() {
        viewModelScope.launch(Dispatchers.IO) {
            val currentLang = coreLanguageUtils.getCurrentLanguage()
            val userFavourites = repository.getFullFavouriteActivitiesByLang(currentLang, user?.email ?: "")
            val result = CoreUserFavorites(avs = userFavourites)
            // postValue is needed off the main thread; if two posts come quickly, the second may
            // replace the first before observers see it.
            favouriteActivities.postValue(CoreResource.success(result))

        }
    }

}
