/*
 * Joins text pieces into one Spannable, separated by single spaces, and applies each piece's
 * optional font and click handler across its full range. FontTextSpan sets the paint for both
 * drawing and measuring, so layout and rendering agree. LinkSpan leaves the draw state unchanged,
 * so clickable text keeps the surrounding style.
 */
package com.belrelia.sdk.ui.base.utils

import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.MetricAffectingSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat

internal object SpannableBuilder {
    data class SpanData(
        val text: String?,
        val fontRes: Int? = null,
        val onClick: (() -> Unit)? = null
    )

    fun buildSpannable(context: Context, data: List<SpanData>): Spannable {
        val spannable = SpannableStringBuilder()

        /**
         * Null or blank texts are dropped first, so separators follow the kept items: three kept
         * items give two spaces, and none gives an empty result.
         */
        val items = data.filter { !it.text.isNullOrBlank() }
        items.forEachIndexed { index, item ->
            val span = SpannableStringBuilder(item.text!!)

            item.fontRes?.let { span.setSpan(FontTextSpan(ResourcesCompat.getFont(context, it)), 0, span.length, 0) }
            item.onClick?.let { span.setSpan(LinkSpan(it), 0, span.length, 0) }

            spannable.append(span)

            if (index < items.size - 1) spannable.append(" ")
        }

        return spannable
    }

    private class FontTextSpan(val typeface: Typeface? = null, val fontSize: Float? = null): MetricAffectingSpan() {
        override fun updateDrawState(paint: TextPaint) = applyStyle(paint)
        override fun updateMeasureState(paint: TextPaint) = applyStyle(paint)

        private fun applyStyle(paint: TextPaint) {
            typeface?.let { paint.typeface = it }
            fontSize?.let { paint.textSize = it }
        }
    }

    private class LinkSpan(val listener: (() -> Unit)): ClickableSpan() {
        override fun updateDrawState(ds: TextPaint) = Unit
        override fun onClick(widget: View) = listener()
    }
}
