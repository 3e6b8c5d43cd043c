/*
 * Lists the transfer alert cases, with a separate unsupported case for AU.
 */
package com.belrelia.sdk.resale.ui.balance

internal enum class TransferAlertState {
  TransferSupported,
  TransferNotSupported,
  TransferNotSupportedAU
}
