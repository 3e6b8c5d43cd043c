/*
 * Holds a single UIMessage value, Cancelled, inside a namespace object.
 */
package com.belrelia.sdk.auth.legacy.ui

import com.belrelia.sdk.ui.UIMessage

object AuthSharedContract {
   enum class Message : UIMessage {
        Cancelled
    }
}
