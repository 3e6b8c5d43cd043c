/*
 * Crash-reporting backend contract: setup, activity lifecycle hooks, sending throwables, and
 * tagging reports with the current user and recent HTTP requests.
 */
package com.belrelia.android.core.errors;

import android.app.Activity;

import java.util.List;

public interface ErrorReporter {
    void initialize();
    void onActivityCreate(Activity activity);
    void onActivityPause(Activity activity);
    void onActivityResume(Activity activity);
    void onActivityDestroy(Activity activity);
    void report(Throwable ex);
    void setCurrentUser(String accountId);
    void setRecentHttpRequests(List<String> requestQueue);
}
