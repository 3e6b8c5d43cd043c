/*
 * Gives every auth-flow fragment shared behaviour. It watches the activity-scoped
 * SharedAuthViewModel and reloads order history whenever the state becomes Authorized. It also
 * offers two exits from the flow. finishAuthFlow refreshes the auth state and returns without
 * logging out, while navigateBackToAuthStart logs out by default; both post KEY_RESULT and pop
 * back to axs_auth_fragment.
 */
package com.belrelia.sdk.ui.content.auth.base

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.viewbinding.ViewBinding
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

internal abstract class BaseAuthFragment<Binding : ViewBinding> : BaseFragment<Binding>() {

    companion object {
        /**
         * Fragment result key set when navigating back to the start of the authorization flow.
         */
        const val KEY_RESULT = "com.belrelia.sdk.auth.result"
    }

    /**
     * Activity-scoped, so every fragment of the flow in one activity shares these two instances
     * and their state.
     */
    private val appModel by activityViewModel<AppViewModel>()
    private val authModel by activityViewModel<SharedAuthViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        authModel.authState.observe(viewLifecycleOwner, Observer { state ->
            if (state == AuthorizationState.Authorized) {
                appModel.reloadOrderHistory()
            }
        })
    }

    fun finishAuthFlow() {
        authModel.updateAuthState()
        navigateBackToAuthStart(false)
    }

    fun navigateBackToAuthStart(clearUserData: Boolean = true) {
        if (clearUserData) {
            authModel.logout(false)
        }
        // The bundle is empty, so the result only signals that the flow returned to its start.
        setFragmentResult(KEY_RESULT, bundleOf())
        getNavController().navigateUp(R.id.axs_auth_fragment)
    }
}
