package com.belrelia.sdk.shared.models

typealias AXSRefund = com.belrelia.sdk.models.AXSRefund
