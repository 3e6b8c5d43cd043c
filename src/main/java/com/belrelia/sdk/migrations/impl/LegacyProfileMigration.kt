/*
 * Runs as a migration that reads a JSON token stored under a custom cache key and parses it with
 * Gson into LegacyToken. It then uses the access and refresh tokens to load the user profile and
 * writes that profile to the cache. Any missing value stops the run without error.
 */
package com.belrelia.sdk.migrations.impl

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.migrations.Migration
import com.belrelia.sdk.models.AXSAccessToken
import com.belrelia.sdk.usecases.user.profile.LoadUserProfile
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/** Restores the user profile from a legacy stored access token. */
class LegacyProfileMigration(
  private val cache: CacheManager,
  private val loadUserProfile: LoadUserProfile
) : Migration {

  override suspend operator fun invoke() {
    val tokenJson = cache.getCustomValueByKey(KEY_TOKEN) ?: return
    // Gson returns null for empty JSON, but malformed JSON throws rather than returning.
    val legacyToken = Gson().fromJson(tokenJson, LegacyToken::class.java) ?: return

    val accessToken = legacyToken.accessToken ?: return
    val refreshToken = legacyToken.refreshToken ?: return

    val token = AXSAccessToken(accessToken, refreshToken)

    // If loading fails, the cache stays untouched, because only a non-null profile is stored.
    loadUserProfile(LoadUserProfile.Request(token))
      .data?.profile?.let { cache.userProfile = it }
  }

  data class LegacyToken(
    @SerializedName("access_token")
    var accessToken: String?,
    @SerializedName("refresh_token")
    var refreshToken: String?,
    val expireTimestamp: Long = System.currentTimeMillis()
  )

  companion object {
    private const val KEY_TOKEN = "access_token"
  }
}
