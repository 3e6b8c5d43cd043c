package com.belrelia.sdk.ui.base.utils.input

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets only plain text into a field: styling spans of pasted text are dropped.
 */
class PlainTextInputFilter : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? =
        if (source is Spanned) source.subSequence(start, end).toString() else null
}
