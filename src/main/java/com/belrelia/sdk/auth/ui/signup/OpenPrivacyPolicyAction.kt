/*
 * Opens the privacy policy link held in the state given at construction, titled with a localized
 * string.
 */
package com.belrelia.sdk.auth.ui.signup

import android.content.Context
import com.belrelia.sdk.auth.R

/**
 * Opens the privacy policy URL from [SignUpContract.State.legals] via [openUrl].
 */
internal class OpenPrivacyPolicyAction(
    private val state: SignUpContract.State,
    private val openUrl: (String, String) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // If legals or its privacy URL is null, this returns early and no page opens.
        val url = state.legals?.privacyUrl ?: return
        openUrl(url, context.getString(R.string.axs_sign_up_terms_policy))
    }
}
