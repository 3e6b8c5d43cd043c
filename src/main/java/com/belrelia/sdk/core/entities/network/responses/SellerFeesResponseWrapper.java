/*
 * Exposes the seller fees object that Gson parses from the JSON key "listingFees".
 */
package com.belrelia.sdk.core.entities.network.responses;

import com.belrelia.sdk.core.models.flashseats.SellerFeesResponse;
import com.google.gson.annotations.SerializedName;

public class SellerFeesResponseWrapper {

    @SerializedName("listingFees")
    private SellerFeesResponse sellerFeesResponse;

    public SellerFeesResponse getSellerFeesResponse() {
        return this.sellerFeesResponse;
    }
}
