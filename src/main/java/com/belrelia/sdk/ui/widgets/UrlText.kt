/*
 * Builds clickable rich text from a list of TextPart values; a second form finds web addresses in
 * a plain string by itself. Each Link or Url part is wrapped in a string annotation that holds its
 * index in the list, and a tap offset is mapped through that annotation back to the part. A Link
 * runs its own callback. A Url goes to onClicked or, when none is given, to the platform URI
 * handler after withScheme adds a scheme.
 */
package com.belrelia.sdk.ui.widgets

import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle

/**
 * The tag of the annotations that record each part's index; the tap handler looks up only this
 * tag.
 */
private const val TAG_PART = "part"

/**
 * Text made of plain parts, links and URLs; links and URLs are drawn in [linkStyle]. A tapped URL
 * goes to [onClicked], or to the system's browser when none is given.
 */
@Composable
fun UrlText(
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    linkStyle: SpanStyle = SpanStyle(
        color = MaterialTheme.colors.primary,
        fontWeight = FontWeight.Bold,
        textDecoration = TextDecoration.Underline,
    ),
    textAlign: TextAlign? = null,
    onClicked: ((String) -> Unit)? = null,
    content: @Composable () -> List<TextPart>,
) {
    val parts = content()
    val uriHandler = LocalUriHandler.current
    val text = buildAnnotatedString {
        parts.forEachIndexed { index, part ->
            when (part) {
                is TextPart.Plain -> append(part.text)
                is TextPart.Link, is TextPart.Url -> {
                    pushStringAnnotation(TAG_PART, index.toString())
                    withStyle(linkStyle) { append(part.text) }
                    pop()
                }
            }
        }
    }
    // An unspecified colour in style is replaced by the surrounding content colour, because
    // ClickableText does not apply LocalContentColor by itself.
    val textStyle = style.copy(color = style.color.takeOrElse { LocalContentColor.current })
    ClickableText(
        text = text,
        modifier = modifier,
        style = if (textAlign != null) textStyle.copy(textAlign = textAlign) else textStyle,
    ) { offset ->
        val index = text.getStringAnnotations(TAG_PART, offset, offset).firstOrNull()?.item?.toInt()
        // A tap on plain text finds no annotation, so index is null and nothing happens; a
        // disabled Link and a Url whose url is null also do nothing.
        when (val part = index?.let { parts[it] }) {
            is TextPart.Link -> if (part.enabled) part.onClick()
            is TextPart.Url -> part.url?.let { url -> onClicked?.invoke(url) ?: uriHandler.openUri(withScheme(url)) }
            else -> Unit
        }
    }
}

private fun withScheme(url: String): String =
    if (Regex("^[A-Za-z][A-Za-z0-9+.-]*:").containsMatchIn(url)) url else "http://$url"

/**
 * [text] with its web addresses as URL parts (see the other form).
 */
@Composable
fun UrlText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    onClicked: ((String) -> Unit)? = null,
) {
    // The part list is rebuilt from text each time content is called during composition.
    UrlText(modifier = modifier, style = style, onClicked = onClicked) {
        val parts = mutableListOf<TextPart>()
        val matcher = android.util.Patterns.WEB_URL.matcher(text)
        var start = 0
        // Each match becomes a Url part that uses the matched address as both its shown text and
        // its target, and the non-empty stretch before it becomes a Plain part. A match from 4 to
        // 9 in a 13-character text gives Plain 0..4, then Url 4..9, then, after the loop, Plain
        // 9..13.
        while (matcher.find()) {
            if (matcher.start() > start) parts += TextPart.Plain(text.substring(start, matcher.start()))
            parts += TextPart.Url(matcher.group(), matcher.group())
            start = matcher.end()
        }
        // Text after the last match, or the whole text when nothing matched, closes the list; an
        // empty text gives no parts at all.
        if (start < text.length) parts += TextPart.Plain(text.substring(start))
        parts
    }
}
