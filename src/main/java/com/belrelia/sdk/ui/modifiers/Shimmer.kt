/*
 * Adds a loading-placeholder modifier that covers the content with a diagonal gradient band, which
 * an infinite animation sweeps from left to right.
 */
package com.belrelia.sdk.ui.modifiers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.geometry.Offset

/**
 * Sets the length of one sweep; with Restart, the band jumps back to the left and starts again.
 */
private const val SHIMMER_MILLIS = 1_200

/**
 * While [visible], draws a moving light band in place of the content, as a placeholder for data
 * being loaded.
 */
fun Modifier.shimmer(visible: Boolean = true): Modifier = if (!visible) this else composed {
    val base = MaterialTheme.colors.onSurface.copy(alpha = 0.08f)
    val highlight = MaterialTheme.colors.onSurface.copy(alpha = 0.16f)
    val progress by rememberInfiniteTransition(label = "shimmer").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(SHIMMER_MILLIS, easing = LinearEasing), RepeatMode.Restart),
        label = "shimmer",
    )
    drawWithContent {
        // The band's centre runs from half a width left of the view to half a width right of it.
        // Progress 0 gives x = -0.5w (the band is off the left edge), 0.5 gives 0.5w (centred),
        // and 1 gives 1.5w.
        val x = size.width * (progress * 2 - 0.5f)
        // drawContent is never called, so only this rectangle is drawn.
        drawRect(
            Brush.linearGradient(
                listOf(base, highlight, base),
                start = Offset(x - size.width / 2, 0f),
                end = Offset(x + size.width / 2, size.height),
            )
        )
    }
}
