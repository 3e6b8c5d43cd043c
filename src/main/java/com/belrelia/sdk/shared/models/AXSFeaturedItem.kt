/*
 * Maps events and event series onto one featured-item shape, with a title, start time, image URL
 * and featured-image flag.
 */
package com.belrelia.sdk.shared.models

sealed class AXSFeaturedItem(
    val title: String,
    val startTime: AXSTime,
    val imageUrl: String,
    val useFeaturedImage: Boolean,
) {
    /**
     * When featuredImageUrl is present it wins and the flag is true; when it is null, imageUrl is
     * used and the flag is false.
     */
    data class Event(val event: AXSEvent) : AXSFeaturedItem(
        title = event.title,
        startTime = event.startDate,
        imageUrl = event.featuredImageUrl ?: event.imageUrl,
        useFeaturedImage = event.featuredImageUrl != null
    )

    /**
     * A null series image becomes an empty string, and a series never uses the featured image.
     */
    data class Series(val series: AXSEventSeries) : AXSFeaturedItem(
        title = series.name,
        startTime = series.startDate,
        imageUrl = series.imageUrl.orEmpty(),
        useFeaturedImage = false
    )
}
