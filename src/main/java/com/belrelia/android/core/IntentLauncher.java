/*
 * Starts activities only when some app can handle the intent, rewriting the intent's data URI
 * through ExternalAnalyticsHelper just before the launch. startActivity returns whether the launch
 * happened, so callers can react when nothing resolves.
 */
package com.belrelia.android.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.belrelia.android.analytics.ExternalAnalyticsHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IntentLauncher {

    private final ExternalAnalyticsHelper analyticsHelper;

    @Inject
    public IntentLauncher(ExternalAnalyticsHelper analyticsHelper) {
        this.analyticsHelper = analyticsHelper;
    }

    public boolean startActivity(Context context, Intent intent) {
        boolean canStartActivity = canStartActivity(context, intent);

        // An intent nobody can handle is neither rewritten nor launched, which avoids the
        // ActivityNotFoundException that Context.startActivity throws for it.
        if(canStartActivity) {
            appendAnalyticsData(intent);
            context.startActivity(intent);
        }

        return canStartActivity;
    }

    private void appendAnalyticsData(Intent intent) {
        Uri uri = intent.getData();

        Uri newUri = analyticsHelper.appendAnalyticsData(uri);

        // setDataAndType keeps the existing MIME type, whereas setData alone would clear it.
        intent.setDataAndType(newUri, intent.getType());
    }

    public boolean canStartActivity(Context context, Intent intent) {
        return intent != null && intent.resolveActivity(context.getPackageManager()) != null;
    }
}
