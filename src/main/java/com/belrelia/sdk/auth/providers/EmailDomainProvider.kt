/*
 * Reads two asset text files once at construction and answers case-insensitive exact-match lookups
 * against them, with each line counted as one entry.
 */
package com.belrelia.sdk.auth.providers

import android.content.Context

internal class EmailDomainProvider(context: Context) {

  companion object {
    private const val SOURCE_DOMAINS = "domains.txt"
    private const val SOURCE_TOP_LEVEL_DOMAINS = "top-level-domains.txt"
  }

  /**
   * Both lists are read fully in the constructor, so creating an instance does blocking asset I/O,
   * and a missing asset throws here.
   */
  val domains = context.assets.open(SOURCE_DOMAINS).bufferedReader().use { it.readLines() }
  private val topLevelDomains = context.assets.open(SOURCE_TOP_LEVEL_DOMAINS).bufferedReader().use { it.readLines() }

  fun isValidDomain(domain: String): Boolean {
    return domains.any { it.equals(domain, ignoreCase = true) }
  }

  fun isValidTopLevelDomain(domain: String): Boolean {
    return topLevelDomains.any { it.equals(domain, ignoreCase = true) }
  }
}
