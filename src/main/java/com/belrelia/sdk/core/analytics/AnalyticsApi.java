/*
 * Builds an unexecuted POST to the "report/analytics" path of the Reporting client, with the
 * caller's map as a JSON body and an access token chosen from the current API environment. The
 * returned NetworkCall does nothing until the caller runs it, as AnalyticsManager does with
 * executeAsync.
 */
package com.belrelia.sdk.core.analytics;

import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;

import java.util.HashMap;

class AnalyticsApi {

    private static final String ACCESS_TOKEN_PRODUCTION = "YOUR_PRODUCTION_ACCESS_TOKEN";

    private static final String ACCESS_TOKEN_STAGE = "YOUR_STAGE_ACCESS_TOKEN";

    private static final String ACCESS_TOKEN_QA = "YOUR_QA_ACCESS_TOKEN";

    private static final String REPORT_ANALYTICS_ENDPOINT = "report/analytics";

    /**
     * The token goes in the query string rather than a header, and the body map is handed on as
     * given.
     */
    NetworkCall<Void> sendAnalytics(final HashMap<String, Object> postData) {

        HashMap<String, Object> queryParams = new HashMap<String, Object>() {{
            put("access_token", getAccessToken());
        }};

        HashMap<String, Object> headers = new HashMap<String, Object>() {{
            put("Content-Type", "application/json");
        }};

        return NetworkClientProvider.getAxsClient(ApiType.Reporting)
                .doCall(NetworkClient.RequestMethod.Post, REPORT_ANALYTICS_ENDPOINT, queryParams, headers, postData, null, Void.class);
    }

    /**
     * Reads the environment on each call, so a Settings change applies to the next request.
     * STAGING and QA have their own tokens, and any other environment falls back to production.
     */
    private static String getAccessToken() {
        switch (Settings.getInstance().getApiEnvironment()) {
            case STAGING:
                return ACCESS_TOKEN_STAGE;
            case QA:
                return ACCESS_TOKEN_QA;
            default:
                return ACCESS_TOKEN_PRODUCTION;
        }
    }
}
