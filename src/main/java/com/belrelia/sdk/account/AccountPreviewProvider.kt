package com.belrelia.sdk.account

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import com.belrelia.sdk.auth.models.AXSBankAccount
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * A Flash account with one of its bank accounts, for the previews of the bank accounts screens.
 */
data class AccountPreviewWrapper(
    val flashUser: AXSFlashUser,
    val bankAccount: AXSBankAccount,
)

/**
 * The preview accounts of the bank accounts screens.
 */
class AccountPreviewProvider : PreviewParameterProvider<AccountPreviewWrapper> {
    override val values: Sequence<AccountPreviewWrapper> = sequenceOf(
        AccountPreviewWrapper(
            AXSFlashUser(memberId = 9001, mobileId = 7001, email = "ada.fan@belrelia.example", region = AXSRegionData.US, firstName = "Ada", lastName = "Fan"),
            AXSBankAccount(lastDigits = "6789", settlementMethodId = 1, accountType = AXSBankAccount.Type.Checking),
        ),
    )
}
