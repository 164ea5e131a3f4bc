/*
 * Holds URL path segments for five languages as compile-time string constants. Each language has
 * its own nested interface with the same member names, so a caller switches language by switching
 * the interface, as in Texts.ES.GIFT versus Texts.FR.GIFT. The constants sit in companion objects
 * of interfaces, so they are read without any instance. The extension functions in TextsKt pick
 * among these interfaces by CustomLocale.
 */
package com.braririo.core.app.commons.string_utils

interface Texts {

    interface IT {
        companion object {
            const val LANG = "it"
            /**
             * LANG_CHECKOUT is LANG and CHECKOUT joined by a slash, but it is written as a
             * separate literal, so editing either of those two does not update it.
             */
            const val LANG_CHECKOUT = "it/acquisto"
            /**
             * CART is the same untranslated "cart" in every language.
             */
            const val CART = "cart"
            const val CHECKOUT = "acquisto"
            /**
             * In each language only CHECKOUT_CONFIRMATION starts with a slash; CHECKOUT_EMPTY and
             * the other segments are written without one.
             */
            const val CHECKOUT_CONFIRMATION = "/acquisto/conferma"
            const val CHECKOUT_EMPTY = "acquisto/vuoto"
            const val CONFIRMATION = "conferma"
            const val GIFT = "regalare"
            const val GIFT_CONFIRMED = "confermato"
            const val PAYMENT = "pagamento"
        }
    }

    interface ES {
        companion object {
            const val LANG = "es"
            const val LANG_CHECKOUT = "es/compra"
            const val CART = "cart"
            const val CHECKOUT = "compra"
            const val CHECKOUT_CONFIRMATION = "/compra/confirmacion"
            const val CHECKOUT_EMPTY = "compra/vacio"
            const val CONFIRMATION = "confirmacion"
            const val GIFT = "regalar"
            const val GIFT_CONFIRMED = "confirmado"
            const val PAYMENT = "pago"
        }
    }

    interface EN {
        companion object {
            const val LANG = "en"
            const val LANG_CHECKOUT = "en/checkout"
            const val CART = "cart"
            const val CHECKOUT = "checkout"
            const val CHECKOUT_CONFIRMATION = "/checkout/confirmation"
            const val CHECKOUT_EMPTY = "checkout/empty"
            const val CONFIRMATION = "confirmation"
            const val GIFT = "gift"
            const val GIFT_CONFIRMED = "confirmed"
            const val PAYMENT = "payment"
        }
    }

    interface FR {
        companion object {
            const val LANG = "fr"
            const val LANG_CHECKOUT = "fr/achat"
            const val CART = "cart"
            const val CHECKOUT = "achat"
            const val CHECKOUT_CONFIRMATION = "/achat/confirmation"
            const val CHECKOUT_EMPTY = "achat/vide"
            const val CONFIRMATION = "confirmation"
            const val GIFT = "offrir"
            const val GIFT_CONFIRMED = "confirme"
            const val PAYMENT = "paiement"
        }
    }

    interface PT {
        companion object {
            const val LANG = "pt"
            const val LANG_CHECKOUT = "pt/compra"
            const val CART = "cart"
            /**
             * Spanish and Portuguese share the checkout segment "compra", so that segment alone
             * does not tell the two languages apart.
             */
            const val CHECKOUT = "compra"
            const val CHECKOUT_CONFIRMATION = "/compra/confirmacao"
            const val CHECKOUT_EMPTY = "compra/vazio"
            const val CONFIRMATION = "confirmacao"
            const val GIFT = "oferecer"
            const val GIFT_CONFIRMED = "confirmado"
            const val PAYMENT = "pagamento"
        }
    }
}
