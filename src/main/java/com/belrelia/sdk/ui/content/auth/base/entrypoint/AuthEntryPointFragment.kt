/*
 * Serves as the base for the start screen of the auth flow. It exposes its concrete
 * AuthEntryPointViewModel as the step's view model, and it can fill a banner with a warning about
 * a blocked request. That warning has two spans: a regular-font message and a bold action. Tapping
 * the action opens the region's help URL, taken from the model, in a browser.
 */
package com.belrelia.sdk.ui.content.auth.base.entrypoint

import android.net.Uri
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.base.utils.SpannableBuilder
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.ui.content.auth.base.AuthStepFragment
import com.belrelia.sdk.ui.template.AXSBanner

/**
 * Base fragment that represents the start destination of the authentication flow,
 * but not necessary is the explicit logic "entry point".
 *
 * @see AuthStepFragment
 */
internal abstract class AuthEntryPointFragment<Binding : ViewBinding> : AuthStepFragment<Binding>() {

    abstract val model: AuthEntryPointViewModel
    /**
     * Subclasses supply model once, and this getter hands the same object to AuthStepFragment, so
     * both names refer to one view model.
     */
    override val authStepViewModel get() = model

    fun showDistilError(banner: AXSBanner) {
        // reset runs first so nothing from an earlier banner message carries over into this one.
        banner
            .reset()
            .message(
                AXSBanner.Type.Warning,
                SpannableBuilder.buildSpannable(
                    requireContext(),
                    listOf(
                        SpannableBuilder.SpanData(
                            text = getString(R.string.axs_app_distil_blocked_error_msg),
                            fontRes = R.font.axs_sdk_font_regular
                        ),
                        SpannableBuilder.SpanData(
                            text = getString(R.string.axs_app_distil_blocked_error_action),
                            fontRes = R.font.axs_sdk_font_bold
                        ) {
                            // context is null once the fragment is detached, so a late tap does
                            // nothing rather than failing as requireContext would.
                            context?.let {
                                launchInBrowser(it, Uri.parse(model.getDistilHelpUrl()))
                            }
                        }
                    )
                )
            )
            .icon(R.drawable.axs_ic_close)
            .show()
    }
}
