/*
 * A money-amount field that keeps its text in the shape of a given CurrencyFormat. setFormat
 * stores the allowed digit-and-separator set, picks an input configuration by region, and swaps in
 * a fresh text watcher. The configuration installs input filters and either a phone input type or
 * a digits key listener. The watcher adds the currency sign to typed text and empties text the
 * format cannot parse. onSelectionChanged reads the stored set to keep a collapsed cursor inside
 * the number, so until setFormat runs neither rule applies.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.util.AttributeSet
import android.widget.EditText
import com.belrelia.sdk.core.base.CurrencyFormat
import com.belrelia.sdk.models.AXSRegionData
import com.google.android.material.textfield.TextInputEditText

class CurrencyEditText : TextInputEditText {
  private var formatWatcher: TextWatcher? = null
  /**
   * Null until setFormat runs, and cursor clamping is skipped while null.
   */
  private var symbols: CharArray? = null

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  public override fun onSelectionChanged(selStart: Int, selEnd: Int) {
    super.onSelectionChanged(selStart, selEnd)
    val symbols = symbols
    if (symbols != null && selStart == selEnd) {
      val text = text.toString()
      // firstAllowed is the index of the first digit or separator, or 0 if there is none;
      // lastAllowed is one past the last, or the text length; for "12.5 $" they are 0 and 4, so a
      // cursor at 6 moves to 4.
      val firstAllowed = text.indexOfAny(symbols).let { if (it < 0) 0 else it }
      val lastAllowed = text.lastIndexOfAny(symbols).let { if (it < 0) length() else it + 1 }
      // a cursor outside the number jumps to its end
      val fixed = selStart.coerceIn(firstAllowed, lastAllowed).takeIf { it == selStart } ?: lastAllowed
      // The corrected position lies in range, so the nested onSelectionChanged that setSelection
      // triggers makes no further change.
      if (selStart != fixed) {
        try {
          setSelection(fixed, fixed)
        } catch (e: Exception) {
        }
      }
    }
  }

  fun setFormat(
    format: CurrencyFormat,
    currentRegion: AXSRegionData,
  ) {
    val currencySign = format.currencySymbol
    // The same set drives the cursor clamp, the key listener and the single-character filter.
    val allowedSymbols = "0123456789" + format.decimalSeparator
    symbols = allowedSymbols.toCharArray()

    // SE gets a filter that turns '.' into ',' and a phone input type; every other region is
    // limited by a DigitsKeyListener.
    val configuration =
      if (currentRegion == AXSRegionData.SE) {
        SECurrencyInputConfiguration(this, format, allowedSymbols, format.decimalSeparator)
      } else {
        DefaultCurrencyInputConfiguration(this, format, allowedSymbols, format.decimalSeparator)
      }
    // setup replaces the field's whole filters array, so any filters set before are dropped.
    configuration.setup()

    // clear old watcher (если формат переключается)
    formatWatcher?.let { removeTextChangedListener(it) }

    // новый watcher под текущий формат
    val watcher =
      object : TextWatcher {
        // current is never reassigned, so the equality check only returns early for empty text.
        var current: String = ""
        // setText inside onTextChanged calls this watcher again, and clearing active makes that
        // nested call return at once.
        var active: Boolean = true
        val isSignOnStart: Boolean = format.isSignOnStart

        override fun beforeTextChanged(
          p0: CharSequence?,
          p1: Int,
          p2: Int,
          p3: Int,
        ) {
        }

        override fun onTextChanged(
          p0: CharSequence,
          p1: Int,
          p2: Int,
          p3: Int,
        ) {
          val newStr = p0.toString()
          if (!active || current == newStr) return

          active = false

          // The pair holds the text to show and whether the sign was just added; with the sign "€"
          // placed after, typing "5" gives ("5 €", true) if it parses, or ("", true) if not.
          var (newStrWithCurrency, updateEditText) =
            if (!newStr.contains(currencySign)) {
              val withSign = if (isSignOnStart) "$currencySign $newStr" else "$newStr $currencySign"
              val normalized = if (configuration.isCorrectCurrency(withSign)) withSign else ""
              normalized to true
            } else {
              val normalized = if (configuration.isCorrectCurrency(newStr)) newStr else ""
              normalized to false
            }
          // Text that is only the sign, left after all digits are deleted, is cleared rather than
          // kept.
          if (newStr.trim() == currencySign) {
            newStrWithCurrency = ""
          }

          if (newStr != newStrWithCurrency) {
            this@CurrencyEditText.setText(newStrWithCurrency)
          }
          // The cursor goes right after the typed part: "5" becomes "€ 5" with the cursor at 2 + 1
          // = 3; if the text was emptied, indexOf returns -1 and the cursor lands at 0.
          if (updateEditText) {
            this@CurrencyEditText.setSelection(
              (newStrWithCurrency.indexOf(newStr) + newStr.length).coerceIn(0, newStrWithCurrency.length),
            )
          }
          active = true
        }

        override fun afterTextChanged(p0: Editable?) {
        }
      }

    formatWatcher = watcher
    addTextChangedListener(watcher)
  }

  /**
   * Holds the filter list shared by both regions; the first filter drops a decimal separator when
   * the current text already contains one.
   */
  abstract class CurrencyInputConfiguration(
    val target: EditText,
    val format: CurrencyFormat,
    val allowedSymbols: String,
    private val decimalSeparator: Char,
  ) {
    open val inputFilters =
      mutableListOf(
        InputFilter { source, _, _, _, _, _ ->
          val nextChar = source.firstOrNull()
          return@InputFilter if (nextChar != null && nextChar == decimalSeparator) {
            // Only the first character of the inserted text is checked, against the text as it was
            // before the insertion.
            if (target.text.any { it == decimalSeparator }) "" else source
          } else {
            source
          }
        },
      )

    open fun setup() {
      target.filters = inputFilters.toTypedArray()
    }

    /**
     * A string counts as valid when format.parse returns non-null.
     */
    fun isCorrectCurrency(str: String): Boolean = format.parse(str) != null
  }

  class SECurrencyInputConfiguration(
    target: EditText,
    format: CurrencyFormat,
    allowedSymbols: String,
    decimalSeparator: Char,
  ) : CurrencyInputConfiguration(target, format, allowedSymbols, decimalSeparator) {
    init {
      val currencyInputFilter =
        InputFilter { source, _, _, _, _, _ ->
          var sourceText = source
          if (sourceText.length == 1 && allowedSymbols.contains(sourceText[0])) {
            // a single allowed symbol passes unchanged
          } else if (sourceText.length == 1 && sourceText[0] == '.') {
            sourceText = ","
          } else {
            // Text longer than one character, such as a paste, is kept only if it parses as a
            // whole.
            if (!isCorrectCurrency(sourceText.toString())) {
              sourceText = ""
            }
          }
          return@InputFilter sourceText
        }
      // Inserted at index 0 so that '.' is turned into ',' before the duplicate-separator filter
      // sees it.
      inputFilters.add(0, currencyInputFilter)
    }

    override fun setup() {
      super.setup()
      // No DigitsKeyListener is set here, so the input filters alone decide what is kept.
      target.inputType = InputType.TYPE_CLASS_PHONE
    }
  }

  class DefaultCurrencyInputConfiguration(
    target: EditText,
    format: CurrencyFormat,
    allowedSymbols: String,
    decimalSeparator: Char,
  ) : CurrencyInputConfiguration(target, format, allowedSymbols, decimalSeparator) {
    override fun setup() {
      super.setup()
      // Keys are limited to the digits and the decimal separator.
      target.keyListener = DigitsKeyListener.getInstance(allowedSymbols)
    }
  }
}
