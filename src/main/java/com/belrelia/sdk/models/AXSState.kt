/*
 * Pairs a state's numeric id and name with its country's id.
 */
package com.belrelia.sdk.models

data class AXSState(val id: Int, val name: String, val countryId: Int)
