// Stand-in for the Salesforce Marketing Cloud SDK's device registration (see MarketingCloudSdk.kt):
// the contact key and attributes are kept on this device; the contact key, once committed, is told to the SDK
// (the inbox syncs that contact's messages).
package com.salesforce.marketingcloud.registration

class RegistrationManager internal constructor(val deviceId: String, private val contactChanged: (String) -> Unit) {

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
            key?.let(contactChanged)
            return true
        }
    }
}
