/*
 * Drives the sales balance screen from SalesBalanceViewModel. The model's data loader fills the
 * balance, the account rows and the transfer button, and its form1099Required value shows the 1099
 * notice and also gates the transfer button. Add-account and transfer taps navigate with
 * model.user, not with the navigation argument, and a tap on the notice opens the form page in a
 * web activity. Each resume reloads the data unless a load is already running, and asks for the
 * form's status again while it is required, so changes made on the screens opened from here show
 * up on return.
 */
package com.belrelia.sdk.ui.content.account.bank

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.content.account.bank.template.format
import com.belrelia.sdk.ui.content.account.bank.transfer.TransferBalanceFragment
import com.belrelia.sdk.ui.content.other.AXSWebPageActivity
import com.belrelia.sdk.ui.data.Form1099Helper
import com.belrelia.sdk.ui.databinding.AxsAccountBankSalesBalanceAccountItemBinding
import com.belrelia.sdk.ui.databinding.AxsAccountBankSalesBalanceFragmentBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * A flash user's sales balance (axs_my_account graph, from My Account's sales balance row): the
 * balance, the bank accounts it can go to (each removable), adding an account and transferring
 * the balance; while the 1099 form is required, its notice instead of the transfer.
 */
internal class SalesBalanceFragment : BaseFragment<AxsAccountBankSalesBalanceFragmentBinding>() {

    private val args by navArgs<SalesBalanceFragmentArgs>()
    /**
     * The navigation argument goes to the view model, which may replace it with the profile's copy
     * of the same member; the later actions pass model.user, the copy the model settled on.
     */
    private val model by viewModel<SalesBalanceViewModel> { parametersOf(args.user) }
    private val form1099Helper: Form1099Helper by inject()

    init {
        configureFragment {
            setLayout(R.layout.axs_account_bank_sales_balance_fragment)
            setTitle(R.string.axs_sales_balance_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAccountBankSalesBalanceFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsSalesBalanceLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }
        binding.axsSalesBalanceAddAccountBtn.setOnClickListener {
            getNavController().navigate(SalesBalanceFragmentDirections.actionAxsSalesBalanceToAddBankAccount(model.user))
        }
        binding.axsSalesBalanceTransferBtn.setOnClickListener {
            // Does nothing while the loader holds no data; otherwise it passes the balance from
            // the data the loader currently holds.
            model.data.data?.let {
                getNavController().navigate(SalesBalanceFragmentDirections.actionAxsSalesBalanceToTransferBalance(model.user, it.balance))
            }
        }
        binding.axsSalesBalanceForm1099.setOnClickListener {
            startActivity(AXSWebPageActivity.getIntent(requireContext(), form1099Helper.getFormUrl(requireContext()), getString(R.string.axs_sales_balance_form1099_title)))
        }

        model.data.observe(viewLifecycleOwner) { state ->
            val data = state.data
            binding.axsSalesBalanceLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            // The error group shows only after a load ended with null data, while the content
            // depends on the data alone and not on the loading flag.
            binding.axsSalesBalanceLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && data == null)
            binding.axsSalesBalanceContent.makeVisibleOrGone(data != null)
            if (data != null) {
                binding.axsSalesBalanceAmount.text = model.getFormattedBalance(data.balance)
                binding.axsSalesBalanceNoAccounts.makeVisibleOrGone(data.bankAccounts.isEmpty())
                // The rows are rebuilt on every state, so the old rows are removed first to keep
                // them from piling up across reloads and deletions.
                binding.axsSalesBalanceAccounts.removeAllViews()
                data.bankAccounts.forEach { addAccountRow(it) }
                // Disabled while loading, when the balance is zero or less, when there are no
                // accounts, or while the 1099 form is required. For example, a balance of 12.5
                // with one account and no form due enables it, while a balance of 0 with three
                // accounts does not.
                binding.axsSalesBalanceTransferBtn.isEnabled = !state.isLoading && model.isTransferAvailable(data)
            }
        }

        // A sent transfer: the balance was lowered (reloaded on resume); the notice tells so.
        setFragmentResultListener(TransferBalanceFragment.KEY_RESULT) { _, bundle ->
            binding.axsSalesBalanceTransferred.makeVisibleOrGone(bundle.getBoolean(TransferBalanceFragment.KEY_IS_TRANSFERRED))
        }

        // form1099Required can change on its own after reloadForm1099, so the button state is
        // recomputed here; unlike the data observer, this path does not check isLoading.
        model.form1099Required.observe(viewLifecycleOwner) { required ->
            binding.axsSalesBalanceForm1099.makeVisibleOrGone(required)
            model.data.data?.let { binding.axsSalesBalanceTransferBtn.isEnabled = model.isTransferAvailable(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from a transfer, a new bank account or the 1099 form: the balance, the accounts and
        // the form's status may have changed.
        if (!model.data.isLoading) model.reload()
        // The form's status is asked again only while it is required; once it becomes false, later
        // resumes leave it alone.
        if (model.form1099Required.value) model.reloadForm1099()
    }

    private fun addAccountRow(account: AXSBankAccount) {
        // Inflated with attachToParent set to true, so the row is already added to the accounts
        // container and no addView call is needed.
        val row = AxsAccountBankSalesBalanceAccountItemBinding.inflate(LayoutInflater.from(requireContext()), binding.axsSalesBalanceAccounts, true)
        row.axsSalesBalanceAccountName.text = account.format(requireContext())
        // Only the dialog's positive button calls deleteBankAccount, which runs through the same
        // data loader, so the observer above redraws the rows afterwards.
        row.axsSalesBalanceAccountRemoveBtn.setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(R.string.axs_sales_balance_remove_account_message, account.format(requireContext())))
                .setPositiveButton(R.string.axs_sales_balance_remove_account) { _, _ -> model.deleteBankAccount(account) }
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
