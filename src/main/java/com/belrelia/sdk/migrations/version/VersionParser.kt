package com.belrelia.sdk.migrations.version

import com.belrelia.sdk.migrations.Version

/**
 * Reads the leading "major.minor.patch" of a version name ("6.4.0-beta" gives 6.4.0); no version
 * (a first start) or one without digits gives 0.0.0.
 */
class VersionParser {
    fun parse(version: String?): Version {
        val numbers = version?.let { Regex("^\\d+(\\.\\d+)*").find(it.trim())?.value }
        return Version(numbers ?: "0.0.0")
    }
}
