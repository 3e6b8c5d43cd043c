package com.belrelia.sdk.auth.ui.notifications

import com.belrelia.sdk.ui.UIMessage

/**
 * Whom the notifications setup that follows a sign-in is for: a user who signed in or one who signed up.
 */
enum class AxsOptInTarget {
    SignIn,
    SignUp,
}

/**
 * The messages of the notifications setup that a sign-in may open (its screen is not in the sources).
 */
object NotificationsSetupContract {
    enum class Message : UIMessage {
        /** The user's communication choices are saved: the sign-in goes on. */
        CommunicationsSaved,
    }
}
