// Stand-in for the Salesforce Marketing Cloud SDK's device registration (see MarketingCloudSdk.kt):
// the contact key and attributes are kept on this device.
package com.salesforce.marketingcloud.registration

class RegistrationManager(val deviceId: String) {

    var contactKey: String? = null
        private set
    val attributes = mutableMapOf<String, String>()

    fun edit() = Editor()

    inner class Editor {
        private var key: String? = contactKey
        private val changes = mutableMapOf<String, String>()

        fun setContactKey(value: String) = apply { key = value }

        fun setAttribute(name: String, value: String) = apply { changes[name] = value }

        fun commit(): Boolean {
            contactKey = key
            attributes.putAll(changes)
            return true
        }
    }
}
