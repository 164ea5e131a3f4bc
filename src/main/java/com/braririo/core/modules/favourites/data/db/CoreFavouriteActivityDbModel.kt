package com.braririo.core.modules.favourites.data.db

import androidx.room.Entity

/**
 * One favourite activity of one user (email, empty when nobody is signed in) in one language.
 */
@Entity(primaryKeys = ["urlAbsolute", "idLanguage", "email"])
data class CoreFavouriteActivityDbModel(
    val urlAbsolute: String,
    val idLanguage: String,
    val idActivity: Int,
    val email: String
)

data class CoreUserFavorites(val avs: List<CoreFavouriteActivityDbModel>)
