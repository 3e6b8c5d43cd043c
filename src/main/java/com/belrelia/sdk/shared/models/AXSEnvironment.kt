/*
 * Re-exports the core base environment type under the shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSEnvironment = com.belrelia.sdk.core.base.AXSEnvironment
