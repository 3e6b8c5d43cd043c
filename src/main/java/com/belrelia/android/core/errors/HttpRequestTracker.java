/*
 * Records requested URLs and returns the recent ones for error reports.
 */
package com.belrelia.android.core.errors;

import java.util.List;

public interface HttpRequestTracker {
    void recordHttpRequest(String requestUrl);
    List<String> getRecentHttpRequests();
}
