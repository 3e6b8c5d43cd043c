/*
 * Gives Compose previews one list of five featured items, built from the same PreviewData series
 * and event samples.
 */
package com.belrelia.sdk.events

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.belrelia.sdk.shared.models.AXSFeaturedItem

internal class FeaturedItemsPreviewProvider : PreviewParameterProvider<List<AXSFeaturedItem>> {
    override val values: Sequence<List<AXSFeaturedItem>> = sequenceOf(
            mutableListOf<AXSFeaturedItem>().also {
                // Even indexes 0, 2 and 4 add a series, and odd indexes 1 and 3 add an event.
                repeat(5) { index ->
                    it += if (index % 2 == 0) AXSFeaturedItem.Series(PreviewData.series) else AXSFeaturedItem.Event(PreviewData.event)
                }
            }
    )
}
