package com.belrelia.sdk.core.api.user

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import com.belrelia.sdk.core.api.toRequest
import com.belrelia.sdk.core.api.with
import com.belrelia.sdk.core.api.identity.IdentityRepository
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError
import com.belrelia.sdk.core.api.user.auth.AuthRepository
import com.belrelia.sdk.core.api.user.bank.UserBankAccountRepository
import com.belrelia.sdk.core.api.user.tickets.TicketsRepository
import com.belrelia.sdk.core.cache.CacheManager
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsInfo
import com.belrelia.sdk.core.entities.network.responses.FlashSeatsPreferencesResponse
import com.belrelia.sdk.core.entities.plain.FlashSeatsMember
import com.belrelia.sdk.core.managers.locale.LocalesRepository
import com.belrelia.sdk.core.models.AccessToken
import com.belrelia.sdk.core.models.UserPreference
import com.belrelia.sdk.core.models.flashseats.User
import com.belrelia.sdk.core.networking.AXSCall
import com.belrelia.sdk.core.networking.AXSRequest
import java.util.Locale
import kotlinx.coroutines.yield

/**
 * Provides access to the authorized user data
 */

class UserRepository(
  private val authRepositoryProvider: () -> AuthRepository,
  private val userBankAccountRepositoryProvider: () -> UserBankAccountRepository,
  private val identityRepositoryProvider: () -> IdentityRepository,
  private val ticketsRepositoryProvider: () -> TicketsRepository,
  private val localesRepositoryProvider: () -> LocalesRepository,
  private val userApiProvider: () -> UserApi,
  private val cacheManagerProvider: () -> CacheManager,
  private val cookieManagerProvider: () -> CookieManager,
) {

  /** Provides an interface for [AuthRepository] */
  val auth: AuthRepository by lazy { authRepositoryProvider() }

  /** Provides an interface for [UserBankAccountRepository] */
  val bank: UserBankAccountRepository by lazy { userBankAccountRepositoryProvider() }

  /** Provides an interface for [TicketsRepository] */
  val tickets: TicketsRepository by lazy { ticketsRepositoryProvider() }

  /**
   * A new error is built on every read, so callers never share one instance.
   */
  private val unauthorized
    get() =
      AXSAuthorizationApiError().with { message = "User is not authorized" } as AXSAuthorizationApiError //TODO: need refactoring

  /** Current user's profile */
  val profile: UserPreference? get() = cacheManagerProvider().userProfile

  /** Current user's profile image. TODO: Move this task to a Marketing SDK **/
  val profileImage: Bitmap? get() = profile?.let { getUserProfileImage(it) }

  /** Whether the user has an access token and a cached profile */
  val isAuthorized: Boolean get() = cacheManagerProvider().accessToken?.accessToken != null && profile != null

  /**
   * Provides all user's FlashSeats users
   *
   * @return All users's FlashSeats users
   *
   * @see [FlashSeatsPreferencesResponse]
   * */
  val linkedFlashUsers: List<User>? get() = cacheManagerProvider().linkedFlashUsers

  /**
   * Provides the one FlashUser that associated with the current email
   *
   * @return The one user associated with the current SDK configuration
   *
   * @see [linkedFlashUsers]
   * */
  val defaultFlashUser: User? get() = cacheManagerProvider().linkedFlashUser

  /** User's current access token */
  val accessToken: AccessToken? get() = cacheManagerProvider().accessToken

  /** Is user has FlashSeats account? */
  val isFlashAccountVerified: Boolean
    get() = with(localesRepositoryProvider()) {
      // Regions without FlashSeats count as verified. Otherwise the check needs a linked user in
      // the current region, and no cached list counts as unverified.
      if (region.isFlashSupported) linkedFlashUsers?.any { it.regionId == regionId } ?: false else true
    }

  fun reloadUserProfile() = AXSCall<UserPreference, AXSAuthorizationApiError> {
    val userRequest = loadUserProfile(null).execute()

    //If Can't get the user then it make no sense to try to get FS account
    if (accessToken != null && userRequest.data != null) {
      // The profile is loaded with a null token, and the linked accounts are fetched only once it
      // succeeds, because they are read from the profile's attributes.
      val userPreference = userRequest.data!!

      val flashAccountsRequest = loadLinkedFlashUsers(userPreference).execute()
      if (flashAccountsRequest.data != null) {
        // Cancellation is checked here, before anything is written, so a cancelled reload leaves
        // the cache as it was.
        yield()
        // Profile, token and linked users are saved together, and only when both calls succeed. A
        // failed FlashSeats call returns its error and caches none of them.
        saveUserData(
          userRequest.data!!,
          flashAccountsRequest.data!!,
          accessToken!!
        )
      } else return@AXSCall AXSRequest(
        null,
        flashAccountsRequest.error,
        flashAccountsRequest.responseCode
      )
    }

    // With no token, or a failed profile call, the raw profile result is returned and nothing is
    // cached.
    userRequest.toRequest()
  }

  fun reloadFSUsers(memberIds: List<Long>?) = AXSCall<Unit, AXSAuthorizationApiError> {
    profile?.let { userPreference ->
      val flashUsersInfo = getFlashUsersIds(userPreference).filter {
        // A null list keeps every linked account; an empty list keeps none.
        memberIds == null || memberIds.contains(it.memberId)
      }

      authRepositoryProvider().getFlashAccounts(flashUsersInfo).execute().run {
        if (data != null) {
          // memberIds is passed on, so members outside it stay in the cache as they were.
          patchFSUsersData(userPreference, data!!.getMembers(flashUsersInfo), memberIds)
          AXSRequest(Unit, null, 0)
        } else AXSRequest(null, error, responseCode)
      }
    } ?: AXSRequest(null, unauthorized, 0)
  }

  /**
   * Saves the user preferences to the API server.
   *
   * @param profile The user profile that has to be saved.
   *
   * @return The user preferences that has been saved.
   */
  fun saveUserProfile(profile: UserPreference) = AXSCall<UserPreference, AXSAuthorizationApiError> {
    val request = saveUserProfile(null, profile).execute()

    // The cache is updated only on success; on failure it keeps the previous profile.
    with(request) { data?.let { cacheManagerProvider().userProfile = it } }

    request.toRequest()
  }

  /**
   * Changes the user's account password
   *
   * @param currentPassword The current user password
   *
   * @param newPassword The new password
   *
   * @return A request optional request response
   */
  fun changePassword(currentPassword: String, newPassword: String) = AXSCall<Unit, AXSChangePasswordError> {
    // This throws NullPointerException if no profile is cached, rather than returning the
    // unauthorized error the other calls return.
    userApiProvider().changePassword(profile!!.userId, currentPassword, newPassword)
  }

  /**
   * Connects user's Facebook account
   *
   * @param userId The facebook account id
   *
   * @return An updated user profile
   */
  fun connectFacebook(userId: String) = AXSCall<UserPreference, AXSAuthorizationApiError> {
    profile?.let { userProfile ->
      (userProfile.social ?: UserPreference.Social()).let { social ->
        social.facebook = UserPreference.Social.Facebook().also {
          it.id = userId
          it.active = true
        }
        // Any existing Facebook entry is replaced, and a missing social block is created, before
        // the profile is saved.
        userProfile.social = social

        saveUserProfile(userProfile).execute().toRequest()
      }
    } ?: AXSRequest(null, unauthorized, 0)
  }

  /**
   * Disconnects user's Facebook account
   *
   * @return An updated user profile
   */
  fun disconnectFacebook() = AXSCall<UserPreference, AXSAuthorizationApiError> {
    profile.let { profile ->
      if (profile == null) AXSRequest(null, unauthorized, 0)
      else if (profile.social == null) AXSRequest(profile, null, 0)
      else {
        // Updates the social data
        profile.social?.facebook?.active = false
        // Saves the data; we take an updated response
        saveUserProfile(profile).execute().toRequest()

      }
    }
  }

  /**
   * Sets a password for a user who at the moment does not have one in cause of the SSO login.
   * Password is needed to create orders.
   *
   * @param password The password
   *
   * @return A request optional response
   */
  fun setPassword(password: String) = AXSCall<Unit, AXSChangePasswordError> {
    // This throws when no profile is cached; the two-argument overload it calls is not defined in
    // this class.
    changePassword(profile!!.userId, password).execute().toRequest()
  }

  /**
   * Loads the contacts the user recently transferred tickets to.
   */
  fun getRecentTransferredContactList(
    memberId: Long,
    region: LocalesRepository.RegionData,
  ) = AXSCall<List<AXSRecentContact>, AXSAuthorizationApiError> {
    (accessToken?.accessToken).let { accessToken ->
      if (accessToken == null || profile == null) {
        // Both a token and a cached profile are needed, because the call sends the profile's email
        // with the token.
        AXSRequest(
          null,
          AXSAuthorizationApiError().with { message = "User is not authorized" },
          0
        )
      }
      else userApiProvider().getRecentTransferredContactList(
        profile!!.email,
        accessToken,
        memberId,
        region
      )
    }
  }

  fun signOut() {
    // The cache is cleared first, so isAuthorized is false before the identity and cookies are
    // removed.
    cacheManagerProvider().clear()
    identityRepositoryProvider().unlinkIdentity()
    cookieManagerProvider().clear()
  }

  internal fun loadUserProfile(accessToken: String?) = AXSCall<UserPreference, AXSAuthorizationApiError> {
    userApiProvider().getUserPreferences(accessToken)
  }

  /**
   * Collects FlashSeats member ids, mobile ids and refresh tokens from the user's additional attributes.
   */
  internal fun getFlashUsersIds(userPreference: UserPreference): ArrayList<FlashSeatsInfo> =
    ArrayList<FlashSeatsInfo>().also { result ->
      userPreference.additionalUserAttributes.forEach {
        when (it.category) {
          FS_MEMBER_CATEGORY -> {

            // Each entry's key is parsed as a member id and its value as a mobile id; a
            // non-numeric key or value throws NumberFormatException and aborts the whole
            // collection.
            val memberId = it.key.toLong()
            val mobileId = it.value.toLong()

            // Entries are merged by member id and region together, so the same member in two
            // regions yields two records, while a repeated pair keeps only the last mobile id.
            val flashUser =
              result.firstOrNull { flashUser -> flashUser.memberId == memberId && flashUser.regionId == it.regionId }

            if (flashUser == null) result += FlashSeatsInfo(
              memberId = memberId,
              mobileId = mobileId,
              regionId = it.regionId
            )
            else flashUser.mobileId = mobileId
          }
          FS_REFRESH_TOKENS_CATEGORY -> {

            val memberId = it.key.toLong()
            val refreshToken = it.value

            val flashUser =
              result.firstOrNull { flashUser -> flashUser.memberId == memberId && flashUser.regionId == it.regionId }

            // A refresh token may arrive before the member entry; the placeholder mobile id -1 is
            // replaced once the member entry for the same pair is seen.
            if (flashUser == null) result += FlashSeatsInfo(
              memberId = memberId,
              mobileId = -1,
              token = refreshToken,
              regionId = it.regionId
            )
            else flashUser.token = refreshToken
          }
        }
      }
    }

  internal fun loadLinkedFlashUsers(userPreference: UserPreference) =
    AXSCall<List<FlashSeatsMember>, AXSAuthorizationApiError> {
    val fsAccountsIds = getFlashUsersIds(userPreference)

    authRepositoryProvider().getFlashAccounts(fsAccountsIds).execute().run {
      AXSRequest(data?.getMembers(fsAccountsIds), error, responseCode)
    }
  }

  internal fun saveUserProfile(accessToken: String?, profile: UserPreference) =
    AXSCall<UserPreference, AXSAuthorizationApiError> {
      userApiProvider().saveUserPreferences(accessToken, profile, UserPreference.getSavedBarCode())
    }

  internal fun saveUserData(
    profile: UserPreference,
    flashUsers: List<FlashSeatsMember>,
    accessToken: AccessToken
  ) {
    // The cookie is written from the given token and profile before the cache is updated, so the
    // two always hold the same values.
    cookieManagerProvider().saveTokenToCookie(accessToken, profile)
    cacheManagerProvider().accessToken = accessToken
    cacheManagerProvider().userProfile = profile
    patchFSUsersData(profile, flashUsers)
  }

  private fun patchFSUsersData(
    profile: UserPreference,
    flashUsers: List<FlashSeatsMember>,
    memberIds: List<Long>? = null
  ) {
    // A null memberIds means a full reload, so the cached list is replaced outright; otherwise
    // only the requested members are swapped in.
    if (memberIds == null) cacheManagerProvider().linkedFlashUsers = ArrayList(flashUsers.map { it.asUser() })
    else {
      // Don't override users that not match memberIds
      val oldUsers = (cacheManagerProvider().linkedFlashUsers ?: emptyList()).filter {
        !memberIds.contains(it.memberId)
      }
      // Take only actual data
      val newUsers = flashUsers.filter { memberIds.contains(it.memberId) }.map { it.asUser() }
      // Set result
      val allUsers = ArrayList<User>().apply { addAll(oldUsers); addAll(newUsers) }
      cacheManagerProvider().linkedFlashUsers = allUsers
    }
    // The default user is picked again after every patch, from the merged list, so it follows
    // whatever the cache now holds.
    cacheManagerProvider().linkedFlashUser = cacheManagerProvider().linkedFlashUsers?.let {
      it.selectSuitableFlashUser(profile.email, localesRepositoryProvider().region.regionId)
    }
  }

  //TODO: move to cache manager
  private fun List<User>.selectSuitableFlashUser(
    targetEmail: String,
    targetRegionId: String,
  ): User? = maxBy { (if (it.email == targetEmail) 1 else 0) + if (it.regionId == targetRegionId) 1 else 0 }

  /**
   * Create a User Image
   *
   * @return A bitmap with [FistName] [LastName] first letters
   */
  private fun getUserProfileImage(profile: UserPreference, size: Int = 512): Bitmap {
    // The bitmap is drawn on a transparent background, so only the white letters are visible.
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)

    val paint = Paint().apply {
      isAntiAlias = true
      color = Color.WHITE
      // The text size is 35% of the side, so the default 512 px gives a size of 179.2.
      textSize = size * 0.35f
      isFakeBoldText = true
    }

    // Blank names add no letter, so the text can be one letter or empty.
    val characters =
      (profile.firstName.takeIf { it.isNotBlank() }?.first()?.toString() ?: "") +
      (profile.lastName.takeIf { it.isNotBlank() }?.first()?.toString() ?: "")

    val text = characters.toUpperCase(Locale.getDefault())
    val textBounds = Rect()
    paint.getTextBounds(text, 0, text.length, textBounds)
    // The glyph bounds are centred on the canvas, not the baseline. The left and bottom offsets
    // are subtracted to cancel glyph bearing.
    canvas.drawText(
      text,
      size / 2f - textBounds.width() / 2f - textBounds.left,
      size / 2f + textBounds.height() / 2f - textBounds.bottom,
      paint
    )
    return bitmap
  }

  private fun FlashSeatsMember.asUser(): User {
    return User().also { user ->
      user.email = email
      user.mobileId = mobileId
      user.memberId = memberId
      user.token = token
      user.firstName = firstName
      user.lastName = lastName
      user.regionId = regionId
    }
  }
}

/**
 * These categories mark which additional user attributes hold FlashSeats member ids and which hold
 * refresh tokens.
 */
private const val FS_MEMBER_CATEGORY = 2
private const val FS_REFRESH_TOKENS_CATEGORY = 3
