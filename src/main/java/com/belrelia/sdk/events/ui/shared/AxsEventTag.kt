/*
 * Two overloads draw an event tag. One draws a coloured tag from text and a colour. The status
 * overload looks up the header and colour for a ticketing status through AXSTicketingStatusUtils
 * and delegates to the first, drawing nothing when the lookup gives null.
 */
package com.belrelia.sdk.events.ui.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.shared.models.AXSEventTicketingStatus
import com.belrelia.sdk.ui.data.AXSTicketingStatusUtils

/**
 * A coloured tag over an event: [text] on [color], with an info icon when [showIcon]; [padding]
 * spaces the text inside the tag.
 */
@Composable
fun AxsEventTag(
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    padding: Modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
    showIcon: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
    typography: TextStyle = MaterialTheme.typography.caption,
) {
    // The caller's modifier comes first, then the background, then the inner padding. This way the
    // colour and shape cover the padded area, and the caller's size and placement apply outside
    // it.
    Row(
        modifier = modifier.background(color, shape).then(padding),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (showIcon) {
            // The icon is decorative, so its content description is null and screen readers skip
            // it. It is white, 16 dp, with an 8 dp gap on its start side.
            Icon(Icons.Filled.Info, contentDescription = null, tint = Color.White, modifier = Modifier.padding(start = 8.dp).size(16.dp))
        }
        // weight(1f) makes the text take the row's remaining width, so TextAlign.Center centres it
        // within the rest of the tag rather than just after the icon.
        Text(text = text, color = Color.White, style = typography, textAlign = TextAlign.Center, modifier = Modifier.weight(1f))
    }
}

/**
 * The tag of an event's ticketing status (cancelled, postponed, ...), in the status's colour; a
 * status without a notice shows no tag.
 */
@Composable
fun AxsEventTag(
    status: AXSEventTicketingStatus,
    modifier: Modifier = Modifier,
    padding: Modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
    typography: TextStyle = MaterialTheme.typography.caption,
    showIcon: Boolean = true,
    shape: Shape = RoundedCornerShape(4.dp),
) {
    // Returning early from the composable emits nothing, so statuses without a notice leave no
    // empty tag in the layout.
    val info = AXSTicketingStatusUtils.getInfo(LocalContext.current, status) ?: return
    // The arguments are positional and follow the first overload's order. In that overload
    // showIcon comes before shape and typography, unlike in this one, so reordering either
    // signature must keep this call in step.
    AxsEventTag(info.header, Color(info.color), modifier, padding, showIcon, shape, typography)
}
