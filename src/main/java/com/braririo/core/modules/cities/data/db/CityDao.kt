/*
 * Room DAO for cities: inserts replace any row with a clashing key, and reads return LiveData that
 * Room re-queries when the table changes.
 */
package com.braririo.core.modules.cities.data.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.braririo.core.modules.cities.data.models.CoreCityModel

@Dao
interface CityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(city: CoreCityModel)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(cities: List<CoreCityModel>)

    /**
     * LIMIT 1 yields one city, or null when no row matches, even if several rows match.
     */
    @Query("SELECT * FROM cities WHERE urlAbsolute = :urlAbsolute AND language = :language LIMIT 1")
    fun getTranslatedCityOld(urlAbsolute: String, language: String): LiveData<CoreCityModel>

    @Query("SELECT * FROM cities WHERE urlTranslated IN (:urlsTranslated) AND language = :language")
    fun getCitiesByNameTranslated(urlsTranslated: List<String>, language: String): LiveData<List<CoreCityModel>>

    /**
     * A city matches when its countryUrl equals either form, so rows stored with either URL style
     * are found.
     */
    @Query("SELECT * FROM cities WHERE language = :language AND (countryUrl = :countryUrlAbsolute OR countryUrl = :countryUrlRelativeWithSlash)")
    fun getCitiesByLanguageAndCountryFix(language: String, countryUrlAbsolute: String, countryUrlRelativeWithSlash: String): LiveData<List<CoreCityModel>>
}
