package com.belrelia.sdk.api.models.user.bank

import com.belrelia.sdk.api.models.token.AXSOtpError

/**
 * The error of the bank account calls (B1) of this API layer: an OTP-aware authorization error,
 * as the newer layer's `bank.api.AXSUserBankAccountApiError` is for its own base types.
 */
class AXSUserBankAccountApiError : AXSOtpError()
