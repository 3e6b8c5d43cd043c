/*
 * Builds an SSLSocketFactory from a TLS SSLContext that has null key managers, a null
 * trust-manager array and a fresh SecureRandom. Any exception is silently swallowed, and the
 * method then returns null.
 */
package com.belrelia.android.core.http;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

final class TrustingSSLSocketFactory {

    public static SSLSocketFactory getTrustingSocketFactory()
    {
        SSLSocketFactory factory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            TrustManager[] trustManagers = null;
            // Under the SSLContext.init contract, null arrays make it search the installed
            // security providers for default managers.
            sc.init(null, trustManagers, new SecureRandom());
            factory = sc.getSocketFactory();

        } catch (Exception e) {

        }
        return factory;
    }

}
