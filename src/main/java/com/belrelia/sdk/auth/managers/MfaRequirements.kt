/*
 * Holds a set of auth requirements plus flags for MFA steps and device-recognition email
 * verification.
 */
package com.belrelia.sdk.auth.managers

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

data class MfaRequirements(
    val requirements: Set<AXSAuthRequirement>,
    val mfaStepsRequired: Boolean,
    val verifyEmailForDeviceRecognition: Boolean,
)
