/*
 * Bundles an SDK environment value with a partner client ID, client ID and client secret.
 */
package com.belrelia.android.data.models

import com.belrelia.sdk.core.base.AXSEnvironment

data class EnvData (
    val env: AXSEnvironment,
    val partnerClientId : String,
    val clientId : String,
    val clientSecret : String
)
