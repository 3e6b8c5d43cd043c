/*
 * Holds shared composable lambdas for the add-bank-account screen: a column body that shows the
 * account type helper dialog, row renderers that draw an account type label, a US state name or a
 * plain string option in the body1 style, and two lambdas that draw the screen UI.
 */
package com.belrelia.sdk.account.ui.settings.account.bank.add

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import com.belrelia.sdk.account.providers.UsStatesProvider
import com.belrelia.sdk.auth.models.AXSBankAccount

/**
 * A collection of lambdas for use by compiler.
 *
 * @suppress
 */
object `ComposableSingletons$AddBankAccountScreenKt` {
  internal val lambda_1 : @Composable ColumnScope.() -> Unit = {
    AccountTypeHelperDialog()
  }
  internal val lambda_2 : @Composable RowScope.(type:AXSBankAccount.Type) -> Unit = {
    Text(
      getAccountTypeLabel(it),
      style = MaterialTheme.typography.body1,
    )
  }
  internal val lambda_3 : @Composable RowScope.(
    option : UsStatesProvider.UsState,
  ) -> Unit = {
    Text(
      it.stateName,
      style = MaterialTheme.typography.body1,
    )
  }
  internal val lambda_4 : @Composable RowScope.(option : String) -> Unit = {
    Text(
      it,
      style = MaterialTheme.typography.body1,
    )
  }
  /**
   * This lambda and lambda_6 are identical: each builds a new default State on every call instead
   * of receiving one.
   */
  internal val lambda_5 : @Composable () -> Unit = {
    UI(AddBankAccountContract.State())
  }
  internal val lambda_6 : @Composable () -> Unit = {
    UI(AddBankAccountContract.State())
  }
}
