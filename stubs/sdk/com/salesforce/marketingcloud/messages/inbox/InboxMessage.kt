// Stand-in for the Salesforce Marketing Cloud SDK's inbox message (see MarketingCloudSdk.kt).
package com.salesforce.marketingcloud.messages.inbox

import java.util.Date

/**
 * Holds a message's fields as built; read starts false and only this module can set it.
 */
class InboxMessage(
    private val id: String,
    private val title: String?,
    private val alert: String?,
    private val subject: String?,
    private val media: Media?,
    private val sendDateUtc: Date,
) {
    internal var read = false

    class Media(val url: String?)

    fun id() = id
    fun title() = title
    fun alert() = alert
    fun subject() = subject
    fun media() = media
    fun sendDateUtc() = sendDateUtc
    fun read() = read
}
