/*
 * Fixed OTP durations: a 30-second temporary block, a one-second timer tick and a one-second
 * submission delay.
 */
package com.belrelia.sdk.auth.legacy.ui.mfa.otp

import kotlin.time.DurationUnit
import kotlin.time.toDuration

object OtpConsts {
    val TEMP_BLOCKING_PERIOD = 30.toDuration(DurationUnit.SECONDS)
    val TIMER_TICK_PERIOD = 1.toDuration(DurationUnit.SECONDS)
    val CODE_SUBMISSION_DELAY = 1.toDuration(DurationUnit.SECONDS)
}
