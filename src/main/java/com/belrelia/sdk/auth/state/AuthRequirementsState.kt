/*
 * Models where the auth requirement checks stand: one requirement still pending, all of them
 * passed, or not yet known.
 */
package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement

sealed class AuthRequirementsState {

  data class PendingRequirement(val requirement: AXSAuthRequirement) : AuthRequirementsState()

  object AllRequirementsPassed : AuthRequirementsState()

  object Unknown : AuthRequirementsState()
}
