/*
 * Reads the fee breakdown nested under listingFees into AXSSellerFees and puts zero in place of
 * each missing amount.
 */
package com.belrelia.sdk.api.deserializers.user.tickets.listing

import com.belrelia.sdk.api.models.user.tickets.listing.AXSSellerFees
import com.belrelia.sdk.api.optFloat
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class SellerFeesDeserializer : JsonDeserializer<AXSSellerFees> {
    override fun deserialize(
        root: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): AXSSellerFees {
        // The fees must be inside a listingFees object; if it is absent, the null element makes
        // asJsonObject throw.
        val json = root.asJsonObject["listingFees"].asJsonObject

        // The total is read from TotalPrice as sent and is not summed from the other four fees, so
        // a payload with no fee fields gives zero for all five.
        return AXSSellerFees(
            admissionTax = json.optFloat("AdmissionTax") ?: 0f,
            connectionFee = json.optFloat("ConnectionFee") ?: 0f,
            purchasePrice = json.optFloat("PurchasePrice") ?: 0f,
            salesTaxOnFee = json.optFloat("SalesTaxOnFee") ?: 0f,
            total = json.optFloat("TotalPrice") ?: 0f
        )
    }
}
