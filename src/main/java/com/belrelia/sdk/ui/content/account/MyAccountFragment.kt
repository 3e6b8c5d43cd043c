/*
 * Wires the My Account layout to MyAccountViewModel, built with the notification from the
 * navigation arguments. Taps on the entries navigate within the graph or open help in a web page
 * activity. Three observed model streams drive the screen: data picks the signed-out or signed-in
 * groups and user details, balance sets the sales balance label, notificationData shows or hides
 * the banner. onResume reloads the model each time the screen returns.
 */
package com.belrelia.sdk.ui.content.account

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.content.auth.AuthMode
import com.belrelia.sdk.ui.content.other.AXSWebPageActivity
import com.belrelia.sdk.ui.databinding.AxsMyAccountFragmentBinding
import com.belrelia.sdk.ui.template.AXSBanner
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * The My Account screen, start of the axs_my_account graph: signed out, the sign-in prompt;
 * signed in, the user with the sales balance, account settings and order history; always the
 * appearance, customize, about and help entries.
 */
class MyAccountFragment : BaseFragment<AxsMyAccountFragmentBinding>() {

    /**
     * Lazy, as is model; both are first read in onViewCreated, when the arguments are available.
     */
    private val args: MyAccountFragmentArgs by navArgs()

    /**
     * Koin passes args.notification to the view model as its parameter.
     */
    private val model: MyAccountViewModel by viewModel { parametersOf(args.notification) }

    init {
        configureFragment {
            setLayout(R.layout.axs_my_account_fragment)
            setTitle(R.string.axs_my_account_title)
            setBotBarVisible(true)
        }
    }

    override fun bind(view: View) = AxsMyAccountFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fetched once and captured by every click handler below.
        val navController = getNavController()

        binding.axsMyAccountSignInBtn.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToAuth(AuthMode.SignIn))
        }
        binding.axsMyAccountSignUpBtn.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToAuth(AuthMode.SignUp))
        }
        binding.axsMyAccountAccountInfo.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToAccountInfo())
        }
        binding.axsMyAccountOrderHistory.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToOrderHistory())
        }
        binding.axsMyAccountSalesBalance.setOnClickListener {
            // Reads the latest data at tap time; no data gives an empty list, which, like several
            // users, opens the list of balances.
            val users = model.data.value?.userData?.linkedUsersWithSalesBalance.orEmpty()
            // One user opens that user's balance; several open the list of balances.
            users.singleOrNull()?.let {
                navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToSalesBalance(it))
            } ?: navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToSalesBalancesList())
        }
        binding.axsMyAccountAppearance.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToAppearance())
        }
        binding.axsMyAccountCustomize.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToCustomize())
        }
        binding.axsMyAccountAbout.setOnClickListener {
            navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToAccountAbout())
        }
        binding.axsMyAccountHelp.setOnClickListener {
            // The help URL is taken from the model on each tap.
            startActivity(AXSWebPageActivity.getIntent(requireContext(), model.getHelpUrl(), getString(R.string.axs_my_account_help)))
        }

        model.data.observe(viewLifecycleOwner) { data ->
            val userData = data?.userData
            // Null data hides both groups, as does a signed-in state without user data.
            binding.axsMyAccountSignedOutGroup.makeVisibleOrGone(data != null && !data.authorized)
            binding.axsMyAccountUserGroup.makeVisibleOrGone(userData != null)
            // Customizing the mobile ID needs a signed-in user.
            binding.axsMyAccountCustomize.makeVisibleOrGone(userData != null && model.isCustomizationSupported)
            if (userData != null) {
                binding.axsMyAccountUserName.text = getString(R.string.axs_shared_account_username_format, userData.firstName, userData.lastName)
                binding.axsMyAccountUserEmail.text = userData.email
                binding.axsMyAccountUserImage.setImageBitmap(userData.image)
                // Only set while user data is present; otherwise the view keeps its earlier
                // visibility.
                binding.axsMyAccountSalesBalance.makeVisibleOrGone(userData.linkedUsersWithSalesBalance.isNotEmpty())
            }
        }

        model.balance.observe(viewLifecycleOwner) { state ->
            val balance = state.data
            // With no loaded balance the plain label shows; with one, the amount is formatted in
            // the currency of the linked user's region.
            binding.axsMyAccountSalesBalance.text = if (balance != null) {
                getString(R.string.axs_my_account_sales_balance_format, balance.user.region.getCurrencyFormat().format(balance.balance))
            } else {
                getString(R.string.axs_my_account_sales_balance)
            }
        }

        model.notificationData.observe(viewLifecycleOwner) { notification ->
            when (notification) {
                AXSAccountNotification.LoggedOut -> showBanner(AXSBanner.Type.Info, R.string.axs_my_account_logged_out)
                AXSAccountNotification.LoadBalancesError -> showBanner(AXSBanner.Type.Warning, R.string.axs_my_account_load_balances_error)
                else -> binding.axsMyAccountBanner.hide()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The user may have signed in or out on the screens opened from here.
        model.reload()
    }

    private fun showBanner(type: AXSBanner.Type, message: Int) {
        // Each notice rebuilds the banner from reset(); its close icon calls clearNotification on
        // the model.
        binding.axsMyAccountBanner.reset()
            .icon(R.drawable.axs_ic_close) { model.clearNotification() }
            .message(type, message)
            .show()
    }
}
