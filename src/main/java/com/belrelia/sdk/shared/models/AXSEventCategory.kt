package com.belrelia.sdk.shared.models

/**
 * The major category of an event or artist, by its API code.
 */
enum class AXSEventCategory(val code: Int) {
    ArtsAndFamily(1),
    Music(2),
    Sports(3);

    companion object {
        /**
         * Codes without an entry give Music.
         */
        fun fromCode(code: Int): AXSEventCategory = values().firstOrNull { it.code == code } ?: Music
    }
}
