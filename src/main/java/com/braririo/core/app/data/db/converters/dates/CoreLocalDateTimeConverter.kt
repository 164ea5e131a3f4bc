package com.braririo.core.app.data.db.converters.dates

import androidx.room.TypeConverter
import org.joda.time.LocalDateTime

/**
 * Stored as ISO-8601 text (yyyy-MM-ddTHH:mm:ss.SSS), which sorts as text in time order.
 */
class CoreLocalDateTimeConverter {
    @TypeConverter
    fun toDateString(date: LocalDateTime?): String? = date?.toString()

    @TypeConverter
    fun toLocalDateTime(text: String?): LocalDateTime? = text?.let { LocalDateTime.parse(it) }
}
