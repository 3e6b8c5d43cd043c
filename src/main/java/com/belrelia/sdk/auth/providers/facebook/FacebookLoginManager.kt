package com.belrelia.sdk.auth.providers.facebook

import android.content.Context
import android.content.ContextWrapper
import androidx.activity.result.ActivityResultRegistryOwner
import com.belrelia.sdk.managers.AXSPendingResult
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume

/**
 * Facebook's log-in for the Compose screens (written from its caller, the social accounts screen):
 * [signIn] runs the Facebook SDK's log-in from the screen's activity, whose result comes back through
 * the activity's result registry, and gives the Facebook user id and token; a cancelled or failed
 * log-in is a failure.
 */
class FacebookLoginManager {

    data class Result(val userId: String, val accessToken: String)

    fun signIn(context: Context): AXSPendingResult<Result> = AXSPendingResult {
        val owner = generateSequence(context) { (it as? ContextWrapper)?.baseContext }
            .firstNotNullOfOrNull { it as? ActivityResultRegistryOwner }
            ?: return@AXSPendingResult kotlin.Result.failure(IllegalStateException("no activity to log in from"))
        withContext(Dispatchers.Main) {
            suspendCancellableCoroutine { continuation ->
                val callbackManager = CallbackManager.Factory.create()
                val loginManager = LoginManager.getInstance()
                loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                    override fun onSuccess(result: LoginResult) = finish(kotlin.Result.success(Result(result.accessToken.userId, result.accessToken.token)))
                    override fun onCancel() = finish(kotlin.Result.failure(FacebookException("Facebook log-in cancelled")))
                    override fun onError(error: FacebookException) = finish(kotlin.Result.failure(error))

                    private fun finish(result: kotlin.Result<Result>) {
                        loginManager.unregisterCallback(callbackManager)
                        if (continuation.isActive) continuation.resume(result)
                    }
                })
                loginManager.logInWithReadPermissions(owner, callbackManager, PERMISSIONS)
            }
        }
    }

    fun signOut() {
        LoginManager.getInstance().logOut()
    }

    private companion object {
        val PERMISSIONS = listOf("public_profile", "email")
    }
}
