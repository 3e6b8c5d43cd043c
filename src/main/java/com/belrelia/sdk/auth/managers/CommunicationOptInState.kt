package com.belrelia.sdk.auth.managers

/** How a sign-in's marketing consent is to be given: automatically, by the user, or not at all. */
sealed class CommunicationOptInState {
    object Auto : CommunicationOptInState()
    object Manual : CommunicationOptInState()
    object NotRequired : CommunicationOptInState()
}
