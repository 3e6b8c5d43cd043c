/*
 * Returns currency NumberFormat instances. The overloads without a locale use the device's
 * default, and every path goes through getInstance(Locale), which builds the platform currency
 * format and applies the Swedish separator change. A given currency code replaces the locale's
 * currency only if Currency accepts it; otherwise the locale's own currency stays.
 */
package com.belrelia.android.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Currency number formats with locale-specific adjustments.
 */
public class CurrencyFormat {

    private static final String LOCALE_SWEDEN = "sv_SE";

    private CurrencyFormat() {
    }

    public static NumberFormat getInstance() {
        return getInstance(Locale.getDefault());
    }

    public static NumberFormat getInstance(String currencyCode) {
        return getInstance(currencyCode, Locale.getDefault());
    }

    public static NumberFormat getInstance(Locale locale) {
        DecimalFormat format = (DecimalFormat) DecimalFormat
                .getCurrencyInstance(locale);
        normalizeCurrencyFormat(locale, format);
        return format;
    }

    public static NumberFormat getInstance(String currencyCode, Locale locale) {

        Currency currency = null;
        try {
            // Currency.getInstance throws for an unknown or null code, and that failure is
            // swallowed so the locale currency is kept.
            currency = Currency.getInstance(currencyCode);
        } catch (Exception ignored) {}

        NumberFormat format = getInstance(locale);

        if (currency != null) {
            format.setCurrency(currency);
        }

        return format;
    }

    // For the Swedish locale, uses a comma as the monetary decimal separator.
    private static void normalizeCurrencyFormat(Locale locale, DecimalFormat format) {
        // Compares the locale's string form to sv_SE exactly, so a Swedish locale with a variant
        // or script does not match.
        if (LOCALE_SWEDEN.equals(locale.toString())) {
            // getDecimalFormatSymbols returns a copy, so the changed symbols must be set back for
            // the change to take effect.
            DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();
            symbols.setMonetaryDecimalSeparator(',');
            format.setDecimalFormatSymbols(symbols);
        }
    }
}
