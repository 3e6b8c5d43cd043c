/*
 * Declares the state, events and one-shot effect for a social accounts settings screen that
 * connects FB with a user id or disconnects it.
 */
package com.belrelia.sdk.account.ui.settings.account.social

import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

object SocialAccountsContract {

    /**
     * fbConnected defaults to true, so a State built without arguments reports FB as connected.
     */
    data class State(
        val fbConnected: Boolean = true
    ) : UIState

    sealed class Event : UIEvent {

        data class ConnectFB(val userId: String) : Event()

        object DisconnectFB : Event()
    }

    enum class Effect : UIEffect {
        GoToCreatePassword
    }
}
