/*
 * Unwraps the offer listings that Gson parses from the JSON key "listing".
 */
package com.belrelia.sdk.core.entities.network.responses;

import com.belrelia.sdk.core.models.flashseats.OfferListings;
import com.google.gson.annotations.SerializedName;

public class OfferListingsResponseWrapper {
    @SerializedName("listing")
    private OfferListings offerListings;

    public OfferListings getOfferListings() {
        return this.offerListings;
    }
}
