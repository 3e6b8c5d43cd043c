/*
 * Handles the Facebook side of login. getFacebookSignInUrl assembles the OAuth dialog URL,
 * getFacebookRedirectUrl gives the redirect address, and getFacebookUserId exchanges an access
 * token for the user id through FacebookApi. Client id and redirect come from FacebookConfig and
 * are chosen by the same environment check in Settings: PRODUCTION versus everything else. As a
 * result, the sign-in URL and the redirect URL match for a given environment.
 */
package com.belrelia.sdk.core.repositories.login.facebook;

import android.net.Uri;

import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.base.AXSEnvironment;
import com.belrelia.sdk.core.entities.network.responses.FacebookUserIdResponse;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;

public class FacebookRepository {

    private final FacebookApi api = new FacebookApi();

    /**
     * The listener is called without a null check, so it must not be null. Failures reach it only
     * as the error's message string.
     */
    public void getFacebookUserId(String accessToken, final UserIdListener listener) {
        api.getUserInfo(accessToken).executeAsync(new NetworkCall.NetworkCallback<FacebookUserIdResponse>() {
            @Override
            public void onReceived(NetworkResponse<FacebookUserIdResponse> response) {
                if (response.isSuccessful()) {
                    listener.onUserIdFetched(response.getData().getId());
                } else {
                    listener.onError(response.getError().getMessage());
                }
            }
        });

    }

    public String getFacebookSignInUrl() {
        // encodedAuthority takes host and path together, so the dialog path is carried as given
        // without escaping. appendQueryParameter encodes the values, including the space in the
        // response type and the commas in the scope list.
        Uri.Builder facebookUrl = new Uri.Builder()
                .scheme(FacebookConfig.SCHEME)
                .encodedAuthority(FacebookConfig.BASE_URL)
                .appendQueryParameter("scope", FacebookConfig.SCOPE_PARAM)
                .appendQueryParameter("response_type", FacebookConfig.RESPONSE_TYPE_PARAM)
                .appendQueryParameter("auth_type", FacebookConfig.AUTH_TYPE_PARAM)
               ;

        // Every environment other than PRODUCTION gets the QA client id and redirect.
        if (Settings.getInstance().getApiEnvironment() == AXSEnvironment.PRODUCTION) {
            facebookUrl
                    .appendQueryParameter("client_id", FacebookConfig.CLIENT_ID_PARAM_PROD)
                    .appendQueryParameter("redirect_uri", FacebookConfig.REDIRECT_PARAM_PROD);
        } else {
            facebookUrl.appendQueryParameter("client_id", FacebookConfig.CLIENT_ID_PARAM_QA)
                    .appendQueryParameter("redirect_uri", FacebookConfig.REDIRECT_PARAM_QA);
        }
        return facebookUrl.build().toString();
    }

    public String getFacebookRedirectUrl() {
        if (Settings.getInstance().getApiEnvironment() == AXSEnvironment.PRODUCTION) {
            return FacebookConfig.REDIRECT_PARAM_PROD;
        } else {
            return FacebookConfig.REDIRECT_PARAM_QA;
        }
    }

    /**
     * The PROD and QA pairs must stay matched. The redirect sent alongside each client id is also
     * the one getFacebookRedirectUrl returns for that environment.
     */
    interface FacebookConfig {

        String SCHEME = "https";

        String BASE_URL = "www.facebook.com/v2.9/dialog/oauth";

        String SCOPE_PARAM = "public_profile,email,user_location,user_likes,user_events";

        String RESPONSE_TYPE_PARAM = "token granted_scopes";

        String AUTH_TYPE_PARAM = "rerequest";

        String CLIENT_ID_PARAM_PROD = "YOUR_FACEBOOK_APP_ID_PROD";

        String REDIRECT_PARAM_PROD = "https://www.ticketing.example/login-redirect";

        String CLIENT_ID_PARAM_QA = "YOUR_FACEBOOK_APP_ID_QA";

        String REDIRECT_PARAM_QA = "https://www.ticketing-qa.example/login-redirect";

    }

    /**
     * Callback for getFacebookUserId. Each response leads to exactly one of the two methods,
     * chosen by isSuccessful.
     */
    public interface UserIdListener {

        void onUserIdFetched(String userId);

        void onError(String error);
    }


}
