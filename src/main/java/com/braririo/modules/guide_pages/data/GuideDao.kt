/*
 * Room access to the guide's stored content. The DAO reads menu, guide and favourite pages by slug
 * and language, and it updates a favourite page. It reads activities through one shared SELECT
 * that adds a computed favourite column. GuideConverters stores lists and call-to-action fields as
 * JSON text through the app's shared Gson instance.
 */
package com.braririo.modules.guide_pages.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Query
import androidx.room.TypeConverter
import androidx.room.Update
import com.braririo.core.CoreManager
import com.braririo.core.modules.braririo_activities.data.models.CallToAction
import com.braririo.core.modules.braririo_activities.data.models.CoreActivityServiceModel
import com.braririo.core.modules.favourites.data.LocalActivityModel
import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.what_to_see.domain.FavouritePageModel
import com.google.gson.reflect.TypeToken

/** Activities with their favourite state in a language (:language). */
private const val ACTIVITIES = "SELECT activities.*, EXISTS (SELECT 1 FROM CoreFavouriteActivityDbModel " +
    "WHERE CoreFavouriteActivityDbModel.urlAbsolute = activities.urlAbsolute AND idLanguage = :language) AS favourite, " +
    "NULL AS email, NULL AS cityName FROM activities "

/**
 * The guide's content: menu pages, guide pages, what-to-see pages and their related activities.
 */
@Dao
interface GuideDao {

    /**
     * Each page table is keyed by slug plus language, so these lookups return one row or null.
     */
    @Query("SELECT * FROM menu_page WHERE slug = :slug AND language = :language")
    fun getMenuPage(slug: String, language: String): MenuGuidePageModel?

    @Query("SELECT * FROM guide_page WHERE slug = :slug AND language = :language")
    fun getGuidePage(slug: String, language: String): GuidePageModel?

    @Query("SELECT * FROM what_to_see_page WHERE slug = :slug AND language = :language")
    fun getFavouritePage(slug: String, language: String): FavouritePageModel?

    @Update
    fun updateFavouritePage(page: FavouritePageModel)

    /**
     * The WHERE clause appended here completes the shared SELECT. The favourite column is true
     * when a favourite row exists with the same urlAbsolute in the given language. email and
     * cityName are NULL so the rows still map onto LocalActivityModel.
     */
    @Query(ACTIVITIES + "WHERE urlAbsolute IN (:urls) AND language = :language")
    fun getActivities(urls: List<String>, language: String): List<LocalActivityModel>

    /** The same activities, read again whenever they or the favourites change. */
    @Query(ACTIVITIES + "WHERE urlAbsolute IN (:urls) AND language = :language")
    fun observeActivities(urls: List<String>, language: String): LiveData<List<LocalActivityModel>>

    /**
     * Looked up by id instead of by URL; null when the activity is not stored in that language.
     */
    @Query(ACTIVITIES + "WHERE id = :id AND language = :language")
    fun getActivity(id: String, language: String): LocalActivityModel?
}

/**
 * JSON columns of the guide's tables.
 */
class GuideConverters {
    /**
     * Null maps to null in both directions here and in each pair below, so an absent list is
     * stored as NULL and not as an empty JSON array.
     */
    @TypeConverter
    fun fromMenuPages(pages: List<MenuGuidePageModel>?): String? = pages?.let { CoreManager.gson.toJson(it) }

    /**
     * The TypeToken keeps the element type for Gson, which otherwise would build generic maps in
     * place of MenuGuidePageModel items.
     */
    @TypeConverter
    fun toMenuPages(json: String?): List<MenuGuidePageModel>? =
        json?.let { CoreManager.gson.fromJson(it, object : TypeToken<List<MenuGuidePageModel>>() {}.type) }

    @TypeConverter
    fun fromCallToAction(callToAction: CallToAction?): String? = callToAction?.let { CoreManager.gson.toJson(it) }

    @TypeConverter
    fun toCallToAction(json: String?): CallToAction? = json?.let { CoreManager.gson.fromJson(it, CallToAction::class.java) }

    @TypeConverter
    fun fromServices(services: List<CoreActivityServiceModel>?): String? = services?.let { CoreManager.gson.toJson(it) }

    @TypeConverter
    fun toServices(json: String?): List<CoreActivityServiceModel>? =
        json?.let { CoreManager.gson.fromJson(it, object : TypeToken<List<CoreActivityServiceModel>>() {}.type) }
}
