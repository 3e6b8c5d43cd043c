// Stand-in for the Salesforce Marketing Cloud SDK's in-app message (see MarketingCloudSdk.kt).
package com.salesforce.marketingcloud.messages.iam

class InAppMessage(private val id: String) {
    fun id() = id
}
