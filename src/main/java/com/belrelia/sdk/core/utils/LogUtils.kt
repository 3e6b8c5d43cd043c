/*
 * Thin wrappers over android.util.Log. The `i` and `fe` overloads without a tag use the shared
 * TAG, and `e` logs a throwable with its own message.
 */
package com.belrelia.sdk.core.utils

import android.util.Log

/**
 * The SDK's logging, written to the Android log.
 */
object LogUtils {
    private const val TAG = "AXSSDK"

    fun e(tag: String, throwable: Throwable) = Log.e(tag, throwable.message, throwable)

    fun i(message: String) = Log.i(TAG, message)

    fun i(tag: String, message: String) = Log.i(tag, message)

    fun fe(message: String, throwable: Throwable?) = Log.e(TAG, message, throwable)

    fun fe(tag: String, message: String) = Log.e(tag, message)
}
