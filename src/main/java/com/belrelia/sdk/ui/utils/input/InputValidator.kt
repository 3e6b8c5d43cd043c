package com.belrelia.sdk.ui.utils.input

/**
 * A rule that an input value passes or fails.
 */
fun interface InputValidator<in T> {
    fun isValid(value: T): Boolean
}
