package com.belrelia.sdk.ui.widgets.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.ui.modifiers.shimmer

private val PLACEHOLDER_SHAPE = RoundedCornerShape(4.dp)

/**
 * A shimmering block of the given size standing in for content being loaded.
 */
@Composable
fun AxsLoadablePlaceholder(widthDp: Dp, heightDp: Dp, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .size(widthDp, heightDp)
            .clip(PLACEHOLDER_SHAPE)
            .shimmer()
    )
}

/**
 * A column of placeholders, one for each (width, height) that [heightDp] gives, [gap] apart.
 */
@Composable
fun AxsLoadableColumn(gap: Dp, heightDp: () -> List<Pair<Dp, Dp>>, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(gap)) {
        heightDp().forEach { (width, height) ->
            AxsLoadablePlaceholder(widthDp = width, heightDp = height)
        }
    }
}

/**
 * A column of full-width placeholders, one for each height that [heightDp] gives, [gap] apart.
 */
@Composable
fun AxsLoadableFullWidthColumn(
    gap: Dp,
    heightDp: () -> List<Dp>,
    modifier: Modifier = Modifier,
    blockModifier: Modifier = Modifier,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(gap)) {
        heightDp().forEach { height ->
            Box(
                modifier = blockModifier
                    .fillMaxWidth()
                    .height(height)
                    .clip(PLACEHOLDER_SHAPE)
                    .shimmer()
            )
        }
    }
}
