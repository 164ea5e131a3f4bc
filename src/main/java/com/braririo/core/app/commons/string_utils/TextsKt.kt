/*
 * Extension functions on CustomLocale that pick language segments from Texts and build gift URLs.
 * Each when maps Spanish, French, Portuguese and Italian explicitly and sends every other locale
 * to the English constants.
 */
package com.braririo.core.app.commons.string_utils

import com.braririo.core.modules.change_language.presentation.CustomLocale
import com.braririo.kosmo.removeLastBar

/**
 * Returns a relative path with no leading slash, for example "compra/vacio" for Spanish.
 */
fun CustomLocale.getCheckoutEmpty() = when (this) {
    CustomLocale.LOCALE_SPANISH -> Texts.ES.CHECKOUT_EMPTY
    CustomLocale.LOCALE_FRENCH -> Texts.FR.CHECKOUT_EMPTY
    CustomLocale.LOCALE_PORTUGUESE -> Texts.PT.CHECKOUT_EMPTY
    CustomLocale.LOCALE_ITALIAN -> Texts.IT.CHECKOUT_EMPTY
    else -> Texts.EN.CHECKOUT_EMPTY
}

fun CustomLocale.getGiftBraririoUrl(baseUrl: String): String {
    val language = when (this) {
        CustomLocale.LOCALE_SPANISH -> Texts.ES.LANG
        CustomLocale.LOCALE_FRENCH -> Texts.FR.LANG
        CustomLocale.LOCALE_PORTUGUESE -> Texts.PT.LANG
        CustomLocale.LOCALE_ITALIAN -> Texts.IT.LANG
        else -> Texts.EN.LANG
    }
    val url = "${baseUrl.removeLastBar()}/$language"
    val gift = when (this) {
        CustomLocale.LOCALE_SPANISH -> Texts.ES.GIFT
        CustomLocale.LOCALE_FRENCH -> Texts.FR.GIFT
        CustomLocale.LOCALE_PORTUGUESE -> Texts.PT.GIFT
        CustomLocale.LOCALE_ITALIAN -> Texts.IT.GIFT
        else -> Texts.EN.GIFT
    }
    // The language and gift segments follow the trimmed base, each after a single slash, so French
    // gives "<base>/fr/offrir".
    return "$url/$gift"
}

/**
 * Unlike getGiftBraririoUrl, no language segment is added here.
 */
fun CustomLocale.getGiftBraririoConfirmedUrl(baseUrl: String): String {
    val url = baseUrl.removeLastBar()
    val confirmed = when (this) {
        // Portuguese reads the Spanish constant; both hold "confirmado", so the result equals
        // Texts.PT.GIFT_CONFIRMED.
        CustomLocale.LOCALE_SPANISH,
        CustomLocale.LOCALE_PORTUGUESE -> Texts.ES.GIFT_CONFIRMED
        CustomLocale.LOCALE_FRENCH -> Texts.FR.GIFT_CONFIRMED
        CustomLocale.LOCALE_ITALIAN -> Texts.IT.GIFT_CONFIRMED
        else -> Texts.EN.GIFT_CONFIRMED
    }
    return "$url/$confirmed"
}
