/*
 * Provides static helpers that build a NotificationChannel from an id, name and importance, plus
 * an empty no-op.
 */
package com.belrelia.sdk.ui.utils

import android.app.NotificationChannel

object `TextUtils$$ExternalSyntheticApiModelOutline0` {
	@JvmStatic
	fun createNotificationChannel(
		id : String,
		name : CharSequence,
		importance : Int
	): NotificationChannel {
		return NotificationChannel(id, name, importance)
	}

	@JvmStatic
	fun noOp() {}
}
