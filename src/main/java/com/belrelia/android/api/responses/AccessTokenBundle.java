/*
 * Holds the token fields that Gson reads from the auth response, plus a local expiry time. It
 * reports whether the access token can still be used and whether a refresh token is present.
 */
package com.belrelia.android.api.responses;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * Represents the response from the API after sending in a supported auth params
 */
public class AccessTokenBundle {

    @SerializedName("access_token")
    public String accessToken;

    @SerializedName("refresh_token")
    public String refreshToken;

    @SerializedName("token_type")
    public String tokenType;

    @SerializedName("expires_in")
    public int expiresIn;

    /**
     * Absolute expiry in epoch milliseconds, compared with the clock by isValid; it has no
     * SerializedName, so Gson maps it only from a key named expiresMillis.
     */
    public long expiresMillis;

    public String error;

    public boolean isValid() {
        // True only when an access token is present and the clock is before expiresMillis; if
        // expiresMillis stays at 0, this is false.
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresMillis;
    }

    public boolean hasValidRefreshToken() {
        return !TextUtils.isEmpty(refreshToken);
    }

    public static AccessTokenBundle tokenWithAccessToken(String accessToken, String refreshToken) {
        AccessTokenBundle token = new AccessTokenBundle();
        token.accessToken = accessToken;
        token.refreshToken = refreshToken;
        // 4 hours, in seconds
        token.expiresIn = 4 * 60 * 60;
        return token;
    }
}
