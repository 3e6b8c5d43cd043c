// Stand-in for the app-performance monitoring agent's InstrumentationCallbacks (no registry serves
// the agent): a plain stand-in that records nothing and lets the connection calls run.
package com.appdynamics.eumagent.runtime;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class InstrumentationCallbacks {

    private InstrumentationCallbacks() {
    }

    public static InputStream getErrorStream(HttpURLConnection connection) {
        return connection.getErrorStream();
    }

    public static void requestAboutToBeSent(HttpURLConnection connection) {
    }

    public static void requestSent(HttpURLConnection connection) {
    }

    public static void requestHarvestable(HttpURLConnection connection) {
    }

    public static void networkError(HttpURLConnection connection, IOException e) {
    }
}
