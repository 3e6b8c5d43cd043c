/*
 * Keeps the five most recent request URLs and pushes the whole list to ErrorReporter after each
 * recording.
 */
package com.belrelia.android.core.errors;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
final class HttpRequestTrackerImpl implements HttpRequestTracker {

    private static final int MAX_REQUEST_QUEUE_SIZE = 5;

    private final LinkedList<String> requestQueue = new LinkedList<String>();
    private final ErrorReporter errorReporter;

    @Inject
    public HttpRequestTrackerImpl(ErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @Override
    public synchronized void recordHttpRequest(String requestUrl) {
        // Drops the oldest entry once full: with a to e stored, recording f removes a and leaves b
        // to f. synchronized keeps the size check, removal and add together when several threads
        // record at once.
        if(requestQueue.size() >= MAX_REQUEST_QUEUE_SIZE) {
            requestQueue.remove();
        }

        requestQueue.add(requestUrl);

        errorReporter.setRecentHttpRequests(requestQueue);
    }

    @Override
    public List<String> getRecentHttpRequests() {
        return requestQueue;
    }
}
