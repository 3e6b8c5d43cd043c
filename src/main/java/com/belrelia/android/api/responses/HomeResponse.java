package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.HomeEvent;

/**
 * Response object for home call
 */
public class HomeResponse extends BaseResponse {

    /**
     * Either section is null when absent from the response.
     */
    public HomeEvent eventsNearYou;

    public HomeEvent featuredEvents;
}
