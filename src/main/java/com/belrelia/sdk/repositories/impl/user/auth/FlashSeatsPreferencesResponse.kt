package com.belrelia.sdk.repositories.impl.user.auth

import com.belrelia.sdk.api.models.user.auth.AXSFlashUserProfileInfo

/** The Flash accounts answer (U9): the profiles of the requested members. */
internal class FlashSeatsPreferencesResponse : ArrayList<AXSFlashUserProfileInfo>()
