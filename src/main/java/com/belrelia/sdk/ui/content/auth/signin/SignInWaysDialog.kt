/*
 * Shows a bottom sheet of social sign-in buttons, one for each provider the caller allows. The
 * caller builds the arguments with getBundle, which stores the provider enum names as strings.
 * onViewCreated turns those names back into enums and shows only the matching buttons. A tap posts
 * the chosen provider as a fragment result under KEY_RESULT and then closes the sheet.
 */
package com.belrelia.sdk.ui.content.auth.signin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.belrelia.sdk.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.databinding.AxsAuthSignInWaysDialogBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

internal class SignInWaysDialog : BottomSheetDialogFragment() {

    private lateinit var binding: AxsAuthSignInWaysDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(
            R.layout.axs_auth_sign_in_ways_dialog,
            container,
            true,
        )
        binding = AxsAuthSignInWaysDialogBinding.bind(rootView)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments give an empty list, which hides every button; a name that is not an
        // AXSSocialLoginOption makes valueOf throw.
        val providers = arguments?.getStringArrayList(ARG_PROVIDERS)
            ?.map { AXSSocialLoginOption.valueOf(it) }.orEmpty()
        // Only these four options have buttons, so any other option in providers is ignored.
        val providerToButton = mapOf(
            AXSSocialLoginOption.FACEBOOK to binding.axsSignInWayFB,
            AXSSocialLoginOption.APPLE to binding.axsSignInWayApple,
            AXSSocialLoginOption.PLUS_ID to binding.axsSignInWayPlusId,
            AXSSocialLoginOption.BLIZZARD to binding.axsSignInWayBlizzard
        )
        for ((provider, button) in providerToButton) {
            // For example, providers [APPLE, FACEBOOK] show those two buttons and set PLUS_ID and
            // BLIZZARD to gone.
            button.makeVisibleOrGone(provider in providers)
            button.setOnClickListener {
                // The enum itself goes in the bundle under KEY_SELECTED, so the listener reads it
                // back as an AXSSocialLoginOption.
                setFragmentResult(
                    KEY_RESULT,
                    bundleOf(KEY_SELECTED to provider),
                )
                dismiss()
            }
        }
    }

    companion object {

        const val KEY_RESULT = "com.belrelia.sdk.auth.signin.more_ways"
        /**
         * Both keys are built from the KEY_RESULT prefix, so they stay unique to this dialog.
         */
        private const val ARG_PROVIDERS = "$KEY_RESULT.providers"
        const val KEY_SELECTED = "$KEY_RESULT.selected"

        /**
         * Stores names rather than enums, matching the valueOf parsing in onViewCreated.
         */
        fun getBundle(
            supportedProviders: List<AXSSocialLoginOption>,
        ): Bundle = bundleOf(
            ARG_PROVIDERS to supportedProviders.map { it.name },
        )

    }
}
