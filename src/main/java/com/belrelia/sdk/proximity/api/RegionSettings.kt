package com.belrelia.sdk.proximity.api

import com.google.gson.annotations.SerializedName

/**
 * Settings parsed with Gson; the "beacon" and "region" keys fill the two groups. Defaults apply
 * when constructed directly, but Gson may bypass Kotlin defaults and leave a missing group null.
 */
data class RegionSettings(

        @SerializedName("beacon")
        val beaconSettings: BeaconSettings = BeaconSettings(),

        @SerializedName("region")
        var geofenceSettings: GeofenceSettings = GeofenceSettings()

) {

    /**
     * Every threshold and interval defaults to 0, so an absent setting reads as zero.
     */
    data class BeaconSettings(

            /**
             * RSSI threshold for arriving at a beacon area
             */
            val arrivalRssi: Int = 0,
            /**
             * RSSI threshold for leaving a beacon area
             */
            val departureRssi: Int = 0,
            /**
             * Interval of the beacons departure tracking
             */
            val departureInterval: Int = 0,

            /**
             * Time to live of the cached beacon data
             */
            val cacheTtl: Int = 0,

            /**
             * Delay before showing the user prompt
             */
            val userPromptDelay: Int = 0

    )

    /**
     * Both intervals default to 0; units are not fixed here.
     */
    data class GeofenceSettings(

            /**
             * The interval between two consecutive location requests
             */
            var getLocationInterval: Int = 0,
            /**
             * The interval between two consecutive sends of the collected locations
             */
            var sendLocationInterval: Int = 0
    )

}
