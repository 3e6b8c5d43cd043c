/*
 * Runs as a one-off migration step that sets the cache's order-history entry to null.
 */
package com.belrelia.sdk.migrations.impl

import com.belrelia.sdk.cache.CacheManager
import com.belrelia.sdk.migrations.Migration

/** Invalidates cached order history. */
class InvalidateOrderHistoryMigration(private val cache: CacheManager) : Migration {

  override suspend operator fun invoke() {
    cache.orderHistory = null
  }
}
