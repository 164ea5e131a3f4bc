package com.braririo.core.app.commons.date

import java.text.DateFormat
import java.util.Calendar

open class CoreDateUtilsImpl {

    /**
     * The date in the default locale's long form, e.g. "January 5, 2024".
     */
    open fun getFullDateFormat(calendar: Calendar): String =
        DateFormat.getDateInstance(DateFormat.LONG).format(calendar.time)
}
