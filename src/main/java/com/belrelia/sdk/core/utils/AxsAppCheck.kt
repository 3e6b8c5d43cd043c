package com.belrelia.sdk.core.utils

import android.content.Context

/** The package of the brand's own app, which hosts the SDK with its own menus and branding. */
private const val AXS_APP_PACKAGE = "com.belrelia.android"

/** Whether the SDK runs inside the brand's own app rather than a partner's. */
fun Context.isAXSApp(): Boolean = packageName == AXS_APP_PACKAGE
