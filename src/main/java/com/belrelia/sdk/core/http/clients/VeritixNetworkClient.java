/*
 * Wraps another NetworkClient so that each request it forwards is aimed at the host given at
 * construction and carries default query values and identity headers. Both doCall forms resolve
 * the URL against that host, fill in missing query keys from site-skin, settings and identity
 * sources, add the basic-auth header and the current user's headers, and then pass everything to
 * the wrapped client.
 */
package com.belrelia.sdk.core.http.clients;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.SiteSkinConfigs;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.converters.GsonConverter;
import com.belrelia.sdk.core.http.utils.HttpUtils;
import com.belrelia.sdk.core.managers.flashseats.user.UserManager;
import com.belrelia.sdk.core.models.flashseats.User;
import com.google.gson.Gson;

import java.util.HashMap;

class VeritixNetworkClient implements NetworkClient {

    private final NetworkClient baseClient;
    private final Gson gson;
    private final String host;

    //region Constructors
    VeritixNetworkClient(String host, final NetworkClient baseClient, final Gson gson) {
        this.baseClient = baseClient;
        this.gson = gson;
        this.host = host;
    }
    //endregion

    private HashMap<String, Object> prepareQuery(HashMap<String, Object> query) {
        // Keys already present are never overwritten, so a caller can override any default. A
        // non-null map is filled in place and returned, and a null map is replaced by a new one.
        // siteId defaults to the constant 1.
        if (query == null)
            query = new HashMap<>();

        if (!query.containsKey("ss"))
            query.put("ss", SiteSkinConfigs.getFlashSeatsSiteSkinId());

        if (!query.containsKey("clientId"))
            query.put("clientId", Settings.getInstance().getShortClientId());

        if (!query.containsKey("siteId"))
            query.put("siteId", 1);

        if (!query.containsKey("axsAppId"))
            query.put("axsAppId", AXSSDK.getIdentity().getAxsAppId());

        return query;
    }

    /**
     * Authorization is taken from the trimmed basic-auth setting only when that setting is
     * non-null. MemberId, MobileId and Token are added only when UserManager currently holds a
     * user. As with the query, keys the caller supplies win.
     */
    private HashMap<String, Object> prepareHeaders(HashMap<String, Object> headers) {
        if (headers == null)
            headers = new HashMap<>();

        if (Settings.getInstance().getFlashSeatsBasicAuth() != null && !headers.containsKey("Authorization"))
            headers.put("Authorization", Settings.getInstance().getFlashSeatsBasicAuth().trim());

        User user = UserManager.getInstance().getUser();
        if (user != null) {
            if (!headers.containsKey("MemberId"))
                headers.put("MemberId", user.getMemberId());

            if (!headers.containsKey("MobileId"))
                headers.put("MobileId", user.getMobileId());

            if (!headers.containsKey("Token"))
                headers.put("Token", user.getToken());
        }

        return headers;
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod method, String url, HashMap<String, Object> query, HashMap<String, Object> headers, Object body, HashMap<String, String> urlParameters, Class<T> resultClass) {
        // This form supplies a converter built from the injected Gson. An absolute URL passes
        // through buildUrl unchanged, so the host is not prepended to it.
        return this.baseClient.doCall(method, HttpUtils.buildUrl(this.host, url), prepareQuery(query), prepareHeaders(headers), body, urlParameters, resultClass, new GsonConverter(this.gson));
    }

    @Override
    public <T> NetworkCall<T> doCall(RequestMethod method, String url, HashMap<String, Object> query, HashMap<String, Object> headers, Object body, HashMap<String, String> urlParameters, Class<T> resultClass, ResponseConverter<T> converter) {
        // Same pipeline as the form above, but the caller's converter replaces the Gson one.
        return this.baseClient.doCall(method, HttpUtils.buildUrl(this.host, url), prepareQuery(query), prepareHeaders(headers), body, urlParameters, resultClass, converter);
    }
}
