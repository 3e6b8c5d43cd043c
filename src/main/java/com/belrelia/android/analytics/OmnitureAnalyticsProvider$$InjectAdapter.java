/*
 * Dagger binding that builds an OmnitureAnalyticsProvider through its constructor. The linker
 * calls attach to resolve the Datastore binding, and getDependencies reports it as a constructor
 * dependency. get then creates a new provider on each call, since the binding is not a singleton.
 */
package com.belrelia.android.analytics;

import com.belrelia.android.persistence.prefs.Datastore;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@link dagger.internal.Binding} for analytics providers.
 */
@SuppressWarnings("unused")
public final class OmnitureAnalyticsProvider$$InjectAdapter extends Binding<OmnitureAnalyticsProvider> implements Provider<OmnitureAnalyticsProvider> {
  private Binding<Datastore> datastore;

  public OmnitureAnalyticsProvider$$InjectAdapter() {
    super("com.belrelia.android.analytics.OmnitureAnalyticsProvider", "members/com.belrelia.android.analytics.OmnitureAnalyticsProvider",
        false, OmnitureAnalyticsProvider.class);
  }
  /**
   * Must run before get, because datastore stays null until this sets it.
   */
  @Override public void attach(Linker linker) {
    datastore = (Binding<Datastore>) linker.requestBinding("com.belrelia.android.persistence.prefs.Datastore",
        OmnitureAnalyticsProvider.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(datastore);
  }
  @Override public OmnitureAnalyticsProvider get() {
    OmnitureAnalyticsProvider result = new OmnitureAnalyticsProvider(datastore.get());
    return result;
  }
}
