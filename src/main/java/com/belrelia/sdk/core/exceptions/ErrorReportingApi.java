/*
 * Builds the POST that sends one error report map to the reporting API's report/bug endpoint. It
 * adds an access token chosen by the configured API environment and a JSON content-type header.
 * The NetworkCall is returned without being run, so the caller decides how to execute it.
 */
package com.belrelia.sdk.core.exceptions;

import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;

import java.util.HashMap;
import java.util.Map;

/**
 * An Api class to send error logging data to the specified url.
 **/
class ErrorReportingApi {

    private static final String REPORT_ERROR_ENDPOINT = "report/bug";
    private static final String ACCESS_TOKEN_QA = "YOUR_QA_ACCESS_TOKEN";
    private static final String ACCESS_TOKEN_PRODUCTION = "YOUR_PRODUCTION_ACCESS_TOKEN";

    /*Returns access token based on the environment*/
    private String getAccessToken() {
        // PRODUCTION gets the production token; every other environment falls to the QA token.
        switch (Settings.getInstance().getApiEnvironment()) { // API Environment
            case PRODUCTION:
                return ACCESS_TOKEN_PRODUCTION;
            default:
                return ACCESS_TOKEN_QA;
        }
    }

    /*Sends the error logging data to the specified url.*/
    NetworkCall<Void> sendErrorData(Map<String, Object> data) {
        Map<String, Object> params = new HashMap<>();
        // The token goes in the parameter map, apart from the report data passed as the body.
        params.put("access_token", getAccessToken());

        // An anonymous HashMap subclass whose initialiser block adds the single header.
        Map<String, Object> headers = new HashMap<String, Object>() {
            {
                put("Content-Type", "application/json");
            }
        };
        // NetworkClientProvider passes ApiType.Reporting straight to its shared client provider,
        // because only Veritix is routed elsewhere.
        return NetworkClientProvider
                .getAxsClient(ApiType.Reporting)
                .doCall(
                        NetworkClient.RequestMethod.Post,
                        REPORT_ERROR_ENDPOINT,
                        params,
                        headers,
                        data,
                        null,
                        Void.class
                );
    }
}
