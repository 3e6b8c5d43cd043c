/*
 * Lets the regions package use the models' legal data type by this name.
 */
package com.belrelia.sdk.regions.models

typealias AXSLegalData = com.belrelia.sdk.models.AXSLegalData
