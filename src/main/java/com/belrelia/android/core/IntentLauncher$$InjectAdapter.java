/*
 * Dagger binding that builds IntentLauncher: it resolves the ExternalAnalyticsHelper binding when
 * linked, reports it as its only dependency, and passes that instance to the constructor.
 */
package com.belrelia.android.core;

import com.belrelia.android.analytics.ExternalAnalyticsHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class IntentLauncher$$InjectAdapter extends Binding<IntentLauncher> implements Provider<IntentLauncher> {
  private Binding<ExternalAnalyticsHelper> analyticsHelper;

  public IntentLauncher$$InjectAdapter() {
    // The provide key and the members key come first; true marks the binding as a singleton,
    // matching @Singleton on IntentLauncher.
    super("com.belrelia.android.core.IntentLauncher", "members/com.belrelia.android.core.IntentLauncher", true, IntentLauncher.class);
  }

  @Override
  public void attach(Linker linker) {
    analyticsHelper = (Binding<ExternalAnalyticsHelper>) linker.requestBinding("com.belrelia.android.analytics.ExternalAnalyticsHelper", IntentLauncher.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(analyticsHelper);
  }

  @Override
  public IntentLauncher get() {
    // analyticsHelper is set only by attach, so the linker has to attach this binding before get
    // is called.
    IntentLauncher result = new IntentLauncher(analyticsHelper.get());
    return result;
  }
}
