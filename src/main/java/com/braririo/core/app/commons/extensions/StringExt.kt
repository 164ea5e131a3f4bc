/*
 * Turns raw numbers and server strings into user-facing text, mostly through Android string
 * resources read with the kosmo string helper or the context from CoreManager.contextLambda.
 * Distance and rating share one private number formatter, so kilometers and scores print with at
 * most one decimal. Duration helpers convert minutes to days first and fall back to hours. Price
 * helpers hand formatting to CoreManager.priceUtils. The TextView helpers pair setting text with
 * the show and gone extensions.
 */
package com.braririo.core.app.commons.extensions

import android.widget.TextView
import com.braririo.core.CoreManager
import com.braririo.core.R
import com.braririo.kosmo.string
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.concurrent.TimeUnit
import kotlin.math.floor
import kotlin.math.roundToInt

// region Activity Type
fun Int.getTextActivityType(): String {
    // Branches are checked top to bottom by exact value or range: 15 gives Spanish, 105 English
    // and 50 meal, while a code outside every branch, such as 2 or 500, yields an empty string.
    return when {
        this == 1 || this in 10..19 -> {
            string(R.string.spanish)
        }
        this == 20 || this in 100..109 -> {
            string(R.string.english)
        }
        this in 200..209 -> {
            string(R.string.portuguese)
        }
        this in 300..309 -> {
            string(R.string.frances)
        }
        this in 400..409 -> {
            string(R.string.italian)
        }
        this == 50 -> {
            string(R.string.meal)
        }
        this == 51 -> {
            string(R.string.transport_and_meal)
        }
        this == 60 -> {
            string(R.string.ticket)
        }
        this == 61 -> {
            string(R.string.bus_and_ticket)
        }
        this == 70 -> {
            string(R.string.transport_and_accommodation)
        }
        this == 80 -> {
            string(R.string.only_transport)
        }
        this == 90 -> {
            string(R.string.only_music)
        }
        else -> ""
    }
}
// endregion

// region Price

fun Float.buildPriceTextSymbol(currencySymbol: String = CoreManager.currencyUtils.getCurrentCurrencySymbol()): String {
    return toDouble().buildPriceTextSymbol(currencySymbol)
}

fun Double.buildPriceTextSymbol(currencySymbol: String = CoreManager.currencyUtils.getCurrentCurrencySymbol()): String {
    // Only strictly positive amounts get a currency amount, so 0.0 and negative values both show
    // the free label.
    return if (this > 0) {
        CoreManager.priceUtils.formatPriceWithCurrencySymbol(this, currencySymbol)
    } else {
        string(R.string.free)
    }
}

// endregion

// region Duration

fun Int.buildDuration(): String {

    // toDays truncates, so 1439 minutes gives 0 days and 2900 minutes gives 2, shown without
    // decimals.
    val days = TimeUnit.MINUTES.toDays(this.toLong())
    return if (days > 0) {
        CoreManager.contextLambda.invoke().getString(R.string.time_in_days_without_decimals, days.toFloat())
    } else {
        val hoursFloat = this / 60f
        val hours = hoursFloat.toDouble()

        // The range includes both ends, so 30 minutes (0.5) and exactly 60 minutes (1.0) both
        // produce "< 1h".
        if (hours in 0.0..1.0) {
            "< 1h"
        } else {
            // A whole number of hours picks the resource without decimals: 120 minutes is 2.0,
            // while 90 minutes is 1.5 and uses the resource with decimals.
            CoreManager.contextLambda.invoke().getString(if (hours == floor(hours)) R.string.time_in_hours_without_decimals
            else R.string.time_in_hours_with_decimals, hoursFloat)
        }
    }

}

// endregion

// region Number Zero

private fun Int.formatNumber(): String {
    return this.toDouble().formatNumber()
}

private fun Double.formatNumber(): String {
    // The pattern "0.#" drops a trailing zero and keeps at most one decimal, so 2.0 gives "2" and
    // 7.36 gives "7.4"; the decimal separator follows the default locale.
    return DecimalFormat("0.#", DecimalFormatSymbols()).format(this)
}

// endregion

// region Distance

fun Int.formatDistance(): String {
    return when {
        // Exactly 1000 still shows in meters. Kilometers keep one decimal, so 1500 gives 1.5 km.
        this > 1_000 -> {
            (this / 1_000.0).formatDistanceInKm()
        }
        else -> {
            formatDistanceInMeters()
        }
    }
}

fun Float.formatDistance(): String {
    // roundToInt rounds halves up, so 1000.4 stays in meters while 1000.6 becomes 1001 and
    // switches to kilometers; NaN throws.
    return roundToInt().formatDistance()
}

fun Double.formatDistance(): String {
    return roundToInt().formatDistance()
}

fun Int.formatDistanceInMeters(): String {
    return CoreManager.contextLambda.invoke().getString(R.string.distance_in_meters, this)
}

private fun Float.formatDistanceInMeters(): String {
    return CoreManager.contextLambda.invoke().getString(R.string.distance_in_meters, this)
}

fun Int.formatDistanceInKm(): String {
    return CoreManager.contextLambda.invoke().getString(R.string.distance_in_km, this.formatNumber())
}

fun Float.formatDistanceInKm(): String {
    return CoreManager.contextLambda.invoke().getString(R.string.distance_in_km, toDouble().formatNumber())
}

fun Double.formatDistanceInKm(): String {
    return CoreManager.contextLambda.invoke().getString(R.string.distance_in_km, this.formatNumber())
}

// endregion

// region Rating

fun Float.formatRating(): String {
    return toDouble().formatNumber()
}

fun Double.formatRating(): String {
    // For example, 7.36 yields "7.4 / 10".
    return "${formatNumber()} / 10"
}

// endregion

// region Others

fun String.buildErrorMessage(email: String): String {
    // Server messages must match the known Spanish texts character for character, and each match
    // maps to a localized resource; any change in wording or punctuation falls through to the else
    // branch.
    return when (this) {

        "No tenemos a ning\u00fan usuario registrado con este email" -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_email_unknown)
        }
        "Problema en cambio de datos." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_account_not_updated)
        }
        "La direcci\u00f3n de correo no es v\u00e1lida." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_invalid_email)
        }
        "Problema en login autom\u00e1tico." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_auto_login)
        }
        "Esta cuenta ha sido deshabilitada. Ponte en contacto con nosotros para obtener m\u00e1s informaci\u00f3n." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_account_disabled)
        }
        "\u00a1Vaya! Hemos tenido un problema para enviarte el correo. Por favor, espera unos minutos e int\u00e9ntalo de nuevo" -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_email_not_working)
        }
        "Contrase\u00f1a no v\u00e1lida." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_password_invalid_length)
        }
        "Tu cuenta est\u00e1 inactiva. Comprueba el correo electr\u00f3nico que te hemos enviado para ver las instrucciones de activaci\u00f3n." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_account_inactive)
        }
        "Nombre de usuario o contrase\u00f1a no v\u00e1lido." -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_wrong_user_or_password)
        }
        "Ya existe una solicitud de contrase\u00f1a perdida en esta cuenta" -> {
            CoreManager.contextLambda.invoke().getString(R.string.error_reset_password_request_already_sent)
        }
        else -> {
            when {
                // This message embeds the address, so it is rebuilt from the email argument and
                // compared ignoring case; any other text becomes the generic unknown error.
                this.equals(String.format("El correo electr\u00f3nico %s ya est\u00e1 registrado", email), true) -> {
                    CoreManager.contextLambda.invoke().getString(R.string.error_email_registered, email)
                }
                else -> {
                    CoreManager.contextLambda.invoke().getString(R.string.error_unknown)
                }
            }
        }
    }
}

fun Int.formattedDurationText(): String {
    // Zero or negative minutes show the optional label instead of a duration.
    return if (this > 0) {

        // Days are truncated, so 1500 minutes counts as 1 day.
        val durationInDays: Long = TimeUnit.MINUTES.toDays(this.toLong())
        if (durationInDays > 0) {
            string(R.string.time_in_days_without_decimals, durationInDays.toFloat())
        } else {
            val durationInHours: Float = (this.toFloat() / 60)
            // Unlike buildDuration, exactly 60 minutes gives "1" hour without decimals here, and
            // anything under 60, such as 45, is shown in minutes.
            if (durationInHours >= 1) {
                string(if (durationInHours.toDouble() == floor(durationInHours.toDouble())) {
                    R.string.time_in_hours_without_decimals
                } else {
                    R.string.time_in_hours_with_decimals
                }, durationInHours)
            } else {
                string(R.string.time_in_minutes, this)
            }
        }

    } else {
        CoreManager.contextLambda.invoke().getString(R.string.optional)
    }
}
// endregion

// region Remove All Dashes

fun Int.removeAllDashes(): String {
    // The receiver is a string resource id, whose text is loaded and then stripped.
    return string(this).removeAllDashes()
}

fun String.removeAllDashes(): String {
    // Only the ASCII hyphen-minus is removed; other dash characters remain.
    return replace("-", "")
}

// endregion

// region TextView

fun TextView.withText(text: String) {
    // The view is made visible on every call, even for an empty string.
    show()

    setText(text)
}

fun TextView.withTextOrGone(text: String?) {
    // Null and empty both hide the view, while a string of spaces still counts as text and is
    // shown.
    val validText = if (text.isNullOrEmpty()) {
        null
    } else {
        text
    }

    validText?.let { validTextNonNull ->
        show()

        setText(validTextNonNull)
    } ?: run {
        gone()
    }
}
// endregion
