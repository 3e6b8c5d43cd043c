/*
 * Sends HTTP requests through HttpURLConnection with shared extra headers, optional authorization
 * and logging switches. prepare opens the URL, sets the method, copies every extra header and adds
 * an Authorization header when the configured Authentication returns one. put then streams a file
 * as the body, checks the status, drains the response and disconnects. Each call that sends a
 * request or waits for a reply is wrapped in instrumentation callbacks, and an IOException is
 * reported through networkError before it is rethrown. Any status outside 200-299 ends in a
 * RestException.
 */
package com.ralrelix.logging.capture.rest;

import android.util.Log;

import com.appdynamics.eumagent.runtime.InstrumentationCallbacks;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

public class Requester {
    private static final java.lang.String LOG_TAG = "----- Rest";

    // Auth options
    public Authentication auth;
    /**
     * LinkedHashMap keeps headers in insertion order, and setting an existing key replaces its
     * value.
     */
    public Map<String, String> extraHeaders = new LinkedHashMap<String, String>();

    public boolean logRequests = false;
    public boolean logResponses = false;
    public boolean logErrors = true;
    public int bodyLimit = 2000;

    private void consumeRemaining(InputStream response) {
        // Consume everything, ignore errors(like partial response)
        try {
            // Reading one byte first avoids allocating the 4 KB buffer when the stream is already
            // at its end. The loop then discards the rest.
            if (response.read() != -1) {
                byte[] buffer = new byte[4096];
                while (response.read(buffer) != -1) {
                }
            }
        } catch (IOException e) {
            // Doesn't matter because we're done with the
            // response
        }
    }

    /**
     * Clear all previously set extra headers.
     */
    public void clearExtraHeaders() {
        extraHeaders.clear();
    }

    /**
     * Reads the error body as UTF-8 and logs it when logErrors is set. The finally block then
     * throws, so the generic return type never yields a value.
     */
    public <T> T handleErrorStatus(HttpURLConnection connection, int status) throws RestException, IOException {
        InputStream request = InstrumentationCallbacks.getErrorStream(connection);
        try {
            String body = readString(request);
            if (logErrors) {
                Log.e(LOG_TAG, "Error " + status + " on " + connection.getURL() + " response body: ");

                Log.d(LOG_TAG, body);
            }

        } finally {
            // Always ends in a RestException, even if reading the error body failed
            if (request != null) request.close();
            // The response message is fetched with the same callback pattern as the status code:
            // notify before the call, mark harvestable on success, and report and rethrow an
            // IOException.
            InstrumentationCallbacks.requestAboutToBeSent(connection);
            String responseMessage;
            try {
                responseMessage = connection.getResponseMessage();
                InstrumentationCallbacks.requestHarvestable(connection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(connection, e);
                throw e;
            }
            // Status 404 with the message "Not Found" gives "404: Not Found". The error map is
            // null.
            throw new RestException(status + ": " + responseMessage, status, null);
        }
    }

    public void handleStatus(HttpURLConnection connection) throws IOException, RestException {
        InstrumentationCallbacks.requestAboutToBeSent(connection);
        int status;
        try {
            // getResponseCode is where the server's reply is read, so it sits between
            // requestAboutToBeSent and requestHarvestable.
            status = connection.getResponseCode();
            InstrumentationCallbacks.requestHarvestable(connection);
        } catch (IOException e) {
            InstrumentationCallbacks.networkError(connection, e);
            throw e;
        }
        // A status such as 304 or 500 goes to handleErrorStatus, which always throws. Statuses
        // 200-299 return normally.
        if (status < 200 || status > 299) {
            handleErrorStatus(connection, status);
        }
    }

    public String limit(String value) {
        if (value == null) {
            return null;
        }
        // Strings shorter than bodyLimit are returned unchanged. Otherwise the first bodyLimit
        // characters are kept, so with the default of 2000 a 5000-character body becomes 2000
        // characters. A limit of zero gives an empty string.
        if (value.length() < bodyLimit) {
            return value;
        }
        return value.substring(0, bodyLimit);
    }

    public HttpURLConnection open(String path) throws IOException {
        URL url = new URL(path);
        // openConnection does not connect yet. The cast fails with ClassCastException for URLs
        // that are not http or https.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        return connection;
    }

    /**
     * Open a connection and set the request method.  Will also set the
     * content type if a type is passed.
     *
     * @param method      The HTTP method that will be used (GET, PUT, etc)
     * @param path        The URL path
     * @param contentType The content type to set for the POST body
     */
    public HttpURLConnection prepare(String method, String path, String contentType) throws IOException {
        // Content-Type is set after the two-argument prepare, so it replaces any Content-Type
        // extra header.
        HttpURLConnection connection = prepare(method, path);
        if (contentType != null) {
            connection.setRequestProperty("Content-Type", contentType);
        }
        return connection;
    }

    public void put(String path, File file, String contentType) throws IOException, RestException {
        if (logRequests) {
            // Logs the file length in bytes, or null when no file is given.
            Log.d(LOG_TAG, "PUT " + path + "  " + (file != null ? file.length() : null));
        }
        HttpURLConnection connection = prepare("PUT", path, contentType);
        try {
            // The order matters: the body must be fully written before handleStatus reads the
            // response code, and the response stream is read only after a 2xx status.
            writeBody(path, file, connection);
            handleStatus(connection);
            InputStream response = connection.getInputStream();
            try {
                consumeRemaining(response);
            } finally {
                response.close();
            }
        } finally {
            // The connection is disconnected even when writing the body or checking the status
            // throws.
            connection.disconnect();
        }
    }

    /**
     * Decodes the whole stream as UTF-8 in 8192-character chunks until read returns -1. An empty
     * stream gives an empty string, and the caller must close the stream.
     */
    public String readString(InputStream stream) throws IOException {
        Reader reader = new InputStreamReader(stream, "UTF8");
        StringBuilder response = new StringBuilder();
        char[] buffer = new char[8192];
        while (true) {
            int count = reader.read(buffer);
            if (count < 0) {
                break;
            }
            response.append(buffer, 0, count);
        }
        String result = response.toString();
        return result;
    }

    /**
     * Don't set auth if you want to support not being authorized, just set any headers or cookies, then just don't have auth
     */
    public void setAuth(Authentication authentication) {
        // Passing null makes prepare add no Authorization header.
        auth = authentication;
    }

    /**
     * HTTP Headers to use for all requests.
     *
     * @param key   HTTP Header name
     * @param value Header value
     */
    public void setExtraHeader(String key, String value) {
        extraHeaders.put(key, value);
    }

    public void setLogErrors(boolean value) {
        logErrors = value;
    }

    public void setLogOptions(boolean logRequests, boolean logResponses, int bodyLimit, boolean logErrors) {
        this.logRequests = logRequests;
        this.logResponses = logResponses;
        this.logErrors = logErrors;
        // bodyLimit is used only by limit.
        this.bodyLimit = bodyLimit;
    }

    public void setLogRequests(boolean value) {
        logRequests = value;
    }

    public void setLogResponses(boolean logResponses) {
        this.logResponses = logResponses;
    }

    public void writeBody(String url, File file, HttpURLConnection connection) throws IOException {
        FileInputStream fin = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024 * 16];
            // Output must be enabled before getOutputStream is called.
            connection.setDoOutput(true);
            OutputStream stream = null;
            InstrumentationCallbacks.requestAboutToBeSent(connection);
            try {
                // Opening the output stream starts the request, so it is wrapped in the callbacks,
                // and a failure is reported through networkError and rethrown.
                stream = connection.getOutputStream();
                InstrumentationCallbacks.requestSent(connection);
            } catch (IOException e) {
                InstrumentationCallbacks.networkError(connection, e);
                throw e;
            }

            try {
                int count;
                // The loop ends when read returns -1 at end of file, and an empty file writes no
                // bytes.
                while ((count = fin.read(buffer)) > 0) {
                    stream.write(buffer, 0, count);
                }
            } finally {
                // Closing the output stream finishes the body before handleStatus asks for the
                // response.
                stream.close();
            }

        } finally {
            // The file is closed even when opening or writing the request stream fails.
            fin.close();
        }
    }

    /**
     * Extra headers are applied first, so an Authorization header returned by auth replaces one
     * set as an extra header. A null value from the base Authentication leaves the extra header in
     * place.
     */
    public HttpURLConnection prepare(String method, String path) throws IOException {
        HttpURLConnection connection = open(path);
        connection.setRequestMethod(method);

        // Additional headers that may be needed for caching, etc
        for (Map.Entry<String, String> header : extraHeaders.entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }

        // Set auth header, if we have it
        if (auth != null) {
            String authHeader = auth.getAuthHeader();
            if (authHeader != null) {
                connection.setRequestProperty("Authorization", authHeader);
            }
        }
        return connection;
    }
}
