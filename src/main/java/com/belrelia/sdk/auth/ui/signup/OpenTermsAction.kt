/*
 * Opens the terms link held in the state given at construction, titled with a localized string.
 */
package com.belrelia.sdk.auth.ui.signup

import android.content.Context
import com.belrelia.sdk.auth.R

/**
 * Opens the terms URL from [SignUpContract.State.legals] via [openUrl].
 */
internal class OpenTermsAction(
    private val state: SignUpContract.State,
    private val openUrl: (String, String) -> Unit,
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        // If legals or its terms URL is null, this returns without calling openUrl.
        val url = state.legals?.termsUrl ?: return
        openUrl(url, context.getString(R.string.axs_sign_up_terms))
    }
}
