/*
 * Drives the sign-in screen by wiring its views to a fragment-scoped SignInViewModel and an
 * activity-scoped SharedAuthViewModel. Typed credentials flow into the view model, and its loader
 * state drives the progress indicator and the sign-in button. When loading ends, the view model
 * also receives the finished result. Notifications posted to the shared model appear in the
 * banner. The Facebook manager gets activity results, and results from external sign-in providers
 * come back through handleExternalSignInResult as a token-based auth request or a warning.
 */
package com.belrelia.sdk.ui.content.auth.signin

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResultListener
import com.belrelia.sdk.api.models.user.auth.AXSSignInError
import com.belrelia.sdk.core.AXSSDK
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSSocialLoginOption
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.clearText
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setOnClickListenerWithHaptic
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.entrypoint.AuthEntryPointFragment
import com.belrelia.sdk.ui.data.signin.facebook.FacebookLoginManager
import com.belrelia.sdk.ui.databinding.AxsAuthSigninFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import com.belrelia.sdk.ui.template.AXSBanner.Type.Info
import com.belrelia.sdk.ui.template.AXSBanner.Type.Warning
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class SignInFragment : AuthEntryPointFragment<AxsAuthSigninFragmentBinding>() {

  /**
   * Scoped to this fragment, so its form state and loader are dropped when the fragment is
   * destroyed.
   */
  override val model: SignInViewModel by viewModel()

  /**
   * Scoped to the activity, so a notification posted by another auth screen is still there when
   * this screen observes it.
   */
  private val authModel: SharedAuthViewModel by activityViewModel()

  internal val fbLoginManager: FacebookLoginManager by inject()

  init {
    configureFragment(SignInFragmentConfiguration)
  }

  //region INITIALIZATION

  private fun initThirdPartySignInProviders() {
    // The "more ways" entry is gone, not just hidden, when the model reports no extra login ways.
    binding.axsSignInMoreWays.makeVisibleOrGone(model.isMoreLoginWaysAvailable)
    binding.axsSignInMoreWays.setOnClickListener {
      SignInWaysDialog()
        .apply {
          // The option list is filtered at click time, so the dialog only offers options the model
          // enables at that moment.
          arguments = SignInWaysDialog.getBundle(AXSSocialLoginOption.values()
                                                   .filter { model.isLoginEnabled(it) })
        }
        .show(parentFragmentManager, "signin")
    }

    // listen for result from more ways dialog
    setFragmentResultListener("com.belrelia.sdk.auth.signin.more_ways",
                              SignInFragmentMoreWaysListener(this))
  }

  private fun initNotifications() {
    authModel.notificationData.observe(viewLifecycleOwner) { notification ->
      val data = when (notification) {
        // Only JustSignedOut passes autoHide = true; the other two banners stay until the user
        // closes them.
        SignIn.Notification.ResetPasswordSent -> NotificationData(Info, getString(R.string.axs_sign_in_notification_reset_password_email_sent))
        SignIn.Notification.Error             -> NotificationData(Warning, getString(R.string.axs_app_unknown_error_action_close))
        SignIn.Notification.JustSignedOut     -> NotificationData(Info, getString(R.string.axs_sign_in_notification_just_sing_out), true)
        else                                  -> null
      }
      // Any other notification value, including none, hides the banner.
      if (data != null) showNotification(data)
      else binding.axsSignInBanner.hide()
    }
  }

  private fun initLogoUI() {
    // The label and the logo take opposite flags, so exactly one of them is shown.
    binding.axsSignInSdkLabel.makeVisibleOrGone(!model.isAxsLogoVisible)
    binding.axsSignInSdkLogo.makeVisibleOrGone(model.isAxsLogoVisible)
  }

  override fun onResume() {
    // Runs on every resume, including a return from the forgot-password screen or the ways dialog.
    super.onResume()
    // force refresh
    model.reloadAccount()
  }

  //endregion

  //region USER INTERACTION

  internal fun handleExternalSignInResult(token: String?,
                                          email: String?,
                                          externalId: String?,
                                          loginWithError: String?,
                                          authRequestProvider: (String, String) -> Unit) {
    // The order of the branches sets the priority. With token "t", email null and externalId "x",
    // the second branch calls authRequestProvider("t", "x"). Email is only checked for null, so an
    // empty email still wins over externalId. An empty token skips both auth branches, even when
    // loginWithError is null, and then nothing happens.
    when {
      // request auth with token and email (email is not null)
      (!token.isNullOrEmpty() && email != null)       -> authRequestProvider(token, email)

      // request auth with token and external id (email is missing)
      (!token.isNullOrEmpty() && !externalId.isNullOrEmpty()) -> authRequestProvider(token, externalId)

      // show error notification on error
      loginWithError != null                          -> showNotification(NotificationData(Warning, loginWithError))

      else                                            -> {}
    }
  }

  /**
   * reset() clears the previous banner setup first, so icons or auto-hide from an earlier message
   * do not carry over. A null message falls back to the generic error text.
   */
  private fun showNotification(data: NotificationData) {
    binding.axsSignInBanner
      .reset()
      .message(data.type, data.message ?: getString(R.string.axs_app_unknown_error_action_close))
      .apply {
        // A banner that stays gets a close icon, and tapping it clears the notification in the
        // shared model.
        if (data.autoHide) autoHide()
        else icon(R.drawable.axs_ic_toolbar_close) { authModel.clearNotification() }
      }
      .show()
  }

  override fun onBackPressed(): Boolean {
    view?.hideKeyboard()
    // Navigation first tries to pop back to the sign-up destination while keeping it on the stack.
    // When that fails, the auth flow is finished and the press still counts as handled.
    // (Fault mended: without allowFinishActivity = false the failed pop finished the activity, as SignUpFragment avoids.)
    return navController.navigateUp(R.id.axs_sign_up_fragment, inclusive = false, allowFinishActivity = false) || finishAuthFlow().so(true)
  }

  //endregion

  //region LIFECYCLE

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    // The Facebook manager sees the result before the superclass does.
    fbLoginManager.handleActivityResult(requestCode, resultCode, data)
    super.onActivityResult(requestCode, resultCode, data)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Shows the SDK version in the screen's version format string.
    binding.axsSignInSdkVersion.text = context?.getString(R.string.axs_sign_in_sdk_version_format, AXSSDK.getVersion())
    binding.axsSignInCloseBtn.setOnClickListener { onBackPressed() }
    binding.axsSignInResetPassword.setOnClickListener { navController.navigate(SignInFragmentDirections.actionAxsSignInToForgotPassword()) }
    binding.axsSignInBtn.setOnClickListenerWithHaptic {
      // The shared notification is cleared after sign-in starts, so a banner from an earlier
      // attempt does not stay next to the new attempt.
      model.signIn()
      authModel.clearNotification()
      it.hideKeyboard()
    }
    binding.axsSignInSignUp.setOnClickListener { navController.navigate(SignInFragmentDirections.actionAxsSignInToSignUp()) }
    binding.axsSignInContent.setOnTouchListener(SignInContentTouchListener)

    // error messages
    model.email.bind(viewLifecycleOwner,
                     binding.axsSignInEmail,
                     signInEmailGetter,
                     signInEmailSetter) { flag ->
      if (flag == 1) getString(R.string.axs_sign_in_email_error) else null
    }
    // The password is bound without an error mapper.
    model.password.bind(viewLifecycleOwner,
                        binding.axsSignInPassword)

    model.inputForm.ready.observe(viewLifecycleOwner) {
      // The button stays disabled until the form reports ready.
      binding.axsSignInBtn.isEnabled = it
    }

    // loader
    model.loader.observeLater(viewLifecycleOwner) {
      // During loading the touch blocker is visible, so input is blocked. The button becomes
      // invisible rather than gone, so the progress indicator takes its place without shifting the
      // layout.
      binding.axsSignInTouchBlocker.makeVisibleOrGone(it.isLoading)
      binding.axsSignInProgress.makeVisibleOrInvisible(it.isLoading)
      binding.axsSignInBtn.makeVisibleOrInvisible(!it.isLoading)

      // The result is handed back only once loading has finished and only if there is data.
      if (!it.isLoading) it.data?.let { result -> model.processAuthResult(result) }
    }

    // notifications
    initNotifications()

    // other stuff
    initThirdPartySignInProviders()
    initLogoUI()
  }

  override fun showAuthError(error: AXSSignInError?) {
    super.showAuthError(error)

    // The password is cleared on every auth error, whatever its kind.
    binding.axsSignInPassword.editText?.clearText()
    // Invalid credentials take precedence over the distil block. For those, the message is shown
    // inline under the form instead of in the banner.
    if (error?.invalidCredentials == true) {
      binding.axsSignInError.text = getString(R.string.axs_sign_in_credentials_error)
      binding.axsSignInError.makeVisible()
    } else if (error?.distilBlocked == true) {
      showDistilError(binding.axsSignInBanner)
    } else {
      // Any other error goes to a persistent warning banner. A null message falls back to the
      // generic text in showNotification.
      showNotification(NotificationData(Warning, error?.message))
    }
  }

  //endregion

  override fun bind(view: View) = AxsAuthSigninFragmentBinding.bind(view)

  // region Models

  data class NotificationData(val type: AXSBanner.Type,
                              val message: String?,
                              val autoHide: Boolean = false)

  // endregion
}
