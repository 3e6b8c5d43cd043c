package com.belrelia.sdk.ui

/**
 * A message that one screen's view model posts to the [MessageQueue] for others to react to, such
 * as a sign-in performed or a card added.
 */
interface UIMessage
