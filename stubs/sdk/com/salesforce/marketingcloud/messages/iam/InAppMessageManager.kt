// Stand-in for the Salesforce Marketing Cloud SDK's in-app messaging (see MarketingCloudSdk.kt):
// no in-app message arrives here, so the listener is kept and never called.
package com.salesforce.marketingcloud.messages.iam

class InAppMessageManager {

    private var listener: EventListener? = null

    interface EventListener {
        fun shouldShowMessage(message: InAppMessage): Boolean
        fun didShowMessage(message: InAppMessage)
        fun didCloseMessage(message: InAppMessage)
    }

    fun setInAppMessageListener(listener: EventListener?) {
        this.listener = listener
    }

    fun showMessage(id: String) {
    }
}
