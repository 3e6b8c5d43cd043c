package com.belrelia.sdk.models

import java.io.Serializable

/**
 * A health and safety badge of an event or venue: what it asks of the fan and its image.
 */
data class AXSSafetyIcon(
    val category: Category?,
    val url: String?,
    val id: Int = 0,
) : Serializable {
    enum class Category {
        VaccinationRequired,
        NegativeTestRequired
    }
}
