/*
 * Base for API responses, holding the success and error flags, the error_description text and meta
 * information that subclasses inherit alongside their own payload.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.MetaInfo;
import com.google.gson.annotations.SerializedName;

/**
 * Common fields shared by the API responses.
 */
public class BaseResponse {

    public boolean error;

    public boolean success;

    @SerializedName("error_description")
    public String errorDescription;

    public MetaInfo meta;

    @Override
    public String toString() {
        // A null errorDescription or meta is appended as the text null.
        StringBuilder sb = new StringBuilder();
        sb.append("Success: ").append(success).append(" ")
                .append("Error: ").append(error).append(" ")
                .append("ErrorDesc: ").append(errorDescription).append(" ")
                .append(meta);
        return sb.toString();
    }
}
