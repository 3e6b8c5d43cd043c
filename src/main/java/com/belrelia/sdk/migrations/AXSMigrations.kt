package com.belrelia.sdk.migrations

import com.belrelia.sdk.migrations.impl.InvalidateOrderHistoryMigration
import com.belrelia.sdk.migrations.impl.ProfileRegionMigration
import com.belrelia.sdk.migrations.version.VersionParser
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each resolution builds a fresh parser and manager; the manager receives every registered
 * Migration through getAll().
 */
internal val definitions = module {
    factory { VersionParser() }
    factory<MigrationManager> { CacheMigrationManager(versionParser = get(), migrations = getAll(), errorTracker = get()) }
    // The migrations of the SDK's cache (LegacyProfileMigration is not bound: the
    // SDK's context has no LoadUserProfile, which the app's account layer binds).
    factory { ProfileRegionMigration(get()) } bind Migration::class
    factory { InvalidateOrderHistoryMigration(get()) } bind Migration::class
}
