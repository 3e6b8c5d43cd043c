package com.belrelia.sdk.shared.models

/**
 * A search radius around a location: its value in its unit (the discovery payload's geo radius is
 * its text, e.g. "50mi").
 */
data class AXSDistance(
    val value: Int,
    val unit: Unit = Unit.Miles,
) {
    enum class Unit(val suffix: String) { Miles("mi"), Kilometers("km") }

    override fun toString() = "$value${unit.suffix}"
}
