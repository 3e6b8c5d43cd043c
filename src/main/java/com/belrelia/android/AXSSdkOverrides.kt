package com.belrelia.android

import com.belrelia.sdk.AxsSdkPlugin

/**
 * Passes sdkOverrides to the AxsSdkPlugin constructor; this class adds no members.
 */
class AXSSdkOverrides : AxsSdkPlugin(sdkOverrides)
