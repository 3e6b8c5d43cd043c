/*
 * Environments that getHost maps to hosts; the last three have a null key.
 */
package com.belrelia.sdk.core.base

enum class AXSEnvironment(val key:String? = null) {
    QA5("qa1"),
    DEV1("dev1"),
    STAGING,
    PRODUCTION,
    DISCOVERY_PROD
}
