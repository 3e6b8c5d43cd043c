// Stand-in for the Salesforce Marketing Cloud SDK's inbox (see MarketingCloudSdk.kt): kept on this
// device; no message arrives here, reading and deleting tell the listeners.
package com.salesforce.marketingcloud.messages.inbox

class InboxMessageManager {

    private val inbox = mutableListOf<InboxMessage>()
    private val listeners = mutableListOf<InboxResponseListener>()

    interface InboxResponseListener {
        fun onInboxMessagesChanged(messages: MutableList<InboxMessage>)
    }

    val messages: List<InboxMessage>
        @Synchronized get() = inbox.toList()

    val unreadMessageCount: Int
        @Synchronized get() = inbox.count { !it.read }

    @Synchronized
    fun setMessageRead(id: String) {
        inbox.filter { it.id() == id }.forEach { it.read = true }
        changed()
    }

    @Synchronized
    fun deleteMessage(id: String) {
        inbox.removeAll { it.id() == id }
        changed()
    }

    @Synchronized
    fun registerInboxResponseListener(listener: InboxResponseListener) {
        listeners.add(listener)
    }

    @Synchronized
    fun unregisterInboxResponseListener(listener: InboxResponseListener) {
        listeners.remove(listener)
    }

    private fun changed() = listeners.toList().forEach { it.onInboxMessagesChanged(inbox.toMutableList()) }
}
