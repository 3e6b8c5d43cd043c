package com.belrelia.android.activity.main;

import android.os.Bundle;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.analytics.AnalyticsProvider;

import javax.inject.Inject;

/**
 * The older version's main screen. It holds the app-wide analytics provider that its fragments and
 * widgets log to.
 */
public class AXSMainActivity extends AXSBaseActivity {

    private static AnalyticsProvider globalAnalyticsProvider;

    @Inject
    AnalyticsProvider analyticsProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalAnalyticsProvider = analyticsProvider;
    }

    public static AnalyticsProvider getGlobalAnalyticsProvier() {
        return globalAnalyticsProvider;
    }
}
