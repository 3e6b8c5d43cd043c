/*
 * Defines the partner log-in screen's state, its single Confirm event and its single GoBack
 * effect, with progress off by default.
 */
package com.belrelia.sdk.auth.legacy.ui.partner

import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState

object PartnerLogInContract {
    data class State(
        val isInProgress: Boolean = false,
    ): UIState

    enum class Event : UIEvent {
        Confirm,
    }

    enum class Effect : UIEffect {
        GoBack,
    }
}
