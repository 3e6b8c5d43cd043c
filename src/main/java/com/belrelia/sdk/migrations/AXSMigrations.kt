package com.belrelia.sdk.migrations

import com.belrelia.sdk.migrations.version.VersionParser
import org.koin.dsl.module

/**
 * Each resolution builds a fresh parser and manager; the manager receives every registered
 * Migration through getAll().
 */
internal val definitions = module {
    factory { VersionParser() }
    factory<MigrationManager> { CacheMigrationManager(versionParser = get(), migrations = getAll(), errorTracker = get()) }
}
