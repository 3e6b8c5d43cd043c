/*
 * Immutable value holding lastUpdated, isRequired and a tooltipsShown count that defaults to 0.
 */
package com.belrelia.sdk.form1099.models

data class AXSForm1099Data(
    val lastUpdated: Long,
    val isRequired: Boolean,
    val tooltipsShown: Int = 0,
)
