/*
 * Re-exports the auth state's sign-out method under shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSSignOutMethod = com.belrelia.sdk.auth.state.AXSSignOutMethod
