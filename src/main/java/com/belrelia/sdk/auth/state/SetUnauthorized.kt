/*
 * Marks the given sign-in error as unauthorized by changing that error object in place.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSSignInError

internal object SetUnauthorized : Function1<AXSSignInError, Unit> {
    override fun invoke(error: AXSSignInError) {
        error.unauthorized = true
    }
}
