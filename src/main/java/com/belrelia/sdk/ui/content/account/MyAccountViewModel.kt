/*
 * Holds the account screen's state. reload asks the use cases whether the user is authorized and,
 * if so, builds the profile, image and linked flash users into data, then calls reloadBalance.
 * reloadBalance loads a sales balance only when there is exactly one linked user, and posts a
 * LoadBalancesError notification if no balance comes back. Notifications come from the constructor
 * or from notify, and clearNotification removes them. The current region decides whether theme
 * customization is offered and which help URL is used.
 */
package com.belrelia.sdk.ui.content.account

import android.graphics.Bitmap

import com.belrelia.sdk.models.AXSFlashUser
import com.belrelia.sdk.models.AXSUserProfile
import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.base.utils.LoadableLiveData
import com.belrelia.sdk.ui.data.repositories.UiPreferencesRepository
import com.belrelia.sdk.usecases.locales.GetCurrentRegion
import com.belrelia.sdk.usecases.user.bank.GetAccountBalance
import com.belrelia.sdk.usecases.user.flash.GetFlashUsersWithSalesBalances
import com.belrelia.sdk.usecases.user.profile.CreateUserProfileImage
import com.belrelia.sdk.usecases.user.profile.GetCurrentUserProfile
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized

internal class MyAccountViewModel(
    pendingNotification: AXSAccountNotification,
    uiPreferences: UiPreferencesRepository,
    private val getAccountBalance: GetAccountBalance,
    private val isUserAuthorized: IsUserAuthorized,
    private val getCurrentUserProfile: GetCurrentUserProfile,
    private val getCurrentRegion: GetCurrentRegion,
    private val createUserProfileImage: CreateUserProfileImage,
    private val getFlashUsersWithSalesBalances: GetFlashUsersWithSalesBalances
) : BaseViewModel() {

    /**
     * userData is null exactly when authorized is false, as reload builds it.
     */
    data class Data(val authorized: Boolean, val userData: UserData?)

    /**
     * hasFlashAccounts comes from the profile's linked users, not from
     * linkedUsersWithSalesBalance.
     */
    internal class UserData(
        firstName: String,
        lastName: String,
        email: String,
        image: Bitmap?,
        val linkedUsersWithSalesBalance: List<AXSFlashUser>,
        val hasFlashAccounts: Boolean
    ) : Account.GeneralUserInfo(firstName, lastName, email, image) {
        constructor(
            user: AXSUserProfile,
            image: Bitmap?,
            linkedUsersWithSalesBalance: List<AXSFlashUser>,
            hasFlashAccounts: Boolean
        ) :
                this(user.firstName, user.lastName, user.email, image, linkedUsersWithSalesBalance, hasFlashAccounts)
    }

    /**
     * Stays null until the first reload.
     */
    val data: AppLiveData<Data?> = AppLiveData(null)

    /**
     * Only reloadBalance fills this, loading it in scope.
     */
    val balance = LoadableLiveData<Account.SalesBalance>(null)

    val notificationData: AppLiveData<AXSAccountNotification?> = AppLiveData(null)

    val isSpecialThemeCustomized: Boolean = uiPreferences.isSpecialThemeCustomized
    /**
     * Customization is offered only when the region supports it and the special theme is not
     * already customized; the !! throws if the region lookup returns no data.
     */
    val isCustomizationSupported: Boolean =
        getCurrentRegion(GetCurrentRegion.Request()).data!!.region.isThemeCustomizationSupported && !isSpecialThemeCustomized

    init {
        // A None notification posts nothing, so notificationData stays null.
        if (pendingNotification != AXSAccountNotification.None) {
            notify(pendingNotification)
        }
    }

    fun clearNotification() {
        notificationData.value = null
    }

    fun getHelpUrl() = getCurrentRegion(GetCurrentRegion.Request()).data!!.region.helpUrl

    fun notify(notification: AXSAccountNotification) {
        notificationData.postValue(notification)
    }

    fun reload() {
        // Runs the use cases one after another and replaces data as a whole; a missing profile or
        // user list throws through !!, while a missing image just leaves image null.
        data.value = if (isUserAuthorized(IsUserAuthorized.Request()).data!!.isAuthorized) {
            val user = getCurrentUserProfile(GetCurrentUserProfile.Request()).data!!.profile
            val image = createUserProfileImage(CreateUserProfileImage.Request()).data?.profileImage
            val users = getFlashUsersWithSalesBalances(GetFlashUsersWithSalesBalances.Request()).data!!.users
            Data(true, UserData(user, image, users, user.linkedFlashUsers.isNotEmpty()))
        } else {
            Data(false, null)
        }
        // The balance reads the data set above, so this call must come after it.
        reloadBalance()
    }

    fun reloadBalance() {
        // With zero or two linked users, singleOrNull gives null and no load starts, so balance
        // keeps its previous value.
        data.value?.userData?.let { data ->
            data.linkedUsersWithSalesBalance.singleOrNull()
                ?.let { user ->
                    balance.load(scope) {
                        // A null balance becomes a null result and a LoadBalancesError
                        // notification.
                        getAccountBalance(GetAccountBalance.Request(user)).data?.balance
                            ?.let { Account.SalesBalance(user, it) }
                            ?: run {
                                notify(AXSAccountNotification.LoadBalancesError)
                                null
                            }
                    }
                }
        }
    }
}
