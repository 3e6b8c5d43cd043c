/*
 * Declares the fan account page's state (URL and optional title), the Completed event, the Close
 * effect and a Completed message.
 */
package com.belrelia.sdk.account.ui.fanaccount

import com.belrelia.sdk.ui.base.UIEffect
import com.belrelia.sdk.ui.base.UIEvent
import com.belrelia.sdk.ui.base.UIState
import com.belrelia.sdk.ui.UIMessage

object FanAccountPageContract {

	data class State(
		val url: String = "",
		val title: String? = null,
	) : UIState

	enum class Event: UIEvent {
		Completed
	}

	enum class Effect: UIEffect {
		Close
	}

	enum class Message : UIMessage {
		Completed
	}
}
