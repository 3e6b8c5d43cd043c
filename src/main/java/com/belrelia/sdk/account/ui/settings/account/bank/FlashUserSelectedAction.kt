/*
 * Builds a click callback that wraps the captured user in a FlashUserSelected event and passes it
 * to sendEvent.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import com.belrelia.sdk.auth.models.AXSFlashUser

internal fun FlashUserSelectedAction(
    sendEvent: (BankAccountsContract.Event) -> Unit,
    user: AXSFlashUser,
): () -> Unit = { sendEvent(BankAccountsContract.Event.FlashUserSelected(user)) }
