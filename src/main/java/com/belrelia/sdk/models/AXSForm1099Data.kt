/*
 * Lets this package use the 1099 form module's data type by this name.
 */
package com.belrelia.sdk.models

typealias AXSForm1099Data = com.belrelia.sdk.form1099.models.AXSForm1099Data
