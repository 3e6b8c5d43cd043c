package com.belrelia.sdk.migrations

/**
 * Runs the data migrations that apply when the SDK moves from [previousVersion] to
 * [currentVersion].
 */
interface MigrationManager {
    suspend fun runMigrations(previousVersion: String?, currentVersion: String?)
}
