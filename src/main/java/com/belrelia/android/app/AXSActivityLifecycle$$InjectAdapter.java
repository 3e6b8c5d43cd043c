/*
 * Builds AXSActivityLifecycle for the Dagger 1 object graph without reflection. attach must run
 * first: it asks the Linker for the three dependency bindings by their type keys. getDependencies
 * then reports those same bindings so the graph can be checked, for example for cycles. get pulls
 * one instance from each binding and passes them to the constructor in the order error reporter,
 * analytics provider, SDK client manager. Until attach has run, the binding fields are null and
 * get cannot work.
 */
package com.belrelia.android.app;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.sdk.SdkClientManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AXSActivityLifecycle$$InjectAdapter extends Binding<AXSActivityLifecycle>
    implements Provider<AXSActivityLifecycle> {
  private Binding<ErrorReporter> errorReporter;
  private Binding<AnalyticsProvider> analyticsProvider;
  private Binding<SdkClientManager> sdkClientManager;

  public AXSActivityLifecycle$$InjectAdapter() {
    // The first key serves constructor lookup and the members/ key serves member injection. false
    // marks the binding as not a singleton, so each get call builds a new instance.
    super("com.belrelia.android.app.AXSActivityLifecycle", "members/com.belrelia.android.app.AXSActivityLifecycle", false, AXSActivityLifecycle.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked") // Binding<ErrorReporter> has type params
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the keys other bindings are registered
    // under. AXSActivityLifecycle.class is passed as the class that requires the binding.
    errorReporter = (Binding<ErrorReporter>) linker.requestBinding("com.belrelia.android.core.errors.ErrorReporter", AXSActivityLifecycle.class, getClass().getClassLoader());
    analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", AXSActivityLifecycle.class, getClass().getClassLoader());
    sdkClientManager = (Binding<SdkClientManager>) linker.requestBinding("com.belrelia.android.sdk.SdkClientManager", AXSActivityLifecycle.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(errorReporter);
    getBindings.add(analyticsProvider);
    getBindings.add(sdkClientManager);
  }

  /**
   * Returns a fully injected instance.
   */
  @Override
  public AXSActivityLifecycle get() {
    AXSActivityLifecycle result = new AXSActivityLifecycle(errorReporter.get(),
                                                           analyticsProvider.get(),
                                                           sdkClientManager.get());
    return result;
  }
}
