/*
 * Implements ErrorReporter on top of the Bugsnag client: it starts the client, sends reported
 * throwables, tags reports with the account id and attaches recent HTTP requests as metadata.
 * initialize has to run before the other calls, because they all go through the client it starts.
 */
package com.belrelia.android.core.errors;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.belrelia.android.dagger.ForApplication;
import com.bugsnag.android.Bugsnag;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class BugsnagErrorReporter implements ErrorReporter {

    private final Context context;

    @Inject
    public BugsnagErrorReporter(@ForApplication Context context) {
        this.context = context;
    }

    @Override
    public void initialize() {
        Bugsnag.start(context, "YOUR_BUGSNAG_API_KEY");
    }

    @Override
    public void onActivityCreate(Activity activity) {
        // The served Bugsnag tracks the activity in use itself, so the lifecycle hooks pass nothing on.
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void report(Throwable ex) {
        Bugsnag.notify(ex);
    }

    @Override
    public void setCurrentUser(String accountId) {
        // Only the id is set; name and email are passed as null.
        Bugsnag.setUser(accountId, null, null);
    }

    @Override
    public void setRecentHttpRequests(List<String> requestQueue) {
        // Each call replaces the previous value: the list becomes one newline-separated string, so
        // an empty list stores an empty string.
        Bugsnag.addMetadata("Http", "Recent", TextUtils.join("\n", requestQueue));
    }
}
