/*
 * Wraps a parent ApiDelegate by delegation and adds abstract tokens, an optional user id and a
 * timeout.
 */
package com.belrelia.sdk.core.api

abstract class AxsApiDelegate(parent: ApiDelegate) :
    ApiDelegate by parent {
    abstract val coreApiGatewayToken: String
    abstract val identityToken: String
    abstract val forgetPasswordToken: String
    abstract val oAuthToken: String
    abstract val userId: String?
    abstract val orderHistoryTimeout: Long
}
