package com.belrelia.sdk.usecases.user.auth

/**
 * Links this installation's identity to the signed-in profile in the background.
 */
interface LinkIdentityJob {
    fun scheduleIdentityLinking()
}
