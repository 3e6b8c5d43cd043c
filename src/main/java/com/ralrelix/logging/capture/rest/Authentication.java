/*
 * Builds the value of an HTTP Authorization header from stored credentials. The base class returns
 * null, and each nested subclass overrides getAuthHeader to format its own fields.
 * Requester.prepare adds the header only when the value is not null.
 */
package com.ralrelix.logging.capture.rest;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Authentication {
    public String getAuthHeader() {
        return null;
    }

    public static class TokenAuthentication extends Authentication {
        public String token;

        public TokenAuthentication(String newToken) {
            token = newToken;
        }

        @Override
        public String getAuthHeader() {
            // For the token "abc" the header is "Token abc". A null token gives "Token null"
            // through string concatenation.
            return "Token " + token;
        }
    }

    public static class PasswordAuthentication extends Authentication {
        public String user;
        public String password;
        public String userAgent = "Wendell";

        public PasswordAuthentication(String newUser, String newPassword) {
            user = newUser;
            password = newPassword;
        }

        @Override
        public String getAuthHeader() {
            try {
                // Joins user and password with a colon, encodes the UTF-8 bytes as Base64 and adds
                // the "Basic " prefix. NO_WRAP keeps line breaks out of the header value. For
                // example, user "a" and password "b" give "Basic YTpi".
                return "Basic "
                        + Base64.encodeToString((user + ":" + password).getBytes("UTF8"), Base64.NO_WRAP);
            } catch (UnsupportedEncodingException e) {
                // Wraps the checked encoding exception so that getAuthHeader keeps the base class
                // signature.
                throw new RuntimeException(e);
            }
        }

        @Override
        public String toString() {
            return user + ":" + password;
        }
    }

    public static class GoogleAuthentication extends Authentication {
        public String key;

        public GoogleAuthentication(String newKey) {
            key = newKey;
        }

        @Override
        public String getAuthHeader() {
            // Uses a key=value form instead of a scheme prefix, so "k1" gives "key=k1".
            return "key=" + key;
        }
    }
}
