package com.belrelia.sdk.payments.models

/**
 * Cached through Gson, so renaming a field changes the stored JSON and older entries stop mapping
 * onto it.
 */
internal data class AXSForm1099Data(
    /**
     * Last updated time of 1099 status.
     */
    val lastUpdated: Long,

    /**
     * Indicate whether user are required to enter
     * their Tax identification number.
     */
    val isRequired: Boolean,

    /**
     * Count how many times that tooltips form 1099 info is shown.
     */
    val tooltipsShown: Int = 0
)
