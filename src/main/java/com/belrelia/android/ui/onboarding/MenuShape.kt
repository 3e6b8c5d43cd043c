/*
 * Builds a Compose shape: a filled rectangle whose top edge sits at selectionHeight and rises into
 * an arc of the given radius, centered horizontally at offset. createOutline passes the size and
 * the three parameters to drawPath, which builds a new path on every call and traces the top edge,
 * then the right side, the bottom and the left side.
 */
package com.belrelia.android.ui.onboarding

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.PI
import kotlin.math.asin
import kotlin.math.pow
import kotlin.math.sqrt

private class MenuShape(
    private val offset: Float,
    private val radius: Float,
    private val selectionHeight: Float
) : Shape {

    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline.Generic = Outline.Generic(drawPath(size, offset, radius, selectionHeight))
}

// Flat top edge at peekHeight with a circular bump of the given radius centered at offset.
private fun drawPath(size: Size, offset: Float, radius: Float, peekHeight: Float): Path {
    return Path()
        .apply {
            reset()

            // Half the chord where a circle of radius centered at height radius crosses y =
            // peekHeight. With radius 50 and peekHeight 20, sqrt(2500 - 900) = 40, so the arc
            // starts 40 left of offset. A peekHeight outside 0..2 * radius gives NaN.
            val controlPointX = offset - sqrt((radius.pow(2) - (radius - peekHeight).pow(2)))

            moveTo(x = 0f, y = peekHeight)
            lineTo(
                x = controlPointX,
                y = peekHeight
            )


            // Angle in degrees at which the circle crosses the top edge
            val alpha = ((asin((radius - peekHeight) / radius) * 180) / PI).toFloat()
            // The rect spans the full height, so it is a circle of radius only when size.height is
            // 2 * radius. The arc starts at 180 + alpha, just above the left side, and ends at 360
            // - alpha. For alpha ≈ 36.87 that is 216.87 plus 106.26 degrees over the top.
            arcTo(
                rect = Rect(
                    left = offset - radius,
                    top = 0f,
                    right = offset + radius,
                    bottom = size.height
                ),
                startAngleDegrees = (alpha + 180f),
                sweepAngleDegrees = (180f - 2 * alpha),
                forceMoveTo = false
            )
            lineTo(
                x = size.width,
                y = peekHeight
            )
            lineTo(
                x = size.width,
                y = size.height
            )
            lineTo(
                x = 0f,
                y = size.height
            )
            lineTo(
                x = 0f,
                y = peekHeight
            )
            close()
        }
}
