package com.belrelia.sdk.resale.ui.balance.transfer

import androidx.compose.ui.graphics.Color
import com.belrelia.sdk.ui.theme.AxsColors

/** Theme color picker for the input field colors of [BankAccountsLoaded]. */
internal val Indigo600Color: (AxsColors) -> Color = { it.indigo600 }
