/*
 * Lists two constants, NoTicketsExplanation and OfflineBarcode, that select a bottom-sheet mode.
 */
package com.belrelia.sdk.tickets.ui

internal enum class BottomSheetMode {
    NoTicketsExplanation,
    OfflineBarcode,
}
