package com.belrelia.sdk.core.utils

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Drops the receiver and gives [value]: `navigate(...).so(true)` in handlers that answer handled.
 */
fun <T> Any?.so(value: T): T = value

inline fun <T> tryOrElse(block: () -> T, default: T): T = try {
    block()
} catch (e: Exception) {
    default
}

fun Collection<*>?.isNullOrEmpty(): Boolean = this == null || isEmpty()

@JvmName("isNullOrEmptyOf")
fun isNullOrEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

fun <T> Iterable<T>.toArrayList(): ArrayList<T> = toCollection(ArrayList())

/** True when every element gives the same [selector] value (so also for none or one element). */
fun <T, K> Iterable<T>.sameBy(selector: (T) -> K): Boolean = map(selector).distinct().size <= 1

/**
 * Moves to the given Calendar.DAY_OF_WEEK of the current week.
 */
fun Calendar.set(day: Int): Calendar = apply { set(Calendar.DAY_OF_WEEK, day) }

/**
 * The same wall-clock time read as UTC.
 */
fun Date.toUTC(): Date = Date(time - TimeZone.getDefault().getOffset(time))

fun Date.secondsAgo(): Int = ((System.currentTimeMillis() - time) / 1000).toInt()

operator fun Date.minus(other: Date): Long = time - other.time

operator fun Date.plus(millis: Long): Date = Date(time + millis)

/**
 * The SHA-256 digest of the UTF-8 bytes, in lower-case hex.
 */
fun String.sha256(): String = java.security.MessageDigest.getInstance("SHA-256")
    .digest(toByteArray()).joinToString("") { "%02x".format(it) }
