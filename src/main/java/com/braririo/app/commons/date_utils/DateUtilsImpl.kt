/*
 * Adds two formatters on top of CoreDateUtilsImpl: a UTC timestamp format to the second with no
 * zone suffix, and a full date made of day, month name and year.
 */
package com.braririo.app.commons.date_utils

import com.braririo.core.app.commons.date.CoreDateUtilsImpl
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.TimeZone

class DateUtilsImpl : CoreDateUtilsImpl() {

    private val timestampFormatString = "yyyy-MM-dd'T'HH:mm:ss"
    private lateinit var internalIsoDateFormat: DateFormat

    val isoDateFormat: DateFormat
        get() {

            // The formatter is built once on first read and then reused, with its zone pinned to
            // UTC.
            if (!this::internalIsoDateFormat.isInitialized) {
                internalIsoDateFormat = SimpleDateFormat(timestampFormatString).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            }

            return internalIsoDateFormat
        }

    private val dateFormat = "dd MMMM yyyy"

    override fun getFullDateFormat(calendar: Calendar): String {
        // A new formatter is made on each call, with the default locale and zone.
        return SimpleDateFormat(dateFormat).format(calendar.time)
    }
}
