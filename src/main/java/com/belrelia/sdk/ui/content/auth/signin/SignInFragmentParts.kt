package com.belrelia.sdk.ui.content.auth.signin

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentResultListener
import com.belrelia.sdk.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard

/** The sign-in screen's set-up: its layout, without the toolbar and the bottom bar. */
internal object SignInFragmentConfiguration : (BaseFragment.FragmentConfig) -> Unit {
    override fun invoke(config: BaseFragment.FragmentConfig) {
        config.layout = R.layout.axs_auth_signin_fragment
        config.toolbarVisible = false
        config.botBarVisible = false
    }
}

/** The e-mail field shows the form's value as it is. */
internal val signInEmailGetter: (String) -> String = { it }

/** The typed e-mail goes to the form as it is. */
internal val signInEmailSetter: (String) -> String = { it }

/** A touch on the screen's content outside the fields hides the keyboard. */
internal object SignInContentTouchListener : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) view.hideKeyboard()
        return false
    }
}

/**
 * The sign-in way chosen in [SignInWaysDialog]: Facebook signs in with the Facebook login manager;
 * the other ways have no sign-in screen in this layer.
 */
internal class SignInFragmentMoreWaysListener(private val fragment: SignInFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, result: Bundle) {
        when (result.getSerializable(SignInWaysDialog.KEY_SELECTED) as? AXSSocialLoginOption) {
            AXSSocialLoginOption.FACEBOOK -> fragment.fbLoginManager.signIn(fragment) { login ->
                fragment.handleExternalSignInResult(login?.accessToken, null, login?.userId, null) { token, userId ->
                    fragment.model.signInWithFacebook(token, userId)
                }
            }
            else -> Unit
        }
    }
}
