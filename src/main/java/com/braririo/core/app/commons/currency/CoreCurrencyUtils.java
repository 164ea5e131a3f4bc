package com.braririo.core.app.commons.currency;

/**
 * The currency prices are shown in: the euro, the only one this app offers. Java, so that Kotlin
 * reads it as a property and as a call.
 */
public class CoreCurrencyUtils {

    public String getCurrentCurrencySymbol() {
        return CoreCurrenciesSymbols.EUR_SYMBOL.getValue();
    }

    public String getCurrentCurrencyCode() {
        return "EUR";
    }
}
