/*
 * The sign-up payload's name: first and last, either may be null.
 */
package com.belrelia.sdk.auth.api.auth

data class Name(val first: String?, val last: String?)
