/*
 * Makes the SDK's shared sign-in error available under this package's name.
 */
package com.belrelia.sdk.auth.api.auth

typealias AXSSignInError = com.belrelia.sdk.api.models.user.auth.AXSSignInError
