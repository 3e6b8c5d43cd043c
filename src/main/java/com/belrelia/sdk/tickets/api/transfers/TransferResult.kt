/*
 * Wraps one boolean success flag as a transfer operation's outcome.
 */
package com.belrelia.sdk.tickets.api.transfers

data class TransferResult(val success: Boolean)
