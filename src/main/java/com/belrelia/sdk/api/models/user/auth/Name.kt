/*
 * Gives the auth API's Name an internal name here.
 */
package com.belrelia.sdk.api.models.user.auth

internal typealias Name = com.belrelia.sdk.auth.api.auth.Name
