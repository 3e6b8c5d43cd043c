/*
 * Callback shapes for a call's outcome. Both carry the response code, and AXSCallback joins both
 * so one object can handle either outcome.
 */
package com.belrelia.sdk.core.networking

fun interface AXSSuccessCallback<in Data> {
  fun onSuccess(t: Data, code: Int)
}

fun interface AXSErrorCallback<in Error> {
  fun onError(t: Error?, code: Int)
}

interface AXSCallback<in Data, in Error> : AXSSuccessCallback<Data>, AXSErrorCallback<Error>
