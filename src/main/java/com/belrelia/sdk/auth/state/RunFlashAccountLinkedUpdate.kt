package com.belrelia.sdk.auth.state

import com.belrelia.sdk.auth.managers.FlashMigrationResponse
import com.belrelia.sdk.auth.models.AXSAccessToken

/**
 * Updates the FLASH account migration requirement for the account-linked flow and, on success,
 * reduces the requirements and moves on to the next auth requirement.
 *
 * @param token The access token
 * @return The [Result] of the update, holding the [FlashMigrationResponse]
 */
internal suspend fun AuthStateManager.runFlashAccountLinkedUpdate(
    token: AXSAccessToken,
): Result<FlashMigrationResponse> =
    authManager.updateFlashAccountMigrationRequirement(
        token = token,
        requirements = requirements,
    ).also { result ->
        if (result.isSuccess) {
            // Only reached when the update succeeded, so getOrThrow returns the response and never
            // throws here.
            val response = result.getOrThrow()
            // Requirements are reduced before moving on, so the next step sees the FLASH migration
            // as handled.
            reduceRequirements(flashMigrationReduction(response))
            processNextAuthRequirement()
        }
    }
