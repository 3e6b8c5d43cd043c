package com.belrelia.sdk.core.networking

open class AXSApiError : Throwable() {

  override var message: String? = null

  /**
   * Keys that are not present read as false
   * */
  val map = hashMapOf<String, Boolean>().withDefault { false }

  open fun parse(rawError: String?, code: Int) {
    /* override to do custom logic... */
  }

  /**
   * Copies the source's flags and message into this error; a null source leaves it unchanged.
   * Returns this for chaining.
   */
  fun fill(src: AXSApiError?): AXSApiError {
    src?.let {
      map += it.map
      message = it.message
    }
    return this
  }

  /**
   * True when no flag was set at all; keys stored as false still count as present, so it is false
   * then.
   */
  val undefined: Boolean get() = map.values.none()
}
