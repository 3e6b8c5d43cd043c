/*
 * Reads the event_alert object, whose events list holds integer values and starts empty rather
 * than null.
 */
package com.belrelia.android.api.responses;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventAlertResponse extends BaseResponse {

    @SerializedName("event_alert")
    public EventAlert eventAlert;

    public static class EventAlert {
        public List<Integer> events = new ArrayList<>();
    }

}
