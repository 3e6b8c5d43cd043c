/*
 * Read-only login screen settings: which social login options to offer, and whether the logo
 * shows.
 */
package com.belrelia.sdk.auth.ui.login

import com.belrelia.sdk.shared.models.AXSSocialLoginOption

internal interface LogInConfig {
    val socialLoginOptions: Set<AXSSocialLoginOption>
    val axsLogoVisible: Boolean
}
