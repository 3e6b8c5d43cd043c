/*
 * Lists each flash member's sales balance as a plain TextView row built in code, from the data
 * loader of SalesBalancesListViewModel. Every state of that loader toggles the progress and error
 * views and rebuilds the rows. A tap on a row uses My Account's action to navigate to that
 * member's own sales balance screen.
 */
package com.belrelia.sdk.ui.content.account.bank.balances

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.belrelia.sdk.ui.R
import com.belrelia.sdk.ui.base.template.BaseFragment
import com.belrelia.sdk.ui.base.utils.navController
import com.belrelia.sdk.ui.base.utils.ext.makeVisibleOrGone
import com.belrelia.sdk.ui.base.utils.observe
import com.belrelia.sdk.ui.content.account.MyAccountFragmentDirections
import com.belrelia.sdk.ui.databinding.AxsAccountBankSalesBalancesListFragmentBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The sales balances of the user's flash members, one row each (axs_my_account graph, from My
 * Account's sales balance row when there are several members).
 */
internal class SalesBalancesListFragment : BaseFragment<AxsAccountBankSalesBalancesListFragmentBinding>() {

    private val model by viewModel<SalesBalancesListViewModel>()

    init {
        configureFragment {
            setLayout(R.layout.axs_account_bank_sales_balances_list_fragment)
            setTitle(R.string.axs_sales_balance_title)
            setHomeIcon(R.drawable.axs_ic_toolbar_back)
            setBotBarVisible(false)
        }
    }

    override fun bind(view: View) = AxsAccountBankSalesBalancesListFragmentBinding.bind(view)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.axsSalesBalancesListLoader.axsLoadableScreenReloadBtn.setOnClickListener { model.reload() }
        model.data.observe(viewLifecycleOwner) { state ->
            val balances = state.data
            binding.axsSalesBalancesListLoader.axsLoadableScreenProgress.makeVisibleOrGone(state.isLoading)
            // The error shows only after a load ended with null data; the view model returns null
            // for the whole list when any one member's balance fails, so a single failure hides
            // every row.
            binding.axsSalesBalancesListLoader.axsLoadableScreenErrorGroup.makeVisibleOrGone(!state.isLoading && balances == null)
            // Cleared on each state so rows from an earlier load never stay behind, even when the
            // new state has no data.
            binding.axsSalesBalancesList.removeAllViews()
            balances?.forEach { balance ->
                binding.axsSalesBalancesList.addView(TextView(requireContext()).apply {
                    // Each amount is formatted with the member's own region currency, so members
                    // from different regions can show different currencies in the same list.
                    text = getString(R.string.axs_sales_balances_list_row, balance.user.email, balance.user.region.getCurrencyFormat().format(balance.balance))
                    // A member's row opens that member's sales balance, as My Account's row does for a single member.
                    setOnClickListener { navController.navigate(MyAccountFragmentDirections.actionAxsMyAccountToSalesBalance(balance.user)) }
                })
            }
        }
    }
}
