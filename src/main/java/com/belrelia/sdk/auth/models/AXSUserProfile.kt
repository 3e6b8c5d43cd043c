package com.belrelia.sdk.auth.models

/**
 * The signed-in user's profile: the SDK's one profile model, which its cache keeps and its sign-in
 * loads (sdk.models' fuller copy; its nested Social, Location... are read from there).
 */
typealias AXSUserProfile = com.belrelia.sdk.models.AXSUserProfile
