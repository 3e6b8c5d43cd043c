/*
 * Signs a user in with the Facebook SDK and passes the listener either a Result of user id and
 * access token or null. signIn reuses the current token when a current profile also exists.
 * Otherwise it registers a callback on the shared LoginManager and starts a login from the
 * fragment. handleActivityResult must forward the activity result to the CallbackManager, or that
 * callback never runs. On success it may wait for the profile to load, and every outcome
 * unregisters the callback before calling the listener.
 */
package com.belrelia.sdk.ui.data.signin.facebook

import android.content.Intent
import androidx.fragment.app.Fragment
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.Profile
import com.facebook.ProfileTracker
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

internal class FacebookSdkLoginManager : FacebookLoginManager {

    companion object {
        /**
         * Read permissions asked for on every new login.
         */
        private val PERMISSIONS =
            mutableListOf(
                "public_profile",
                "email"
            )
    }

    /**
     * Each instance has its own CallbackManager, and only results passed through
     * handleActivityResult reach it.
     */
    private val callbackManager = CallbackManager.Factory.create()

    init {
        // This changes the process-wide LoginManager singleton when the object is built, so every
        // later login here uses web-only behaviour.
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.WEB_ONLY)
    }

    // Waits for the profile to be loaded when it isn't available yet
    private fun getCurrentProfile(onReceived: (Profile?) -> Unit) {
        val currentProfile = Profile.getCurrentProfile()
        if (currentProfile != null) {
            onReceived(currentProfile)
        } else {
            // The var is declared before it is assigned so that the tracker's own callback can
            // reach it and stop tracking.
            var profileTracker: ProfileTracker? = null
            profileTracker = object : ProfileTracker() {
                override fun onCurrentProfileChanged(
                    oldProfile: Profile?,
                    currentProfile: Profile?
                ) {
                    // Passes on the first profile change, which may be null, and then stops
                    // tracking, so onReceived runs once.
                    onReceived(currentProfile)
                    profileTracker?.stopTracking()
                }
            }
        }
    }

    override fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun signIn(
        fragment: Fragment,
        listener: (FacebookLoginManager.Result?) -> Unit
    ) {
        // The saved session is reused only when both a token and a current profile exist. A token
        // without a profile gives null here and falls through to a new login.
        val currentAccessToken = AccessToken.getCurrentAccessToken()?.run existing@{
            val accessToken = this.token
            val userId = Profile.getCurrentProfile()?.id ?: return@existing null
            FacebookLoginManager.Result(userId, accessToken)
        }
        if (currentAccessToken != null) {
            listener(currentAccessToken)
            return
        }

        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                val accessToken = result.accessToken.token
                getCurrentProfile { profile ->
                    val userId = profile?.id
                    val resultResponse = if (userId != null) {
                        FacebookLoginManager.Result(userId, accessToken)
                    } else {
                        null
                    }
                    proceedWithResult(resultResponse)
                }
            }

            override fun onCancel() {
                proceedWithResult(null)
            }

            override fun onError(error: FacebookException) {
                proceedWithResult(null)
            }

            // Shared exit for success, cancel and error. Unregistering first keeps this callback
            // from firing again on a later login.
            private fun proceedWithResult(result: FacebookLoginManager.Result?) {
                LoginManager.getInstance().unregisterCallback(callbackManager)
                listener(result)
            }
        })
        loginManager.logInWithReadPermissions(fragment, PERMISSIONS)
    }

    override fun signOut() {
        LoginManager.getInstance().logOut()
    }

}
