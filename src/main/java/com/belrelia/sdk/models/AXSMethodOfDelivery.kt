/*
 * Lets this package use the shared delivery method model by this name.
 */
package com.belrelia.sdk.models

typealias AXSMethodOfDelivery = com.belrelia.sdk.shared.models.AXSMethodOfDelivery
