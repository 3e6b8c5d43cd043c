/*
 * Exposes the auth module's access token deserializer under this package.
 */
package com.belrelia.sdk.api.deserializers.token

internal typealias AccessTokenDeserializer = com.belrelia.sdk.auth.api.token.AccessTokenDeserializer
