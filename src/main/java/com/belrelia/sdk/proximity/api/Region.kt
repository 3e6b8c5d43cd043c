package com.belrelia.sdk.proximity.api

/**
 * A region's details
 */
data class Region(

        /**
         * The region's id
         */
        var id: String,

        /**
         * The region's type id
         */
        var typeId: Int,

        /**
         * The region's name
         */
        var name: String,

        /**
         * The region's center details
         */
        var center: Center,

        /**
         * A list of polygon's coordinates
         */
        var coordinates: List<Coordinate>
) {

    /**
     * A region's center details
     */
    data class Center(

            /**
             * The region's center latitude
             */
            var latitude: Double,

            /**
             * The region's center longitude
             */
            var longitude: Double,

            /**
             * The region's radius
             */
            var radius: Int
    )

    /**
     * A polygon's coordinates
     */
    data class Coordinate(

            /**
             * Coordinate's latitude
             */
            var latitude: Double,

            /**
             * Coordinate's longitude
             */
            var longitude: Double
    )
}
