/*
 * A no-argument provider that always yields null, usable as a reader's fallback.
 */
package com.belrelia.sdk.core.utils

object NullGsonDefault : () -> Any? {
    override fun invoke(): Any? {
        return null
    }

}
