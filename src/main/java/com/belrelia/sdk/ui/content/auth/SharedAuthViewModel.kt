package com.belrelia.sdk.ui.content.auth

import com.belrelia.sdk.ui.base.template.BaseViewModel
import com.belrelia.sdk.ui.base.utils.AppLiveData
import com.belrelia.sdk.ui.content.auth.base.AuthorizationState
import com.belrelia.sdk.ui.content.auth.signin.SignIn
import com.belrelia.sdk.ui.data.signin.facebook.FacebookLoginManager
import com.belrelia.sdk.usecases.user.auth.SignOut
import com.belrelia.sdk.usecases.user.profile.IsUserAuthorized

/**
 * The sign-in state that the auth, account and tickets screens share, the notification that the
 * sign-in screen shows, and signing out.
 */
class SharedAuthViewModel(
    private val isUserAuthorized: IsUserAuthorized,
    private val signOut: SignOut,
    private val facebookLoginManager: FacebookLoginManager
) : BaseViewModel() {

    val authState = AppLiveData<AuthorizationState?>(null)

    val notificationData = AppLiveData<SignIn.Notification?>(null)

    /** Set when a password was created for a Facebook account, so account info disconnects it. */
    var pendingFbDisconnect = false

    fun updateAuthState() {
        val authorized = isUserAuthorized(IsUserAuthorized.Request()).data?.isAuthorized == true
        authState.value = if (authorized) AuthorizationState.Authorized else AuthorizationState.Unauthorized
    }

    fun notify(notification: SignIn.Notification) {
        notificationData.value = notification
    }

    fun clearNotification() {
        notificationData.value = null
    }

    fun logout(clearUserSession: Boolean = true) {
        signOut(SignOut.Request(clearUserSession))
        facebookLoginManager.signOut()
        if (clearUserSession) {
            notify(SignIn.Notification.JustSignedOut)
        }
        updateAuthState()
    }
}
