package com.belrelia.sdk.auth.models

/**
 * When (milliseconds since the epoch) a one-time code was last sent.
 */
data class AXSOtpVerificationData(val timestamp: Long)
