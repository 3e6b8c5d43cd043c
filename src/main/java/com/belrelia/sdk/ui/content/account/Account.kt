package com.belrelia.sdk.ui.content.account

import android.graphics.Bitmap
import com.belrelia.sdk.models.AXSFlashUser

/**
 * What the My Account screen shows of the fan: the user's name, e-mail and picture, and a linked
 * flash user's sales balance.
 */
internal object Account {

    open class GeneralUserInfo(
        val firstName: String,
        val lastName: String,
        val email: String,
        val image: Bitmap?
    )

    data class SalesBalance(val user: AXSFlashUser, val balance: Float)

    /** The outcome of a request that gives nothing back: done, or failed with the service's message. */
    sealed class SimpleResponse {
        object Success : SimpleResponse()
        class Error(val message: String?) : SimpleResponse()
    }
}
