/*
 * Shows the transfer that the view model will send (the amount, the destination bank account, the
 * account holder and the balance left afterwards) and sends it when the submit button is tapped.
 * The view model's transfer LiveData drives the screen. While it loads, the button is hidden and
 * the progress shows. On success, a result is posted under KEY_RESULT with KEY_IS_TRANSFERRED set
 * to true, and the fragment navigates up. On an error, or on a finished load with no data, error
 * text is shown. The view model is built from the four navigation arguments, so args must hold
 * them all before model is first read.
 */
package com.belrelia.sdk.ui.content.account.bank.transfer.review

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrInvisible
import com.belrelia.sdk.ui.base.utils.observeLater
import com.belrelia.sdk.ui.content.account.bank.template.format
import com.belrelia.sdk.ui.databinding.AxsAccountBankReviewTransferBalanceFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Reviews a transfer of the sales balance to a bank account and sends it; a sent transfer is
 * reported to the transfer screen (its result key) and the review closes.
 */
internal class ReviewTransferBalanceFragment : BaseFragment<AxsAccountBankReviewTransferBalanceFragmentBinding>() {

    /**
     * The screen that opened the review listens on KEY_RESULT; this fragment only ever puts true
     * under KEY_IS_TRANSFERRED.
     */
    companion object {
        const val KEY_RESULT = "com.belrelia.sdk.account.balance.transfer.review"
        const val KEY_IS_TRANSFERRED = "com.belrelia.sdk.account.balance.transfer.review.is_transferred"
    }

    private val args by navArgs<ReviewTransferBalanceFragmentArgs>()
    private val model by viewModel<ReviewTransferBalanceViewModel> {
        // The order must match the view model's constructor: user, balance, amount, destination.
        // The balance becomes currentBalance, and the remaining balance is derived from it; for
        // example, 100 minus an amount of 40 leaves 60.
        parametersOf(args.user, args.balance, args.amount, args.destination)
    }

    init {
        configureFragment {
            setLayout(R.layout.axs_account_bank_review_transfer_balance_fragment)
            setTitle(R.string.axs_review_transfer_balance_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAccountBankReviewTransferBalanceFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsReviewTransferBalanceAmount.text = model.currencyFormat.format(model.amount)
        binding.axsReviewTransferBalanceDestination.text = model.bankAccount.format(requireContext())
        binding.axsReviewTransferBalanceHolder.text = model.accountHolder
        binding.axsReviewTransferBalanceRemaining.text = model.currencyFormat.format(model.remainingBalance)
        binding.axsReviewTransferBalanceSubmitBtn.setOnClickListener { model.submit() }

        model.transfer.observeLater(viewLifecycleOwner) { state ->
            binding.axsReviewTransferBalanceSubmitBtn.makeVisibleOrInvisible(!state.isLoading)
            binding.axsReviewTransferBalanceProgress.makeVisibleOrGone(state.isLoading)
            val result = state.data
            // The error view stays hidden while loading and after a success; it shows for an Error
            // and for a finished state with no data.
            binding.axsReviewTransferBalanceError.makeVisibleOrGone(!state.isLoading && result !is ReviewTransferBalanceViewModel.Result.Success)
            // Returning here keeps a loading state from reaching the success or error branches
            // below.
            if (state.isLoading) return@observeLater
            when (result) {
                ReviewTransferBalanceViewModel.Result.Success -> {
                    // The result is set before leaving, so the listening screen can receive it
                    // once it is started again.
                    setFragmentResult(KEY_RESULT, bundleOf(KEY_IS_TRANSFERRED to true))
                    navigateUp()
                }
                is ReviewTransferBalanceViewModel.Result.Error ->
                    binding.axsReviewTransferBalanceError.text = result.message ?: getString(R.string.axs_app_unknown_error_action_retry)
                // A finished load without data gets the same generic text as an Error that has no
                // message.
                null -> binding.axsReviewTransferBalanceError.text = getString(R.string.axs_app_unknown_error_action_retry)
            }
        }
    }
}
