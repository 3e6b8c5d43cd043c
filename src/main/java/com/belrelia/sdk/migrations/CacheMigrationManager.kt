package com.belrelia.sdk.migrations

import com.belrelia.sdk.analytics.ErrorTracker
import com.belrelia.sdk.migrations.version.VersionParser

/**
 * Implementation of [MigrationManager] that executes data migrations based on version changes.
 *
 * This class parses version strings and applies the applicable migrations in list order,
 * logging each migration step to the [ErrorTracker].
 *
 * @property versionParser Utility for parsing version strings.
 * @property migrations List of available migration implementations.
 * @property errorTracker The event tracker to log migration progress.
 */
class CacheMigrationManager(
    private val versionParser: VersionParser,
    private val migrations: List<Migration>,
    private val errorTracker: ErrorTracker
) : MigrationManager {

    /**
     * Executes data migrations for the version transition.
     *
     * For each [Migration] whose [Migration.isApplicable] returns true for the
     * parsed versions, logs a "Running data migration" event and invokes the migration.
     *
     * @param previousVersion The previous SDK version.
     * @param currentVersion The current SDK version.
     */
    override suspend fun runMigrations(previousVersion: String?, currentVersion: String?) {
        // Either version may be null; parsing happens once, and the same results feed every
        // migration's check and log.
        val previous = versionParser.parse(previousVersion)
        val current = versionParser.parse(currentVersion)

        // The arguments go to isApplicable as (current, previous), the reverse of this method's
        // parameter order. Each migration is logged before it runs, so a failure follows its own
        // log entry.
        migrations
            .filter { it.isApplicable(current, previous) }
            .forEach { migration ->
                errorTracker.log(
                    "Running data migration",
                    "migrationClass" to migration.className,
                    "previousVersion" to previous.toString(),
                    "currentVersion" to current.toString()
                )

                // Migrations run one after another in registered list order, each awaited before
                // the next. An exception stops the loop, so later migrations are skipped after
                // their predecessor's log entry.
                migration.invoke()
            }
    }
}
