/*
 * Reads the WebView cookies for a URL and decodes the axsid_user entry back into a token cookie.
 * When that cookie's access token differs from the stored one, it starts AXSApiService with both
 * tokens to fetch the user. The shared instance holds no state.
 */
package com.belrelia.android.util;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;
import android.webkit.CookieManager;

import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.AXSTokenCookie;
import com.belrelia.android.core.JsonSerializer;
import com.belrelia.android.persistence.prefs.Datastore;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;

public class AXSUserUtils {
    private static final String COOKIE_USER_KEY = "axsid_user";
    private static AXSUserUtils sharedInstance = new AXSUserUtils();

    private AXSUserUtils() {}

    public static AXSUserUtils getInstance() {
        return sharedInstance;
    }
    public void fetchUserWithCookie(String url, Context context, Datastore datastore) {
        String cookies = CookieManager.getInstance().getCookie(url);
        // If there are no cookies for the URL, there is nothing to check.
        if (cookies == null) {
            return;
        }
        // Entries are separated by ';', so each entry after the first begins with a space, as in
        // "a=1; axsid_user=X" giving "a=1" and " axsid_user=X". contains() still matches the key.
        String[] cookie = cookies.split(";");
        for(String c:cookie){
            if(c.contains(COOKIE_USER_KEY))
            {
                // Takes the text between the first and second '=' as the Base64 value.
                String cookieValue = c.split("=")[1];
                byte[] data = Base64.decode(cookieValue, Base64.NO_WRAP);

                try {
                    String jsonText = new String(data, "UTF-8");
                    JsonReader reader = new JsonReader(new StringReader(jsonText));

                    // Lenient parsing accepts loosely formed JSON in the decoded cookie.
                    reader.setLenient(true);
                    AXSTokenCookie tokenCookie = JsonSerializer.getGson().fromJson(reader, AXSTokenCookie.class);

                    String accessToken = tokenCookie.oauth.accessToken;
                    String refreshToken = tokenCookie.oauth.refreshToken;
                    // When no token is stored, any non-null token in the cookie counts as
                    // different.
                    String localAccessToken = datastore.getUserAccessToken() != null ? datastore.getUserAccessToken().accessToken : "";

                    // Fetch the user only when the cookie carries tokens different from the stored ones
                    if(accessToken != null && !tokenCookie.oauth.accessToken.equals(localAccessToken)
                            && refreshToken != null)
                    {
                        // Passes both tokens to AXSApiService as intent extras under request type
                        // 41.
                        Intent intent = new Intent(context, AXSApiService.class);
                        intent.putExtra("api_type", 41);
                        intent.putExtra("access_token", accessToken);
                        intent.putExtra("refresh_token", refreshToken);
                        context.startService(intent);
                    }
                }
                catch (Exception e) {
                    // Any decoding or parsing failure is printed, and the loop goes on to the next
                    // entry.
                    e.printStackTrace();
                }
            }
        }
    }
}
