/*
 * Declares the one-shot effects the entry view model sends its screen: open email verification
 * with the token data, or go back.
 */
package com.belrelia.sdk.auth.ui.mfa.email.entry

import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.ui.base.UIEffect

object UnverifiedEmailEntryContract {
    sealed class Effect : UIEffect {
        data class GoToVerification(
            val isForDeviceRecognition: Boolean = false,
            val token: AXSAccessToken?,
            val loginHash: String?
        ) : Effect()

        object GoBack : Effect()
    }
}
