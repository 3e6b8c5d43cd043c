/*
 * Describes a country by id and name, with its list of states.
 */
package com.belrelia.sdk.models

data class AXSCountry(
    val id: Int,
    val name: String,
    val hasSubDivisions: Boolean,
    val states: List<AXSState>
)
