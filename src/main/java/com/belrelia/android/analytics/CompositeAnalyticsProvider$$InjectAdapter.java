package com.belrelia.android.analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CompositeAnalyticsProvider>} implementation which satisfies
 * Dagger's infrastructure requirements including: Injecting the
 * constructor.
 */
public final class CompositeAnalyticsProvider$$InjectAdapter extends Binding<CompositeAnalyticsProvider> implements Provider<CompositeAnalyticsProvider> {
  private Binding<OmnitureAnalyticsProvider> omnitureAnalyticsProvider;

  public CompositeAnalyticsProvider$$InjectAdapter() {
    // The third argument is false, so this binding alone builds a new composite per call.
    // Singleton scoping comes only from the provides method in AnalyticsModule.
    super("com.belrelia.android.analytics.CompositeAnalyticsProvider", "members/com.belrelia.android.analytics.CompositeAnalyticsProvider", false, CompositeAnalyticsProvider.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Resolved by class name; OmnitureAnalyticsProvider needs its own binding for this to link.
    omnitureAnalyticsProvider = (Binding<OmnitureAnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.OmnitureAnalyticsProvider", CompositeAnalyticsProvider.class, getClass().getClassLoader());
  }

  /**
   * Adds the bindings for this binding's dependencies.
   *
   * @param getBindings A {@code Set<Binding<?>>} which
   *     receives entries for this binding's dependencies.
   * @param injectMembersBindings A
   *     {@code Set<Binding<?>>} which contains entries for
   *     this binding's injected members' dependencies
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Registering the dependency lets validation report a missing Omniture binding before first
    // use.
    getBindings.add(omnitureAnalyticsProvider);
  }

  /**
   * Returns a fully-injected instance of {@code CompositeAnalyticsProvider}.
   *
   * @return a fully-injected instance of {@code CompositeAnalyticsProvider}
   */
  @Override public CompositeAnalyticsProvider get() {
    // Constructor injection only; no fields are injected afterwards.
    CompositeAnalyticsProvider result = new CompositeAnalyticsProvider(omnitureAnalyticsProvider.get());
    return result;
  }
}
