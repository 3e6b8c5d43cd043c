package com.belrelia.sdk.models

/**
 * One customer record of the signed-in user, as the customers endpoint gives it.
 */
class AXSCustomerInfo
