/*
 * Re-exports the auth models' access token in the shared models package.
 */
package com.belrelia.sdk.shared.models

typealias AXSAccessToken = com.belrelia.sdk.auth.models.AXSAccessToken
