package com.belrelia.sdk.bank.managers

import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * The stored profile's flash member (the SDK's models) as the bank plugin's model: the same member,
 * mobile id, e-mail, names and region (by its id).
 */
internal fun com.belrelia.sdk.models.AXSFlashUser.toFlashUser(): AXSFlashUser = AXSFlashUser(
    memberId = memberId,
    mobileId = mobileId,
    email = email,
    region = AXSRegionData.fromRegionId(region.regionId),
    regionId = regionId,
    firstName = firstName,
    lastName = lastName,
)
