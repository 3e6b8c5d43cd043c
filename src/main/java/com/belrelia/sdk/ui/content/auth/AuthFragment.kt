package com.belrelia.sdk.ui.content.auth

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.navArgs
import androidx.viewbinding.ViewBinding

import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.content.auth.base.BaseAuthFragment

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Entry screen that routes to sign-in or sign-up once, then waits for a result and closes itself.
 */
internal class AuthFragment : BaseAuthFragment<ViewBinding>() {

    private val args: AuthFragmentArgs by navArgs()
    private val model: AuthViewModel by viewModel { parametersOf(args.mode) }

    init {
        configureFragment {
            toolbarVisible = false
            botBarVisible = false
        }
    }

    private fun goBack() {
        model.clearScope()
        navigateUp()
    }

    /**
     * Always consumes the back press, so the flow state is cleared before leaving.
     */
    override fun onBackPressed() = goBack().so(true)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        model.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                // The state is moved to WaitingForSignIn before navigating, so returning to this
                // screen does not navigate a second time.
                AuthViewModel.State.GoToSignIn -> {
                    model.clearScope()
                    model.waitForSignIn()
                    getNavController(this).navigate(
                        AuthFragmentDirections.actionAxsAuthToSignIn()
                    )
                }

                AuthViewModel.State.GoToSignUp -> {
                    model.clearScope()
                    model.waitForSignIn()
                    getNavController(this).navigate(
                        AuthFragmentDirections.actionAxsAuthToSignUp()
                    )
                }

                AuthViewModel.State.WaitingForSignIn -> Unit
                // Closes the auth flow once a sign-in is reported.
                AuthViewModel.State.SignedInPerformed -> goBack()
            }
        }

        // Set by the sign-in and sign-up screens on success; any payload is ignored.
        setFragmentResultListener("com.belrelia.sdk.auth.result") { _, _ ->
            model.markSignInAsPerformed()
        }
    }
}
