// Stand-in for the Salesforce Marketing Cloud SDK's inbox (see MarketingCloudSdk.kt): kept on this
// device and synced with the server (MarketingCloudServer.kt) for the registered contact: its
// messages arrive when the contact key is set; reading and deleting tell the listeners and the server.
package com.salesforce.marketingcloud.messages.inbox

import com.salesforce.marketingcloud.MarketingCloudServer

class InboxMessageManager internal constructor(private val server: MarketingCloudServer) {

    private val inbox = mutableListOf<InboxMessage>()
    private val listeners = mutableListOf<InboxResponseListener>()
    private var contactKey: String? = null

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
        contactKey?.let { server.markRead(it, id) }
        changed()
    }

    @Synchronized
    fun deleteMessage(id: String) {
        inbox.removeAll { it.id() == id }
        contactKey?.let { server.delete(it, id) }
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

    /** A contact was registered on this device: its inbox, read from the server, replaces the one held here. */
    @Synchronized
    internal fun contactChanged(key: String) {
        contactKey = key
        server.inbox(key) { messages ->
            synchronized(this) {
                if (contactKey != key) return@inbox
                inbox.clear()
                inbox.addAll(messages)
                changed()
            }
        }
    }

    private fun changed() = listeners.toList().forEach { it.onInboxMessagesChanged(inbox.toMutableList()) }
}
