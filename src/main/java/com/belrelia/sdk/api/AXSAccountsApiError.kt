package com.belrelia.sdk.api

/**
 * An error of the unified accounts API (the member's credit cards), read as the authorization
 * errors are: its callers authorize the request and parse the error body with it.
 */
open class AXSAccountsApiError : AXSAuthorizationApiError()
