package com.belrelia.sdk.resale.ui.balance

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.belrelia.sdk.resale.R
import com.belrelia.sdk.ui.widgets.LinkText

/**
 * The sales balance list's footer for accounts whose region has no transfer to a bank account:
 * their balance is paid out through the payments page, which the link opens.
 */
@Composable
internal fun LoadedPaymentsBanner(
    goToPayments: (paymentsUrl: String) -> Unit,
    paymentsUrl: String,
) {
    Column(modifier = Modifier.padding(all = 16.dp)) {
        Text(
            text = stringResource(id = R.string.axs_resale_sales_balance_transfer_not_supported_description),
            style = MaterialTheme.typography.body1,
        )
        LinkText(
            text = stringResource(id = R.string.axs_resale_sales_balance_transfer_not_supported_btn_confirm),
            style = MaterialTheme.typography.button,
            onClick = { goToPayments(paymentsUrl) },
        )
    }
}
