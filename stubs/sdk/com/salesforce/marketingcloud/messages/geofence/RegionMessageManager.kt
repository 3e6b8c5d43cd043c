// Stand-in for the Salesforce Marketing Cloud SDK's geofence messaging (see MarketingCloudSdk.kt):
// it can be switched on; no region is entered here.
package com.salesforce.marketingcloud.messages.geofence

class RegionMessageManager {

    var isGeofenceMessagingEnabled = false
        private set

    fun enableGeofenceMessaging(): Boolean {
        isGeofenceMessagingEnabled = true
        return true
    }
}
