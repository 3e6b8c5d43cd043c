/*
 * Re-exports the core models' social login option under shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSSocialLoginOption = com.belrelia.sdk.models.AXSSocialLoginOption
