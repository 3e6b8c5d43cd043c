/*
 * Builds the lazy-list body for flash accounts: one item per user, positional keys, a null content
 * type for every row, and row content from flashAccountsItemContent, whose clicks go to sendEvent.
 */
package com.belrelia.sdk.account.ui.settings.account.bank

import androidx.compose.foundation.lazy.LazyListScope

import com.belrelia.sdk.auth.models.AXSFlashUser

/**
 * With three users, indices 0, 1 and 2 are registered. Count and both lookups read the same list,
 * so every index stays in range.
 */
private fun FlashAccountsListContent(
    flashUsers: List<AXSFlashUser>,
    sendEvent: (BankAccountsContract.Event) -> Unit,
): (LazyListScope) -> Unit =
    { lazyColumn: LazyListScope ->
        lazyColumn.items(
            count = flashUsers.size,
            key = null,
            contentType = flashAccountsContentTypeLookup(
                contentType = flashAccountsDefaultContentType(),
                items = flashUsers,
            ),
            itemContent =
                flashAccountsItemContent(
                    items = flashUsers,
                    sendEvent = sendEvent,
                ),
        )
    }
