/*
 * Reads the authorization flag from the repository and, on updateAuthState, writes it into the
 * optional LiveData; a null state makes the update do nothing.
 */
package com.belrelia.sdk.ui.content.auth.base

import androidx.lifecycle.MutableLiveData

import com.belrelia.sdk.core.api.user.UserRepository
import com.belrelia.sdk.ui.base.template.BaseViewModel

internal open class BaseAuthViewModel(
    val state: MutableLiveData<Boolean>?,
    protected val userRepository: UserRepository
) : BaseViewModel() {

    val authorized: Boolean
        get() = userRepository.isAuthorized

    fun updateAuthState() {
        state?.value = authorized
    }
}
