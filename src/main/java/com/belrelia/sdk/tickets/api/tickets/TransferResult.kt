/*
 * Carries a single flag telling whether a transfer succeeded.
 */
package com.belrelia.sdk.tickets.api.tickets

internal data class TransferResult(val success: Boolean)
