package com.belrelia.android.analytics;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<ExternalAnalyticsHelperImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including: Injecting the
 * constructor.
 */
public final class ExternalAnalyticsHelperImpl$$InjectAdapter extends Binding<ExternalAnalyticsHelperImpl> implements Provider<ExternalAnalyticsHelperImpl> {
  private Binding<CampaignManager> campaignManager;

  public ExternalAnalyticsHelperImpl$$InjectAdapter() {
    // The third argument is false, so this is not singleton here; the module provides method
    // supplies the scoping.
    super("com.belrelia.android.analytics.ExternalAnalyticsHelperImpl", "members/com.belrelia.android.analytics.ExternalAnalyticsHelperImpl", false, ExternalAnalyticsHelperImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // Requests the interface binding, which resolves through AnalyticsModule to the singleton
    // CampaignManagerImpl.
    campaignManager = (Binding<CampaignManager>) linker.requestBinding("com.belrelia.android.analytics.CampaignManager", ExternalAnalyticsHelperImpl.class, getClass().getClassLoader());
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
    // Listing the dependency lets validation check the CampaignManager binding before first use.
    getBindings.add(campaignManager);
  }

  /**
   * Returns a fully-injected instance of {@code ExternalAnalyticsHelperImpl}.
   *
   * @return a fully-injected instance of {@code ExternalAnalyticsHelperImpl}
   */
  @Override public ExternalAnalyticsHelperImpl get() {
    // Constructor injection only. Each call builds a new helper unless it is reached through the
    // singleton provides binding.
    ExternalAnalyticsHelperImpl result = new ExternalAnalyticsHelperImpl(campaignManager.get());
    return result;
  }
}
