/*
 * Declares Room queries over the CoreFavouriteActivityDbModel table, where favourites are stored
 * per email and language and looked up by urlAbsolute or idActivity. Most reads filter by email
 * and sort by idActivity; the deprecated variants read every row or write a
 * CoreBraririoActivityModel instead.
 */
package com.braririo.core.modules.favourites.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel

@Dao
interface CoreFavouritesActivitiesDao {


    /**
     * IGNORE keeps the existing row on a key clash, and Room then returns -1 instead of a row id.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertFavouriteActivity(favouriteActivity: CoreFavouriteActivityDbModel): Long

    @Deprecated("Use getFavouritesActivities(email)")
    @Query("SELECT * FROM CoreFavouriteActivityDbModel ORDER BY idActivity ASC")
    fun getFavouritesActivities(): List<CoreFavouriteActivityDbModel>

    /**
     * With the default email, only rows stored with an empty email match.
     */
    @Query("SELECT * FROM CoreFavouriteActivityDbModel WHERE email = :email ORDER BY idActivity ASC")
    fun getFavouritesActivities(email: String = ""): List<CoreFavouriteActivityDbModel>

    @Deprecated("Method will be removed")
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertActivity(braririoActivityModel: CoreBraririoActivityModel): Long

    @Delete
    fun deleteFavouriteActivity(favouriteActivity: CoreFavouriteActivityDbModel)

    /**
     * Returns slugs of favourites that have no activity id, treating an empty string and NULL
     * alike.
     */
    @Query("SELECT urlAbsolute FROM CoreFavouriteActivityDbModel WHERE (idActivity = '' OR idActivity IS NULL) AND email = :email")
    fun getSlugFavouritesActivities(email: String = ""): List<String>

    /**
     * If the bound language is empty, the first condition is false, so the result is empty rather
     * than the rows with an empty idLanguage.
     */
    @Query("SELECT * FROM CoreFavouriteActivityDbModel WHERE :langFormatted <> '' AND idLanguage = :langFormatted ORDER BY idActivity ASC")
    fun getFavouritesActivitiesByLang(langFormatted: String): List<CoreFavouriteActivityDbModel>

    @Query("SELECT * FROM CoreFavouriteActivityDbModel WHERE :langFormatted <> '' AND idLanguage = :langFormatted AND email = :email ORDER BY idActivity ASC")
    suspend fun getFavouritesActivitiesByLangSuspended(langFormatted: String, email: String = ""): List<CoreFavouriteActivityDbModel>

    @Query("SELECT * FROM CoreFavouriteActivityDbModel WHERE urlAbsolute = :slug")
    fun getFavouritesActivitiesBySlug(slug: String): List<CoreFavouriteActivityDbModel>

    /**
     * Room returns null when no row matches; when several rows match, it uses only the first.
     */
    @Query("SELECT * FROM CoreFavouriteActivityDbModel WHERE urlAbsolute = :slug")
    fun getFavouriteActivityBySlug(slug: String): CoreFavouriteActivityDbModel?
}
