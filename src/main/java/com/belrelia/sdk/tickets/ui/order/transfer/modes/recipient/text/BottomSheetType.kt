/*
 * Lists the two bottom sheet kinds: transfer type and country picker.
 */
package com.belrelia.sdk.tickets.ui.order.transfer.modes.recipient.text

internal enum class BottomSheetType { TransferType, CountryPicker }
