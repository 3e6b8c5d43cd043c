package com.belrelia.sdk.shared.models

/**
 * A series of events, as the batch API's featured list gives it: its [items] in the server's order
 * (written from its readers, `BatchSeriesDeserializer` and `AXSFeaturedItem`).
 */
data class AXSEventSeries(
    val id: String,
    val name: String,
    val startDate: AXSTime,
    val endDate: AXSTime,
    val imageUrl: String?,
    val url: String?,
    val items: List<AXSEvent>,
)
