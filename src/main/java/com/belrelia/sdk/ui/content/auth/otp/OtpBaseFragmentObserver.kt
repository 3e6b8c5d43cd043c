/*
 * Wraps a lambda as a LiveData Observer that receives each new value.
 */
package com.belrelia.sdk.ui.content.auth.otp

import androidx.lifecycle.Observer

internal class OtpBaseFragmentObserver(private val function: (Any?) -> Any?) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
