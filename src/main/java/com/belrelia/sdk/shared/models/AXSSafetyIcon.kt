/*
 * Re-exports the core models' safety icon under the shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSSafetyIcon = com.belrelia.sdk.models.AXSSafetyIcon
