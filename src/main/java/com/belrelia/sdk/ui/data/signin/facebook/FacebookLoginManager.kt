package com.belrelia.sdk.ui.data.signin.facebook

import android.content.Intent
import androidx.fragment.app.Fragment

/** Facebook sign-in for the auth and account screens. */
interface FacebookLoginManager {

    data class Result(val userId: String, val accessToken: String)

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun signIn(fragment: Fragment, listener: (Result?) -> Unit)

    fun signOut()
}
