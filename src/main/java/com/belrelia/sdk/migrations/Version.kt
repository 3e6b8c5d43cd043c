/*
 * Parses the text into numbers once, then compares, equates and hashes by the first three parts
 * only, so "6.4" equals "6.4.0" yet still prints "6.4".
 */
package com.belrelia.sdk.migrations

/**
 * A "major.minor.patch" version, compared part by part; missing parts count as 0.
 */
class Version(private val value: String) : Comparable<Version> {
    /**
     * A part that is not a number counts as 0: "6.x.1" gives 6, 0, 1.
     */
    private val parts = value.split('.').map { it.toIntOrNull() ?: 0 }

    val major: Int get() = part(0)
    val minor: Int get() = part(1)
    val patch: Int get() = part(2)

    private fun part(index: Int) = parts.getOrElse(index) { 0 }

    override fun compareTo(other: Version): Int =
        compareValuesBy(this, other, { it.major }, { it.minor }, { it.patch })

    override fun equals(other: Any?) = other is Version && compareTo(other) == 0

    override fun hashCode() = (major * 31 + minor) * 31 + patch

    override fun toString() = value
}
