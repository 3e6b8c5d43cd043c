/*
 * Describes an HTTP request (URL, method, query map, headers and an optional body) and turns it
 * into an OkHttp Call. It also keeps the readers that convert a response stream or error text into
 * typed values. A request can instead carry a prepared response, set through the secondary
 * constructor. Every request shares one default OkHttpClient unless `client` is replaced.
 */
package com.belrelia.sdk.core.networking

import okhttp3.Call
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.InputStream

/**
 * Describes one HTTP request and how to read its answer; [AXSCall] sends it.
 */
class AXSRequest<Data, Error>(
  val url: String = "",
  var method: Method = Method.GET,
  val query: MutableMap<String, String> = mutableMapOf(),
  val headers: MutableMap<String, String> = mutableMapOf(),
  val body: String? = null,
  val reader: (InputStream) -> Data? = { null },
  val errorReader: (String, Int) -> Error? = defaultErrorReader,
) {
  /** A ready result: when set, [AXSCall] returns it without going to the network. */
  var response: AXSResponse<Data, Error>? = null

  // Shared by all requests unless replaced. A client made by getClient still shares the default
  // client's connection pool and dispatcher, as OkHttp's newBuilder does.
  var client: OkHttpClient = defaultClient

  // Leaves URL, method and readers at their defaults; only the prepared response is filled in.
  constructor(data: Data?, error: Error?, responseCode: Int) : this() {
    response = AXSResponse(data, error, responseCode)
  }

  enum class Method { GET, POST, PUT, DELETE, PATCH }

  // A malformed URL makes toHttpUrl throw. Query entries are added after any query already in the
  // URL, and they are encoded by the builder.
  fun build(): Call {
    val httpUrl = url.toHttpUrl().newBuilder().apply {
      query.forEach { (name, value) -> addQueryParameter(name, value) }
    }.build()
    // GET and DELETE without a body send none. Other methods get an empty body, since OkHttp
    // rejects a null body for POST, PUT and PATCH. The media type comes from a Content-Type
    // header, or is null when that header is missing or unparseable.
    val requestBody = (body ?: if (method == Method.GET || method == Method.DELETE) null else "")
      ?.toRequestBody(headers["Content-Type"]?.toMediaTypeOrNull())
    val request = Request.Builder()
      .url(httpUrl)
      .apply { headers.forEach { (name, value) -> header(name, value) } }
      .method(method.name, requestBody)
      .build()
    // Only creates the Call; it is not sent until the caller executes or enqueues it.
    return client.newCall(request)
  }

  companion object {
    private val defaultClient = OkHttpClient()

    /**
     * The default readers ignore their input and give null, so a request built without readers
     * yields no data or error object.
     */
    val defaultErrorReader: (String, Int) -> Nothing? = { _, _ -> null }

    val defaultReader: (InputStream) -> Nothing? = { null }

    /**
     * Customises a copy of the default client, for example with timeouts or interceptors, without
     * changing the shared one.
     */
    fun getClient(block: OkHttpClient.Builder.() -> Unit): OkHttpClient =
      defaultClient.newBuilder().apply(block).build()

    fun <Data, Error> get(
      url: String,
      method: Method = Method.GET,
      query: MutableMap<String, String> = mutableMapOf(),
      headers: MutableMap<String, String> = mutableMapOf(),
      body: String? = null,
      reader: (InputStream) -> Data? = { null },
      errorReader: (String, Int) -> Error? = defaultErrorReader,
    ) = AXSRequest(url, method, query, headers, body, reader, errorReader)

    /**
     * Same as the constructor but with the method fixed to POST.
     */
    fun <Data, Error> POST(
      url: String,
      query: MutableMap<String, String> = mutableMapOf(),
      headers: MutableMap<String, String> = mutableMapOf(),
      body: String? = null,
      reader: (InputStream) -> Data? = { null },
      errorReader: (String, Int) -> Error? = defaultErrorReader,
    ) = AXSRequest(url, Method.POST, query, headers, body, reader, errorReader)
  }
}
