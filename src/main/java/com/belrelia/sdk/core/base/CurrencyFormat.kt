/*
 * Formats and parses amounts of one currency as plain two-decimal numbers, with a symbol or code
 * on one side. Two DecimalFormats for the default locale are built. The number format produces and
 * parses the digits. The currency format is consulted only in init, to learn the symbol's side and
 * the decimal separator. Both format and parse depend on currencySymbol, which is set once in
 * init.
 */
package com.belrelia.sdk.core.base

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Currency
import java.util.Locale

class CurrencyFormat(currency: Currency) {
    private val currencyNumberFormat: DecimalFormat = DecimalFormat.getInstance(Locale.getDefault()) as DecimalFormat
    private val currencyFormat: DecimalFormat = DecimalFormat.getCurrencyInstance(Locale.getDefault()) as DecimalFormat
    val decimalSeparator: Char
    val isSignOnStart: Boolean
    lateinit var currencySymbol: String
        private set
    private val shouldUseCodeInsteadOfSymbol: Boolean

    init {
        currencyNumberFormat.currency = currency
        // Always exactly two decimals and at least one integer digit: 5 gives "5.00" and 1234.567
        // gives "1234.57". The separator still follows the default locale, so a comma locale gives
        // "1234,57".
        currencyNumberFormat.applyPattern("0.00")
        currencyNumberFormat.isGroupingUsed = false

        // The symbol is not resolved yet at this point; the symbols object is a copy and is not applied back
        val symbols: DecimalFormatSymbols = currencyFormat.decimalFormatSymbols
        symbols.currencySymbol = null
        currencyFormat.currency = currency
        currencyFormat.isGroupingUsed = false

        shouldUseCodeInsteadOfSymbol = CURRENCIES_USING_CODE_AS_SYMBOL.contains(currency.currencyCode)
        isSignOnStart = currencyFormat.toPattern().indexOf('\u00A4') == 0

        // A currency in the list shows its code, so CAD gives "CAD". Any other currency takes its
        // US-locale symbol, such as "$" for USD.
        currencySymbol = if (shouldUseCodeInsteadOfSymbol) currency.currencyCode else currency.getSymbol(
            Locale.US
        )


        decimalSeparator = currencyFormat.decimalFormatSymbols.decimalSeparator
    }

    /**
     * A null input gives null. Otherwise the symbol and number are joined by one space, so 3.5 in
     * USD with the sign first gives "$ 3.50".
     */
    fun format(n: Number?): String? {
        return if (n == null) null else {
            val formatNumber = currencyNumberFormat.format(n)
            val sb = StringBuilder()
            if (isSignOnStart) {
                sb.append(currencySymbol).append(' ').append(formatNumber).toString()
            } else {
                sb.append(formatNumber).append(' ').append(currencySymbol)
                    .toString()
            }
        }
    }

    fun parse(str: String): Float? {
        try {
            // Every occurrence of the symbol is removed before parsing, so "$ 3.50" becomes "3.50"
            // and yields 3.5f. Any exception, including a ParseException on text with no leading
            // number, gives null.
            return currencyNumberFormat.parse(str.replace(currencySymbol, "").trim())?.toFloat()
        } catch (e: Exception) {
        }
        return null
    }

    companion object {
        private val CURRENCIES_USING_CODE_AS_SYMBOL = listOf("CAD")
    }
}
