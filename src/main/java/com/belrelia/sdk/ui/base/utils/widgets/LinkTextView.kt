/*
 * Converts HTML to spans with HtmlCompat, then swaps each URLSpan for a ClickableSpan over the
 * same text range and flags that asks the listener first. LinkMovementMethod is what lets taps on
 * those spans reach onClick.
 */
package com.belrelia.sdk.ui.base.utils.widgets

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat

/**
 * A text view for HTML text whose links go to a listener ([setOnLinkClickListener]) instead of
 * the browser; without a listener a link opens as usual.
 */
class LinkTextView
  @JvmOverloads
  constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
  ) : AppCompatTextView(context, attrs, defStyleAttr) {
    private var onLinkClickListener: ((LinkTextView, String) -> Unit)? = null

    init {
      movementMethod = LinkMovementMethod.getInstance()
    }

    fun setOnLinkClickListener(listener: ((LinkTextView, String) -> Unit)?) {
      onLinkClickListener = listener
    }

    fun setHtmlText(html: String?) {
      // Null html shows empty text; the builder is mutable so spans can be swapped.
      val spanned = SpannableStringBuilder(HtmlCompat.fromHtml(html.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY))
      spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
        val start = spanned.getSpanStart(span)
        val end = spanned.getSpanEnd(span)
        val flags = spanned.getSpanFlags(span)
        // The old span goes before the new one is set, so a tap meets only the replacement.
        spanned.removeSpan(span)
        spanned.setSpan(
          object : ClickableSpan() {
            override fun onClick(widget: View) {
              // The listener is read at tap time, so one set after setHtmlText still applies;
              // while it is null the URLSpan's own onClick opens the link.
              onLinkClickListener?.invoke(this@LinkTextView, span.url) ?: span.onClick(widget)
            }
          },
          start, end, flags,
        )
      }
      text = spanned
    }
  }
