/*
 * Exposes the auth API's Oauth under this package's name.
 */
package com.belrelia.sdk.api.models.user.auth

typealias Oauth = com.belrelia.sdk.auth.api.auth.Oauth
