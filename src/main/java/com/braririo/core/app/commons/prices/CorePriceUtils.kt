package com.braririo.core.app.commons.prices

import java.text.DecimalFormat

class CorePriceUtils {

    /**
     * Whole amounts without decimals, others with two: 30.0 gives "30", 25.5 gives "25.50".
     */
    fun formatPrice(price: Double): String =
        DecimalFormat(if (price % 1.0 == 0.0) "#,##0" else "#,##0.00").format(price)

    fun formatPriceWithCurrencySymbol(price: Double, currencySymbol: String): String =
        "${formatPrice(price)} $currencySymbol"
}
