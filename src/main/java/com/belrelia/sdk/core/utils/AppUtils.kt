package com.belrelia.sdk.core.utils

import android.content.Context
import com.belrelia.sdk.managers.AppInfoManager

/** Whether the SDK runs inside the AXS app itself (not in a partner's app). */
fun Context.isAXSApp(): Boolean = AppInfoManager(this).isAxsApp()
