package com.braririo.app.data.db.converters

import androidx.room.TypeConverter
import java.util.Date

/**
 * Dates are stored as epoch milliseconds; no date is stored as 0.
 */
object DateConverter {
    @JvmStatic
    @TypeConverter
    fun toDate(timestamp: Long): Date = Date(timestamp)

    @JvmStatic
    @TypeConverter
    fun toTimestamp(date: Date?): Long = date?.time ?: 0
}
