/*
 * Declares the bank-account settings navigation graph under root "bankAccounts". It has two
 * screens, the account list and the add-account form, and the list is where the graph starts. Each
 * screen's Show gets its view model from Koin and passes it to the matching screen composable.
 */
package com.belrelia.sdk.account.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsScreen
import com.belrelia.sdk.account.ui.settings.account.bank.BankAccountsViewModel
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountScreen
import com.belrelia.sdk.account.ui.settings.account.bank.add.AddBankAccountViewModel
import com.belrelia.sdk.ui.navigation.AxsNavigationGraph
import com.belrelia.sdk.ui.navigation.AxsNavigationScreen
import org.koin.compose.viewmodel.koinViewModel

class BankAccountsNavigation(
    parentRoute: String? = null,
) : AxsNavigationGraph(parentRoute) {

    override val root = "bankAccounts"

    /**
     * This is a getter rather than a stored list. The screen objects declared below are read when
     * the graph is queried, not during construction while they are still unset.
     */
    override val targets
        get() = listOf(
            bankAccounts,
            addAccount,
        )

    override val startDestination: AxsNavigationScreen
        get() = bankAccounts

    val bankAccounts: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route = route("")

        @Composable
        override fun Show(bundle: Bundle?) {
            BankAccountsScreen.Show(koinViewModel<BankAccountsViewModel>())
        }
    }

    val addAccount: AxsNavigationScreen = object : AxsNavigationScreen() {
        override val route = route("add")

        @Composable
        override fun Show(bundle: Bundle?) {
            AddBankAccountScreen.Show(koinViewModel<AddBankAccountViewModel>())
        }
    }
}
