/*
 * Collects an amount and a destination bank account for moving a balance, then hands both to a
 * review screen. The view model is built from the navigation arguments and holds the amount, the
 * chosen destination and the loaded account list. The fragment binds its widgets to those values
 * and observes them. The account-loading state decides whether the progress, error or content view
 * shows. When the review screen reports back, its outcome is re-published under this fragment's
 * own result key and the screen closes.
 */
package com.belrelia.sdk.ui.content.account.bank.transfer

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.bind
import com.belrelia.sdk.ui.base.utils.ext.hideKeyboard
import com.belrelia.sdk.ui.base.utils.ext.makeVisible
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.getNavController
import com.belrelia.sdk.ui.base.utils.widgets.CurrencyEditText
import com.belrelia.sdk.ui.content.account.bank.template.format
import com.belrelia.sdk.ui.databinding.AxsAccountBankTransferBalanceFragmentBinding
import com.belrelia.sdk.ui.utils.defaultSetup
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

internal class TransferBalanceFragment : BaseFragment<AxsAccountBankTransferBalanceFragmentBinding>() {

    companion object {
        /**
         * Result key and boolean flag for whoever opened this screen. They are set only after the
         * review screen returns a result.
         */
        const val KEY_RESULT = "com.belrelia.sdk.account.balance.transfer"
        const val KEY_IS_TRANSFERRED = "com.belrelia.sdk.account.balance.transfer.is_transferred"
    }

    private val args by navArgs<TransferBalanceFragmentArgs>()
    /**
     * The user and balance from the navigation arguments become view model parameters, so the
     * arguments must be present when the model is first accessed.
     */
    private val model by viewModel<TransferBalanceViewModel> { parametersOf(args.user, args.balance) }

    init {
        configureFragment {
            setLayout(R.layout.axs_account_bank_transfer_balance_fragment)
            setTitle(R.string.axs_transfer_balance_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    /**
     * Runs again each time a loaded state arrives, so the picker is rebuilt with the latest list.
     * The dropdown checkmark marks whichever account the view model reports as selected.
     */
    private fun initBankAccounts(bankAccounts: List<AXSBankAccount>) = binding.axsTransferBalanceAccount.defaultSetup(
        data = bankAccounts,
        noSelectionLayout = R.layout.axs_account_bank_transfer_balance_no_selection_item,
        selectedBinder = { itemBinding, bankAccount -> itemBinding.axsListItemSelectedTitle.text = bankAccount.format(requireContext()) },
        dropdownBinder = { itemBinding, bankAccount ->
            itemBinding.axsListItemDropdownTitle.text = bankAccount.format(requireContext())
            itemBinding.axsListItemDropdownTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (model.isDestinationSelected(bankAccount)) R.drawable.axs_ic_checkmark else 0, 0)
        }
    ).also {
        // Restores the earlier choice. indexOf yields -1 when the stored destination is null or is
        // not in the new list.
        binding.axsTransferBalanceAccount.setSelection(bankAccounts.indexOf(model.destination.value))
    }

    override fun navigateUp() {
        // Hides the keyboard before leaving, since the amount field may still have focus.
        view?.hideKeyboard()
        super.navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsTransferBalanceSalesBalance.editText?.setText(model.getFormattedBalance())

        (binding.axsTransferBalanceAmount.editText as? CurrencyEditText)?.apply {
            val format = model.currencyFormat
            // No error message is shown for the amount field
            model.amount.bind(viewLifecycleOwner, binding.axsTransferBalanceAmount, { format.format(it) ?: "" }, { format.parse(it) }, { null })
            setFormat(format = format, currentRegion = model.currentRegion)
        }

        binding.axsTransferBalanceLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }

        binding.axsTransferBalanceAccount.setOnSelectionChangedListener { value, _ ->
            binding.axsTransferBalanceAccountLabel.makeVisible()
            // Stores the chosen account in the view model, which is where the next button and the
            // restored selection read it back from.
            model.destination.value = (value as AXSBankAccount)
        }

        binding.axsTransferBalanceNextBtn.setOnClickListener {
            // The amount is converted to Float for the navigation argument. Both values are read
            // with !!, so this handler expects the amount and the destination to be set when the
            // button is tapped.
            getNavController().navigate(
                TransferBalanceFragmentDirections.actionAxsTransferBalanceToReviewTransferBalance(
                    user = model.user,
                    balance = model.balance,
                    amount = model.amount.value!!.toFloat(),
                    destination = model.destination.value!!
                )
            )
        }

        model.inputForm.ready.observe(viewLifecycleOwner) { ready ->
            binding.axsTransferBalanceNextBtn.isEnabled = ready
        }

        model.bankAccounts.observe(viewLifecycleOwner) { state ->
            binding.axsTransferBalanceLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            // The error group shows only once loading has finished without data. For example,
            // isLoading false with null data shows the reload button, and tapping it calls
            // model.reload.
            binding.axsTransferBalanceLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && state.data == null)
            binding.axsTransferBalanceContent.makeVisibleOrGone(!state.isLoading && state.data != null)
            if (!state.isLoading && state.data != null) {
                initBankAccounts(state.data!!)
            }
        }

        // Listens for the review screen's result. Its flag is copied unchanged under
        // KEY_IS_TRANSFERRED, and a missing flag becomes false through getBoolean's default. This
        // screen then closes as well.
        setFragmentResultListener("com.belrelia.sdk.account.balance.transfer.review") { _, bundle ->
            val result = bundle.getBoolean("com.belrelia.sdk.account.balance.transfer.review.is_transferred")
            setFragmentResult(KEY_RESULT, bundleOf(KEY_IS_TRANSFERRED to result))
            navigateUp()
        }
    }
}
