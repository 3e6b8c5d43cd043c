/*
 * Wraps a lazily built request so it can run blocking, suspending, or in the background with
 * callbacks. Each run invokes requestBuilder anew, then returns the request's prebuilt response or
 * executes the request over OkHttp and turns the reply into data or a parsed error through
 * proceed. Any exception is logged and yields a response with code -1 and neither data nor error.
 * The callback variant stores its Job so cancel can stop it, and map wraps the builder so data is
 * transformed lazily on each run.
 */
package com.belrelia.sdk.core.networking

import com.belrelia.sdk.core.utils.LogUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.Response

/**
 * Call to make a request.
 * */
class AXSCall<out Data, Error>(
  private val requestBuilder: suspend CoroutineScope.() -> AXSRequest<Data, Error>,
) {
  private var job: Job? = null

  private fun proceed(
    response: Response,
    request: AXSRequest<Data, Error>,
  ): AXSResponse<Data, Error> {

    // A successful reply runs the body stream through the request's reader and keeps the headers,
    // while an error body is read as a string for errorReader and no headers are kept.
    if (response.isSuccessful) {
      val headers = response.headers.toMap()
      val data = response.body?.byteStream()?.let { request.reader(it) }

      return AXSResponse(data, null, response.code, headers)
    } else {
      val error = response.body?.string()?.let { request.errorReader(it, response.code) }
      return AXSResponse(null, error, response.code)
    }
  }

  fun cancel() = job?.cancel()
  fun execute() = runBlocking { executeInternal() }
  fun executeAsync(onResult: AXSCallback<Data, Error>) = executeAsync(onResult, onResult)

  suspend fun executeInternal(): AXSResponse<Data, Error> = coroutineScope {
    try {
      val request = requestBuilder.invoke(this)

      // A prebuilt response on the request skips the network call entirely.
      // The response is closed once read (it was left open, and each call leaked its connection).
      return@coroutineScope request.response ?: request.build().execute().use { proceed(it, request) }
    } catch (e: Exception) {
      LogUtils.e(AXSCall::class.java.simpleName, e)
      return@coroutineScope AXSResponse(null, null, -1)
    }
  }

  /**
   * In case of error you will get [null]\
   * Method is running synchronous
   */
  fun getData(): Data? = execute().data

  fun executeAsync(onSuccess: AXSSuccessCallback<Data>, onError: AXSErrorCallback<Error>) {
    // Only the latest Job is held, so cancel stops just the most recent launch of this method.
    job = Job()

    (CoroutineScope(Dispatchers.Default) + job!!).launch {
      val response = executeInternal()

      withContext(Dispatchers.Main) {
        // Null data goes to onError, including the -1 failure response and a successful reply
        // whose reader returned null.
        when (response.data) {
          null -> onError.onError(response.error, response.responseCode)
          else -> onSuccess.onSuccess(response.data, response.responseCode)
        }
      }
    }
  }

  suspend fun executeAsync(): AXSResponse<Data, Error> = executeInternal()

  /**
   * The same call, its data changed by [transform].
   */
  fun <R> map(transform: (Data) -> R): AXSCall<R, Error> = AXSCall {
    val request = requestBuilder.invoke(this)
    AXSRequest<R, Error>(request.url, request.method, request.query, request.headers, request.body, { input -> request.reader(input)?.let(transform) }, request.errorReader).also { mapped ->
      mapped.client = request.client
      request.response?.let { mapped.response = AXSResponse(it.data?.let(transform), it.error, it.responseCode, it.headers) }
    }
  }
}
