/*
 * Declares the Room database: its entities, the type converters for their non-primitive columns,
 * and the DAOs. Room generates the abstract DAO getters. Two DAOs are built directly from their
 * _Impl classes with this database. The schema is version 1 with no export and no migrations are
 * registered, so changing an entity needs a version change and a migration. create opens the file
 * braririo.db.
 */
package com.braririo.core.app.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.braririo.app.data.db.converters.DateConverter
import com.braririo.core.app.data.db.converters.dates.CoreLocalDateTimeConverter
import com.braririo.core.app.data.db.converters.image.CoreImageConverter
import com.braririo.core.modules.auth.data.db.AuthTokenDao
import com.braririo.core.modules.auth.data.db.AuthTokenDao_Impl
import com.braririo.core.modules.braririo_activities.data.models.CoreBraririoActivityModel
import com.braririo.core.modules.braririo_activity_details.data.db.CoreBraririoActivityDetailsDao
import com.braririo.core.modules.braririo_activity_details.data.db.CoreBraririoActivityDetailsDao_Impl
import com.braririo.core.modules.cities.data.db.CityDao
import com.braririo.core.modules.cities.data.models.CoreCityModel
import com.braririo.core.modules.favourites.data.db.CoreFavouriteActivityDbModel
import com.braririo.core.modules.favourites.data.db.CoreFavouritesActivitiesDao
import com.braririo.core.modules.location_activity.data.models.CoreAuthTokenModel
import com.braririo.core.modules.user.data.CoreUserDao
import com.braririo.core.modules.user.data.models.CoreUserModel
import com.braririo.modules.guide_pages.data.GuideConverters
import com.braririo.modules.guide_pages.data.GuideDao
import com.braririo.modules.guide_pages.domain.models.GuidePageModel
import com.braririo.modules.guide_pages.domain.models.MenuGuidePageModel
import com.braririo.modules.what_to_see.domain.FavouritePageModel

/**
 * The app's one database. Room generates the DAOs declared abstract; the two with a committed
 * _Impl are handed out here.
 */
@Database(
    entities = [CoreCityModel::class, CoreBraririoActivityModel::class, CoreFavouriteActivityDbModel::class,
        CoreAuthTokenModel::class, CoreUserModel::class, MenuGuidePageModel::class, GuidePageModel::class, FavouritePageModel::class],
    version = 1,
    exportSchema = false
)
/**
 * Room applies these converters to every entity and DAO of the database.
 */
@TypeConverters(CoreImageConverter::class, DateConverter::class, CoreLocalDateTimeConverter::class, GuideConverters::class)
abstract class CoreDatabase : RoomDatabase() {

    /**
     * Implemented by Room's generated database class.
     */
    abstract fun getCityDao(): CityDao

    abstract fun getCoreFavouritesActivitiesDao(): CoreFavouritesActivitiesDao

    abstract fun getUserDao(): CoreUserDao

    abstract fun getGuideDao(): GuideDao

    /**
     * Builds a new DAO object on each call, bound to this database.
     */
    fun getAuthTokenDao(): AuthTokenDao = AuthTokenDao_Impl(this)

    fun getCoreBraririoActivityDetailsDao(): CoreBraririoActivityDetailsDao = CoreBraririoActivityDetailsDao_Impl(this)

    companion object {
        // Each call opens a separate instance on the same file, so callers should keep one.
        // Queries on the main thread are refused because allowMainThreadQueries is not set.
        fun create(context: Context): CoreDatabase =
            Room.databaseBuilder(context, CoreDatabase::class.java, "braririo.db").build()
    }
}
