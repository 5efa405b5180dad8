/*
 * Builds money formats for currency codes from the server, logging a bad code instead of failing.
 */
package com.jalnoria.eber.utils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

public class CurrencyHelper {
    /** A money format in the given currency; an unknown or missing code keeps the locale's own. */
    public NumberFormat getNumberFormat(String currencyCode) {
        NumberFormat numberFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            // Currency.getInstance throws IllegalArgumentException for an unknown code and
            // NullPointerException for null, and both leave the locale's currency in place.
            numberFormat.setCurrency(Currency.getInstance(currencyCode));
        } catch (IllegalArgumentException | NullPointerException e) {
            LogUtils.logMessage("CurrencyHelper", "unknown currency " + currencyCode);
        }
        return numberFormat;
    }
}
