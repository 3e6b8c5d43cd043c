package com.belrelia.sdk.auth.models

/**
 * The details a Plus ID sign-in asks for when the account lacks them; [gender] is the gender's code.
 */
data class AXSPlusIdUserDetails(
    val firstName: String,
    val firstNameAlt: String,
    val lastName: String,
    val lastNameAlt: String,
    val gender: String?,
    val birthDay: String,
    val country: String,
    val zipCode: String,
    val prefectureName: String,
    val city: String,
    val address1: String,
    val address2: String,
    val phone1: String,
    val phone2: String,
)
