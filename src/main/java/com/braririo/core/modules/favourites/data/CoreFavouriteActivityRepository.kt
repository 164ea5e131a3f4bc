/*
 * Wraps the favourites DAO, taken once from the shared database. Inserting stores both the
 * favourite row and its activity, deleting passes the DAO only the favourite row, and reading
 * suspends while it lists one user's favourites in one language.
 */
package com.braririo.core.modules.favourites.data

import androidx.lifecycle.MutableLiveData
import com.braririo.core.app.commons.coreDatabase
import com.braririo.core.app.domain.models.CoreResource
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.core.modules.favourites.data.db.CoreUserFavorites

/**
 * Favourite activities in the database; the blocking calls run off the main thread.
 */
class CoreFavouriteActivityRepository {

    private val dao = coreDatabase.getCoreFavouritesActivitiesDao()
    /**
     * One LiveData per repository instance; getFavourites hands out this same object on every
     * call.
     */
    private val favourites = MutableLiveData<CoreResource<CoreUserFavorites>>()

    fun getFavourites(): MutableLiveData<CoreResource<CoreUserFavorites>> = favourites

    fun insertFavouriteActivity(activity: CoreBraririoActivityModel, favourite: CoreFavouriteActivityDbModel) {
        dao.insertFavouriteActivity(favourite)
        dao.insertActivity(activity)
    }

    fun deleteFavouriteActivity(favourite: CoreFavouriteActivityDbModel) = dao.deleteFavouriteActivity(favourite)

    suspend fun getFullFavouriteActivitiesByLang(language: String, email: String): List<CoreFavouriteActivityDbModel> =
        dao.getFavouritesActivitiesByLangSuspended(language, email)
}
