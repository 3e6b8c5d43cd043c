package com.belrelia.sdk.shared.models

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

/**
 * Writes amounts of [currency] the way [region] writes numbers: two decimals, grouped only where
 * the region groups digits.
 */
class CurrencyFormat(private val currency: Currency, private val region: AXSRegionData) {

    val currencyCode: String get() = currency.currencyCode

    fun format(amount: Number?): String? = amount?.let {
        DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(region.numberLocale))
            .apply { isGroupingUsed = region.usesNumberGrouping }
            .format(it)
    }

    /**
     * The currency's symbol, e.g. "$" or "£", shown before an amount being typed.
     */
    fun currencyPlaceholder(): String? = currency.getSymbol(Locale.US)
}
