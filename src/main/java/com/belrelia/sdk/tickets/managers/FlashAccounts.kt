package com.belrelia.sdk.tickets.managers

import com.belrelia.sdk.AXSSdk
import com.belrelia.sdk.auth.managers.FlashAccountsManager
import com.belrelia.sdk.auth.managers.ProfileManager
import com.belrelia.sdk.auth.models.AXSFlashUser
import com.belrelia.sdk.managers.AXSPendingResult
import com.belrelia.sdk.shared.models.AXSRegionData

/**
 * A Flash account as the mobile ID managers read it (written from MobileIdBaseManager): its user.
 */
internal data class FlashAccount(val user: AXSFlashUser)

/**
 * The Flash accounts of the given members (member ids by region id), loaded anew (U9) from the
 * signed-in user's linked accounts (written from MobileIdBaseManager's reload).
 */
internal fun FlashAccountsManager.loadFlashAccounts(memberIdsByRegion: Map<String, List<Long>>) = AXSPendingResult {
    val profile = AXSSdk.getKoin().get<ProfileManager>().getProfile()
        ?: return@AXSPendingResult Result.failure(IllegalStateException("No signed-in user"))
    val members = profile.linkedFlashUsers.filter { memberIdsByRegion[it.regionId]?.contains(it.memberId) == true }
    reloadFlashAccounts(profile.copy(linkedFlashUsers = members)).execute()
        .map { reloaded -> reloaded.linkedFlashUsers.map { FlashAccount(it.toAuthFlashUser()) } }
}

/** A profile's linked Flash account in the newest layer's form. */
internal fun com.belrelia.sdk.models.AXSFlashUser.toAuthFlashUser() = AXSFlashUser(
    memberId = memberId,
    mobileId = mobileId,
    email = email,
    region = AXSRegionData.fromRegionId(regionId),
    regionId = regionId,
    firstName = firstName,
    lastName = lastName,
)
