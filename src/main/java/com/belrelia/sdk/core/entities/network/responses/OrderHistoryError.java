/*
 * Holds an order-history error: a numeric code, its message, and the ids of the services that
 * failed. The package-private fields are filled by Gson, and the list is null when the JSON omits
 * it.
 */
package com.belrelia.sdk.core.entities.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderHistoryError {

    @SerializedName("code")
    int code;

    @SerializedName("codeMessage")
    String codeMessage;

    @SerializedName("failedServices")
    List<Integer> failedServices;


    public int getCode() {
        return code;
    }

    public String getCodeMessage() {
        return codeMessage;
    }

    public List<Integer> getFailedServices() {
        return failedServices;
    }

    public void setFailedServices(List<Integer> failedServices) {
        this.failedServices = failedServices;
    }
}
