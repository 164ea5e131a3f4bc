package com.braririo.core.app.data.db.converters.image

import androidx.room.TypeConverter

/**
 * A list of image paths is stored as one string, the paths separated by commas.
 */
class CoreImageConverter {
    @TypeConverter
    fun toString(images: List<String>?): String? = images?.joinToString(SEPARATOR)

    @TypeConverter
    fun toList(images: String?): List<String>? = images?.split(SEPARATOR)?.filter { it.isNotEmpty() }

    private companion object {
        const val SEPARATOR = ","
    }
}
