/*
 * Sets the unauthorized flag on the given sign-in error in place and returns nothing.
 */
package com.belrelia.sdk.usecases.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSSignInError

object SendMigrateEmailUnauthorized : (AXSSignInError) -> Unit {
        override fun invoke(error: AXSSignInError) {
            error.unauthorized = true
        }
    }
