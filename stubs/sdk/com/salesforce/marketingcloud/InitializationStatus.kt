// Stand-in for the Salesforce Marketing Cloud SDK's start result (see MarketingCloudSdk.kt).
package com.salesforce.marketingcloud

class InitializationStatus(private val status: Status, private val error: Throwable? = null) {

    enum class Status { SUCCESS, COMPLETED_WITH_DEGRADED_FUNCTIONALITY, FAILED }

    fun status() = status

    fun locationsError() = false

    fun playServicesStatus() = 0

    fun unrecoverableException() = error
}
