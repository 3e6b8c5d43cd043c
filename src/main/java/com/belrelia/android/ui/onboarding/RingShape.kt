/*
 * Builds a Compose shape for an oval ring: createOutline passes the size and thickness to
 * drawPath, which subtracts an inner oval from the full-size oval.
 */
package com.belrelia.android.ui.onboarding

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

private class RingShape(private val thickness: Float) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline.Generic = Outline.Generic(drawPath(size, thickness))
}

private fun drawPath(size: Size, thickness: Float): Path {
    val exterior = Path().apply {
        addOval(Rect(0f, 0f, size.width, size.height))
    }
    // Inset by thickness on every side, so a 100 x 60 size with thickness 10 leaves an 80 x 40
    // hole.
    val interior = Path().apply {
        addOval(
            Rect(
                thickness,
                thickness,
                size.width - thickness,
                size.height - thickness
            )
        )
    }
    // Difference keeps what lies in exterior but not in interior, leaving only the band between
    // the two ovals.
    return Path().apply {
        op(exterior, interior, PathOperation.Difference)
    }
}
