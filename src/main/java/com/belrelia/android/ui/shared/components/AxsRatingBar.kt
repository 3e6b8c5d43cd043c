/*
 * Draws a row of tappable star-shaped boxes that show an integer rating. The first `rating` stars
 * are filled with the theme's primaryVariant color and the rest are only outlined. A tap reports
 * the star's one-based position through onRatingChanged. The bar holds no state, so the caller
 * must pass the new rating back in for the stars to change.
 */
package com.belrelia.android.ui.shared.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.belrelia.sdk.ui.theme.AxsTheme

// Five-pointed star outline, scaled to the shape's size.
private val StarShape = GenericShape { size, _ ->
    moveTo(size.width * 0.5f, 0f)
    lineTo(size.width * 0.61f, size.height * 0.344f)
    lineTo(size.width * 0.974f, size.height * 0.344f)
    lineTo(size.width * 0.68f, size.height * 0.556f)
    lineTo(size.width * 0.79f, size.height * 0.9f)
    lineTo(size.width * 0.5f, size.height * 0.684f)
    lineTo(size.width * 0.21f, size.height * 0.9f)
    lineTo(size.width * 0.32f, size.height * 0.556f)
    lineTo(size.width * 0.026f, size.height * 0.344f)
    lineTo(size.width * 0.39f, size.height * 0.344f)
    lineTo(size.width * 0.5f, 0f)
    close()
}

@Composable
fun AxsRatingBar(
    rating: Int,
    modifier: Modifier = Modifier,
    maxRating: Int = 5,
    onRatingChanged: (Int) -> Unit = {},
) {
    // The caller's modifier is chained after fillMaxWidth, and SpaceBetween spreads the stars
    // across that full width.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // With rating = 3 and maxRating = 5, indices 0..2 are filled and 3..4 are outlined; a
        // rating above maxRating fills every star, and zero or less fills none.
        repeat(maxRating) { index ->
            val isFilled = index < rating
            // Keyed on the callback and index, so the same lambda is reused across recompositions;
            // tapping index 2 reports 3.
            val onClick = remember(onRatingChanged, index) {
                { onRatingChanged(index + 1) }
            }
            // Clipping comes before clickable and the fill, so the tap indication and background
            // stay inside the star outline.
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(StarShape)
                    .clickable(onClick = onClick)
                    .composed {
                        if (isFilled) {
                            background(MaterialTheme.colors.primaryVariant)
                        } else {
                            // The border uses the same star path, so unfilled stars show only
                            // their outline.
                            border(2.dp, MaterialTheme.colors.primaryVariant, StarShape)
                        }
                    }
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    AxsTheme {
        // Shows three of the default five stars filled.
        AxsRatingBar(rating = 3)
    }
}
