/*
 * Re-exports the core models' delivery method process under shared models.
 */
package com.belrelia.sdk.shared.models

typealias AXSDeliveryMethodProcess = com.belrelia.sdk.models.AXSDeliveryMethodProcess
