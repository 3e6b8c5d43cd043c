package com.belrelia.sdk.models

/**
 * How a one-time password reaches the user's phone; [code] is the mode the API is sent.
 */
enum class AXSOtpMode(val code: Int) {
    TextMessage(1),
    VoiceCall(2)
}
