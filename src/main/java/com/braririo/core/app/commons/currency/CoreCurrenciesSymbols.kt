/*
 * Currency symbols as text; CoreCurrencyUtils reads the euro one.
 */
package com.braririo.core.app.commons.currency

enum class CoreCurrenciesSymbols(val value: String) {
    EUR_SYMBOL("€"),
    GBP_SYMBOL("£"),
}
