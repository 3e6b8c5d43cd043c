/*
 * Rewrites the cached user profile so that each linked flash user, in both the list and the single
 * linkedFlashUser field, takes its regionId from its region object. The updated copy is then
 * stored back, and nothing happens when no profile is cached.
 */
package com.belrelia.sdk.migrations.impl

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.migrations.Migration
import com.belrelia.sdk.models.AXSFlashUser

/** Fills correct region id for all linked flash users of the cached profile. */
class ProfileRegionMigration(private val cache: CacheManager) : Migration {

  override suspend operator fun invoke() {
    val profile = cache.userProfile ?: return

    val linkedFlashUsers = profile.linkedFlashUsers.map { it.withFixedRegionId() }
    val linkedFlashUser = profile.linkedFlashUser?.withFixedRegionId()

    val updatedProfile = profile.copy(linkedFlashUsers = linkedFlashUsers, linkedFlashUser = linkedFlashUser)

    cache.userProfile = updatedProfile
  }

  private fun AXSFlashUser.withFixedRegionId(): AXSFlashUser {
    return copy(regionId = region.regionId)
  }
}
