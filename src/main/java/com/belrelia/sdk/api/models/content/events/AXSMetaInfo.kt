package com.belrelia.sdk.api.models.content.events

/**
 * Paging data of an events response: how many events match in all.
 */
data class AXSMetaInfo(
    val total: Int,
)
