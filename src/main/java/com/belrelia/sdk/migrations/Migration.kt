package com.belrelia.sdk.migrations

/**
 * A change to the stored data that runs when the SDK version changes. A migration that names no
 * versions runs on every change of version; running it again must leave its data as it is.
 */
interface Migration {
    val className: String
        get() = javaClass.simpleName

    fun isApplicable(currentVersion: Version, previousVersion: Version): Boolean =
        currentVersion != previousVersion

    suspend operator fun invoke()
}
