/*
 * Exposes the auth API's UserAttribute under this package's name.
 */
package com.belrelia.sdk.api.models.user

typealias UserAttribute = com.belrelia.sdk.auth.api.auth.UserAttribute
