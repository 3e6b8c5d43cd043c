package com.belrelia.sdk.core.networking

/**
 * Result of an [AXSCall]: the parsed data on success, the parsed error otherwise.
 */
data class AXSResponse<out Data, out Error>(
  val data: Data? = null,
  val error: Error? = null,
  val responseCode: Int = -1,
  val headers: Map<String, String> = emptyMap(),
)
