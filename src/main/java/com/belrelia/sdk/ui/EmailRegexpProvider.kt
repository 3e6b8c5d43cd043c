/*
 * Supplies the email validation pattern from Constants as a no-argument function.
 */
package com.belrelia.sdk.ui

import com.belrelia.sdk.ui.data.Constants

import kotlin.jvm.functions.Function0

internal object EmailRegexpProvider : Function0<String> {

    override fun invoke(): String = Constants.VALIDATION_EMAIL_REGEXP

}
