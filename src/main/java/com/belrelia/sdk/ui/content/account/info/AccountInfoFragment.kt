/*
 * Shows the signed-in user's account details, lets them edit the zip code and email, and handles
 * Facebook linking, sign-out and account deletion. Field bindings feed the view model's input
 * form, whose modified flag together with isReady enables Save, and the model's state drives the
 * progress and error views. Actions guarded by a one-time password go through the OTP base
 * fragment: model.otpPurpose is set before the OTP screen opens, and the OTP callbacks pass the
 * cookie back to the model to retry or fail the pending operation. Sign-out clears the shared auth
 * model, cancels app work and returns to My Account.
 */
package com.belrelia.sdk.ui.content.account.info

import android.animation.LayoutTransition
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import com.belrelia.sdk.core.utils.so
import com.belrelia.sdk.models.AXSOtpType
import com.belrelia.sdk.ui.AxsMyAccountDirections
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.data.models.AppViewModel
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.enableLayoutTransition
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.launchInBrowser
import com.belrelia.sdk.ui.base.utils.ext.makeGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.ext.setText
import com.belrelia.sdk.ui.base.utils.ext.toast
import com.belrelia.sdk.ui.content.account.AXSAccountNotification
import com.belrelia.sdk.ui.content.account.info.AccountInfoViewModel.FBState
import com.belrelia.sdk.ui.content.auth.SharedAuthViewModel
import com.belrelia.sdk.ui.content.auth.base.otp.OtpProtectedActionBaseFragment
import com.belrelia.sdk.ui.data.signin.facebook.FacebookLoginManager
import com.belrelia.sdk.ui.databinding.AxsAccountInfoFragmentBinding
import com.belrelia.sdk.ui.databinding.AxsAccountInfoNameIncludeBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class AccountInfoFragment :
    OtpProtectedActionBaseFragment<AxsAccountInfoFragmentBinding, AccountInfoViewModel>() {

    override val model: AccountInfoViewModel by viewModel()

    /**
     * These two models are scoped to the activity, so flags such as pendingFbDisconnect are shared
     * with other screens and outlive this fragment.
     */
    private val authModel: SharedAuthViewModel by activityViewModel()
    private val appModel: AppViewModel by activityViewModel()
    private val fbLoginManager: FacebookLoginManager by inject()

    init {
        // The toolbar title, back icon, options menu and layout are set once when the fragment is
        // built, and the bottom bar stays hidden on this screen.
        configureFragment {
            setTitle(R.string.axs_account_info_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setMenu(R.menu.axs_menu_account_info)
            setLayout(R.layout.axs_account_info_fragment)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAccountInfoFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableLayoutTransition(
            binding.axsAccountInfoContentGroup,
            LayoutTransition.CHANGING
        )

        // Touching the content area hides the keyboard.
        binding.axsAccountInfoContentGroup.setOnTouchListener { _, _ ->
            activity?.hideKeyboard().so(false)
        }

        binding.axsAccountInfoSaveBtn.setOnClickListener {
            // Save does nothing while any field fails validation, so the model only saves
            // validated input.
            if (!model.isInputValid()) return@setOnClickListener
            binding.axsAccountInfoZipCode.clearFocus()
            model.save()
        }

        binding.axsAccountInfoChangePassword.setOnClickListener {
            navController.navigate(AccountInfoFragmentDirections.actionAxsAccountInfoToChangePassword())
        }

        // A disconnect requested elsewhere is consumed once: the flag is cleared before
        // disconnecting, so a recreated view does not run it a second time.
        if (authModel.pendingFbDisconnect) {
            authModel.pendingFbDisconnect = false
            model.disconnectFacebook()
        }

        // Ties each field to its input view, and the lambda supplies the message shown when that
        // field fails validation.
        model.zipCode.bind(viewLifecycleOwner, binding.axsAccountInfoZipCode) {
            getString(R.string.axs_shared_account_field_validation_error_zip_code)
        }
        model.email.bind(viewLifecycleOwner, binding.axsAccountInfoEmail) {
            getString(R.string.axs_shared_account_field_validation_error_email)
        }

        binding.axsAccountInfoPhoneNumber.setOnClickListener {
            // Recording the purpose before opening the OTP screen lets onOperationSucceeded and
            // onOperationFailed tell which operation finished.
            model.otpPurpose = AccountInfoViewModel.OtpPurpose.UpdatePhoneNumber
            navController.navigate(AccountInfoFragmentDirections.actionAxsAccountInfoToOtp(true, AXSOtpType.AuthAction))
        }

        binding.axsAccountInfoFacebookBtn.setOnClickListener {
            // Connected disconnects only when the model allows it and otherwise opens password
            // creation. Disconnected starts Facebook sign-in, where a null result shows a retry
            // toast. Processing and any other state ignore the tap.
            when (model.fbState.value) {
                FBState.Connected -> if (model.getFbDisconnectAvailable()) model.disconnectFacebook() else
                    navController.navigate(AccountInfoFragmentDirections.actionAxsAccountInfoToCreatePassword())
                FBState.Disconnected -> fbLoginManager.signIn(this) {
                    if (it != null) model.connectFacebook(it.userId)
                    else activity?.toast(R.string.axs_app_unknown_error_action_retry)
                }
                else -> Unit
            }
        }
        // While the state is Processing the spinner shows and the button is disabled, which
        // together with the else branch above blocks repeated requests.
        model.fbState.observe(viewLifecycleOwner) {
            binding.axsAccountInfoFacebookBtn.setText(if (it == FBState.Connected) R.string.axs_account_info_disconnect_fb else R.string.axs_account_info_connect_fb)
            binding.axsAccountInfoFacebookProgress.makeVisibleOrGone(it == FBState.Processing)
            binding.axsAccountInfoFacebookBtn.isEnabled = it != FBState.Processing
        }

        // Save is enabled only when the form is ready and has changes, e.g. a valid but unchanged
        // form leaves it disabled.
        model.inputForm.modified.observe(viewLifecycleOwner) {
            binding.axsAccountInfoSaveBtn.isEnabled = model.inputForm.isReady() && it
        }

        model.state.observe(viewLifecycleOwner) { state ->
            binding.axsAccountInfoSaveProgress.makeVisibleOrInvisible(state.isLoading)
            binding.axsAccountInfoSaveBtn.makeVisibleOrInvisible(!state.isLoading)
            binding.axsAccountInfoSaveError.makeGone()
            if (!state.isLoading) {
                applyOperationState(state.data)
            }
        }

        // With no account loaded, the Facebook button is hidden and the fields keep their current
        // text.
        model.userAccount.observe(viewLifecycleOwner) {
            binding.axsAccountInfoFacebookBtn.makeVisibleOrGone(it != null)
            if (it == null) return@observe

            // The name fields sit in an included layout, so they are bound from the root view.
            AxsAccountInfoNameIncludeBinding.bind(binding.root).let { nameBinding ->
                nameBinding.axsAccountInfoFirstName.setText(it.firstName)
                nameBinding.axsAccountInfoLastName.setText(it.lastName)
            }
            binding.axsAccountInfoEmail.setText(it.email)
            val number = it.phone?.number
            // The phone row is shown only when the account has a number.
            binding.axsAccountInfoPhoneNumberGroup.makeVisibleOrGone(number != null)
            binding.axsAccountInfoPhoneNumber.setText(number)
        }

        model.notification.observe(viewLifecycleOwner) { handleNotification(it) }

        // After the email MFA step, sign out unless verification is reported; a missing flag reads
        // as false and also signs out.
        setFragmentResultListener("com.belrelia.sdk.auth.mfa.email") { _, args ->
            if (!args.getBoolean("com.belrelia.sdk.auth.mfa.email.is_verified")) {
                signOut()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Index 1 assumes the delete entry is the second item in the menu resource; its whole
        // title is tinted red.
        val deleteMenuItem = menu.getItem(1)
        val color = ContextCompat.getColor(requireContext(), R.color.axs_red_600)
        val deleteText = SpannableString(getString(R.string.axs_account_info_menu_delete_account))
        deleteText.setSpan(ForegroundColorSpan(color), 0, deleteText.length, 0)
        deleteMenuItem.title = deleteText
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.axs_menu_account_info_sign_out -> {
                // With no account loaded, sign out happens at once; otherwise a dialog that cannot
                // be dismissed shows the account email and asks for confirmation.
                if (model.userAccount.value == null) {
                    signOut()
                } else {
                    AlertDialog.Builder(requireContext())
                        .setTitle(requireContext().getString(R.string.axs_account_info_alert_title))
                        .setMessage(
                            requireContext().getString(
                                R.string.axs_account_info_alert_message,
                                model.userAccount.value?.email
                            )
                        )
                        .setCancelable(false)
                        .setPositiveButton(
                            requireContext().getString(R.string.axs_account_info_alert_positive_btn_text)
                        ) { _, _ ->
                            signOut()
                        }
                        .setNegativeButton(
                            requireContext().getString(R.string.axs_account_info_alert_negative_btn_text)
                        ) { _, _ -> }
                        .show()
                }
                true
            }
            R.id.axs_menu_account_info_delete_account -> {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.axs_account_info_delete_account_dialog_title)
                    .setMessage(R.string.axs_account_info_delete_account_dialog_text)
                    .setPositiveButton(R.string.axs_account_info_delete_account_dialog_confirm) { _, _ ->
                        signOut()
                        // The user is signed out locally before the deletion page opens in the
                        // browser.
                        requireContext().launchInBrowser(Uri.parse(getString(R.string.axs_url_delete_account)))
                    }.setNegativeButton(R.string.axs_account_info_delete_account_dialog_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    .create()
                    .show()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onOperationFailed(error: String?) {
        super.onOperationFailed(error)
        binding.axsAccountInfoSaveError.makeVisible()
        // The server's message is shown only for an email update; other operations, or a null
        // error, show the generic text.
        binding.axsAccountInfoSaveError.setText(error.takeIf { model.otpPurpose == AccountInfoViewModel.OtpPurpose.UpdateEmail }
            ?: getString(R.string.axs_app_unknown_error_action_close))
    }

    /**
     * Only PhoneNumberUpdated shows the success banner, and its close icon clears the
     * notification, which then hides the banner through the observer. Any other value, including
     * null, hides it.
     */
    private fun handleNotification(
            notification: AccountInfoViewModel.Notification?,
    ): Unit = binding.axsAccountInfoBanner.run {
        when (notification) {
            AccountInfoViewModel.Notification.PhoneNumberUpdated -> reset()
                .message(AXSBanner.Type.Success, getString(R.string.axs_account_info_phone_number_message_success))
                .icon(R.drawable.axs_ic_close) { model.clearNotification() }
                .show()
            else -> hide()
        }
    }

    override fun onOperationSucceeded() {
        super.onOperationSucceeded()
        // Runs only when an account is loaded. After an email update, if the account supports
        // email verification, the user is sent to the unverified-account screen with its token.
        // The purpose is then reset so a later result is not read as the same operation.
        model.userAccount.value?.let {
            if (model.otpPurpose == AccountInfoViewModel.OtpPurpose.UpdateEmail &&
                it.emailVerificationSupported) {
                navController.navigate(AccountInfoFragmentDirections.actionAxsAccountInfoToUnverifiedAccount(it.token, false, true))
            }
            model.otpPurpose = null
        }
    }

    /**
     * Order matters: the session is cleared and pending app work cancelled before returning to My
     * Account with the LoggedOut notice.
     */
    private fun signOut() {
        authModel.logout()
        appModel.cancelAll()
        navController.navigate(AxsMyAccountDirections.actionAxsGlobalBackToMyAccount(AXSAccountNotification.LoggedOut))
    }

    override fun goToOtp(type: AXSOtpType) {
        super.goToOtp(type)
        // Opens the OTP screen for the type the base fragment asked for.
        navController.navigate(AccountInfoFragmentDirections.actionAxsAccountInfoToOtp(type = type))
    }

    override fun retryOperationWithOtp(otpCookie: String?) {
        super.retryOperationWithOtp(otpCookie)
        // Hands the OTP cookie back to the model, which repeats the operation that needed it.
        model.retryOperationWithOtp(otpCookie)
    }

    override fun onOtpCookieReceived(otpCookie: String?) {
        super.onOtpCookieReceived(otpCookie)
        // A null cookie counts as a failed OTP result.
        if (otpCookie != null) model.onOtpResultReceived() else model.onOtpResultFailed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Facebook manager sees the result first so it can finish a sign-in started from this
        // fragment.
        fbLoginManager.handleActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun navigateUp() {
        // The keyboard is hidden before leaving so it does not stay open on the previous screen.
        view?.hideKeyboard()
        return super.navigateUp()
    }
}
