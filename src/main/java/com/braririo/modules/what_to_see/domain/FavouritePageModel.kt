package com.braririo.modules.what_to_see.domain

import androidx.room.Entity
import androidx.room.Ignore
import com.braririo.core.modules.favourites.data.LocalActivityModel

/**
 * A page that can be a favourite (a what_to_see_page row): its place, texts and the URLs of its
 * related activities; activitiesRelated holds those activities once loaded.
 */
@Entity(tableName = "what_to_see_page", primaryKeys = ["slug", "language"])
data class FavouritePageModel(
    val slug: String,
    val language: String,
    val title: String = "",
    val introduction: String? = null,
    val description: String? = null,
    val address: String? = null,
    val schedule: String? = null,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    var isFavourite: Boolean = false,
    val relatedActivities: List<String>? = null
) {
    @Ignore
    var activitiesRelated: List<LocalActivityModel>? = null

    fun hasActivitiesRelated(): Boolean = !activitiesRelated.isNullOrEmpty()

    fun hasLocation(): Boolean = latitude != 0.0 && longitude != 0.0
}
