/*
 * Groups five nullable string values into one immutable data class.
 */
package com.belrelia.sdk.shared.models

data class AXSEventExtras(
    val cid: String?,
    val source: String?,
    val campaign: String?,
    val tags: String?,
    val skin: String?,
)
