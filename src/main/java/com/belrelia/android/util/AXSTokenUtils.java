/*
 * Puts the signed-in user into the WebView cookie store. Stored user info and OAuth tokens are
 * copied into a token cookie object, turned into JSON with the shared Gson, Base64-encoded and set
 * for the .belrelia.com domain. The single shared instance holds no state, so each call reads the
 * datastore afresh.
 */
package com.belrelia.android.util;

import android.util.Base64;
import android.webkit.CookieManager;

import com.belrelia.android.api.models.AXSTokenCookie;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.api.responses.AccessTokenBundle;
import com.belrelia.android.core.JsonSerializer;
import com.belrelia.android.persistence.prefs.Datastore;

import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;

public class AXSTokenUtils {
    private static final String COOKIE_USER_KEY = "axsid_user";
    private static AXSTokenUtils sharedInstance = new AXSTokenUtils();

    private AXSTokenUtils() {}

    public static AXSTokenUtils getInstance() {
        return sharedInstance;
    }

    /**
     * Writes the stored user and OAuth tokens into the WebView cookie store so pages on .belrelia.com
     * see the signed-in user.
     */
    public void saveTokenToCookie(Datastore datastore) {
        AccessTokenBundle accessTokenBundle = datastore.getUserAccessToken();
        UserInfo userInfo = datastore.getUserInfo();

        AXSTokenCookie tokenCookie = new AXSTokenCookie();
        // Every cookie gets these same fixed client id and type values.
        tokenCookie.axsClientID = 1;
        tokenCookie.type = "axsid";
        // Null email or name fields become empty strings, so Gson writes them as strings instead
        // of leaving the keys out.
        tokenCookie.email = userInfo.email != null ? userInfo.email : "";
        tokenCookie.name.firstName = userInfo.firstName != null ? userInfo.firstName : "";
        tokenCookie.name.lastName = userInfo.lastName != null ? userInfo.lastName : "";
        tokenCookie.oauth.accessToken = accessTokenBundle.accessToken;
        tokenCookie.oauth.refreshToken = accessTokenBundle.refreshToken;

        String base64Cookie = "";
        String jsonCookie = JsonSerializer.getGson().toJson(tokenCookie, AXSTokenCookie.class);
        try {
            // NO_WRAP keeps the Base64 text on one line, because a line break inside the value
            // would split the cookie header.
            base64Cookie = Base64.encodeToString(jsonCookie.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {

        }

        HttpCookie cookieAccessToken = new HttpCookie(COOKIE_USER_KEY, base64Cookie);
        cookieAccessToken.setDomain(".belrelia.com");
        cookieAccessToken.setPath("/");

        // The header is built by hand from the HttpCookie parts, for example axsid_user=<value>;
        // Domain=.belrelia.com; Path=/.
        String cookieString = cookieAccessToken.getName() + "=" + cookieAccessToken.getValue()
                + "; " + "Domain=" + cookieAccessToken.getDomain() + "; Path=" + cookieAccessToken.getPath();
        CookieManager.getInstance().setCookie(cookieAccessToken.getDomain(), cookieString);
    }
}
