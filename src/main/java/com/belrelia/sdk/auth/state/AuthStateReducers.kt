package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.api.auth.AXSAuthRequirement
import com.belrelia.sdk.auth.api.auth.AXSAuthResponse
import com.belrelia.sdk.auth.managers.FlashMigrationResponse
import com.belrelia.sdk.auth.models.AXSAccessToken
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.usecases.user.auth.FinishAuthProcess

/** The marketing consent that a sign-in still needs (the same states as the sign-in use case's). */
internal typealias MarketingConsentState = FinishAuthProcess.MarketingConsentState

/** The step that runs a sign-in call and takes its answer into [AuthStateManager]'s state. */
internal fun authResponseProcessor(
    call: () -> AXSPendingResult<AXSAuthResponse>,
    manager: AuthStateManager,
    fromSignUp: Boolean,
): suspend () -> Result<AXSAuthResponse> = { manager.processAuthResponse(call, fromSignUp) }

internal fun AuthStateManager.State.requirementsReducer(requirements: Set<AXSAuthRequirement>) =
    ReduceRequirements(requirements)(this)

internal fun AuthStateManager.State.savePhoneNumberAsVerifiedReducer(token: AXSAccessToken) =
    SavePhoneNumberAsVerifiedTokenUpdate(token)(this)

internal fun AuthStateManager.State.fillPlusIdUserDetailsReducer(token: AXSAccessToken) =
    FillPlusIdUserDetailsTokenUpdate(token)(this)

internal fun AuthStateManager.State.continueUserSessionReducer(token: AXSAccessToken) =
    ContinueUserSessionTokenUpdate(token)(this)

/** Drops every requirement of the given one's kind (an optional and a required e-mail check alike). */
internal fun MutableSet<AXSAuthRequirement>.clearRequirementFilter(requirement: AXSAuthRequirement): Set<AXSAuthRequirement> =
    filterNot { it::class == requirement::class }.toSet()

/** The requirements that a Flash account link answer leaves. */
internal fun flashMigrationReduction(response: FlashMigrationResponse): MutableSet<AXSAuthRequirement>.() -> Set<AXSAuthRequirement> =
    { UpdateFlashAccountLinkedStateRequirements(response)(this) }
