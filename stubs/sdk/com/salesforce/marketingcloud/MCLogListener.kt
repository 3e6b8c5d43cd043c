// Stand-in for the Salesforce Marketing Cloud SDK's log listener (see MarketingCloudSdk.kt).
package com.salesforce.marketingcloud

import android.util.Log

interface MCLogListener {

    fun out(level: Int, tag: String, message: String)

    class AndroidLogListener : MCLogListener {
        override fun out(level: Int, tag: String, message: String) {
            Log.println(level, tag, message)
        }
    }

    companion object {
        const val VERBOSE = Log.VERBOSE
        const val ERROR = Log.ERROR
    }
}
