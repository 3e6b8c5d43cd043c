/*
 * Maps a list index to one flash-account row. The user at that index is drawn by FlashAccountItem
 * with a click callback that emits FlashUserSelected for that user.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.belrelia.sdk.auth.models.AXSFlashUser

/**
 * Indices come from the lazy list and stay below its count; if that count exceeds items.size,
 * items[index] throws.
 */
internal fun flashAccountsItemContent(
    items: List<AXSFlashUser>,
    sendEvent: (BankAccountsContract.Event) -> Unit,
): @Composable LazyItemScope.(index: Int) -> Unit =
    { index: Int ->
        val user: AXSFlashUser = items[index]
        FlashAccountItem(
            user,
            FlashUserSelectedAction(
                sendEvent,
                user,
            ),
        )
    }
