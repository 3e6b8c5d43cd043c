/*
 * Forwards Android activity lifecycle callbacks to the error reporter, the analytics provider and
 * the user context client held by the SDK client manager. Each callback passes the activity only
 * to the services that handle that stage. Create and destroy go to the error reporter, and start
 * and stop go to analytics. Resume and pause go to all three, in the order error reporter,
 * analytics, then user context client.
 */
package com.belrelia.android.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.sdk.SdkClientManager;

import javax.inject.Inject;

public class AXSActivityLifecycle implements Application.ActivityLifecycleCallbacks {

  private final ErrorReporter errorReporter;
  private final AnalyticsProvider analyticsProvider;
  private final SdkClientManager sdkClientManager;

  @Inject public AXSActivityLifecycle(ErrorReporter errorReporter,
      AnalyticsProvider analyticsProvider, SdkClientManager sdkClientManager) {
    this.errorReporter = errorReporter;
    this.analyticsProvider = analyticsProvider;
    this.sdkClientManager = sdkClientManager;
  }

  @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    errorReporter.onActivityCreate(activity);
  }

  @Override public void onActivityStarted(Activity activity) {
    analyticsProvider.start(activity);
  }

  @Override public void onActivityResumed(Activity activity) {
    errorReporter.onActivityResume(activity);
    analyticsProvider.resume(activity);
    // The user context client is fetched from the manager on every resume and pause rather than
    // kept in a field.
    sdkClientManager.getUserContextClient().onActivityResumed(activity);
  }

  @Override public void onActivityPaused(Activity activity) {
    errorReporter.onActivityPause(activity);
    analyticsProvider.pause(activity);
    sdkClientManager.getUserContextClient().onActivityPaused(activity);
  }

  @Override public void onActivityStopped(Activity activity) {
    analyticsProvider.stop(activity);
  }

  @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

  }

  @Override public void onActivityDestroyed(Activity activity) {
    errorReporter.onActivityDestroy(activity);
  }
}
