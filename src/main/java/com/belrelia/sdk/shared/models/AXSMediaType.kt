package com.belrelia.sdk.shared.models

/**
 * An image of an event; [type] is its media kind, keyed by [Type.code] in a "relatedMedia" object.
 */
data class AXSMediaType(
    val fileName: String,
    val type: Type,
) {
    enum class Type(val code: Int) {
        Event(17),
        FeaturedEvent(3),
    }
}
