/*
 * Lists the three sign-out methods: Manual, API and MFA.
 */
package com.belrelia.sdk.auth.state

public enum class AXSSignOutMethod {
    Manual,
    API,
    MFA
}
