package com.belrelia.sdk.account.ui.fanaccount

import android.webkit.JavascriptInterface

// Exposed to the page's JavaScript; the page calls it when the wristband registration is closed.
internal class WristbandRegistrationBridge(
	private val sendEvent: (FanAccountPageContract.Event) -> Unit
) {
	/**
	 * Only annotated methods are callable from page JavaScript; removing this hides the method.
	 */
	@JavascriptInterface
	fun handleCloseWristbandRegistration(msg: String?) {
		// The message argument is ignored; any call, even with null, reports Completed.
		sendEvent(FanAccountPageContract.Event.Completed)
	}
}
