package com.belrelia.android.analytics;

import com.belrelia.android.persistence.cache.AXSObjectCache;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<CampaignManagerImpl>} implementation which satisfies
 * Dagger's infrastructure requirements including: Injecting the
 * constructor.
 */
public final class CampaignManagerImpl$$InjectAdapter extends Binding<CampaignManagerImpl> implements Provider<CampaignManagerImpl> {
  private Binding<AXSObjectCache> cache;

  public CampaignManagerImpl$$InjectAdapter() {
    // The third argument marks this binding as a singleton, matching the Singleton annotation on
    // the class.
    super("com.belrelia.android.analytics.CampaignManagerImpl", "members/com.belrelia.android.analytics.CampaignManagerImpl", true, CampaignManagerImpl.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The cache must be bound in another module. This module is incomplete, so a missing binding
    // only surfaces when the full graph links.
    cache = (Binding<AXSObjectCache>) linker.requestBinding("com.belrelia.android.persistence.cache.AXSObjectCache", CampaignManagerImpl.class, getClass().getClassLoader());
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
    // Only constructor dependencies are listed; there are no injected fields.
    getBindings.add(cache);
  }

  /**
   * Returns a fully-injected instance of {@code CampaignManagerImpl}.
   *
   * @return a fully-injected instance of {@code CampaignManagerImpl}
   */
  @Override public CampaignManagerImpl get() {
    // Builds a new instance on each call. Reuse comes from the singleton flag passed to the
    // superclass.
    CampaignManagerImpl result = new CampaignManagerImpl(cache.get());
    return result;
  }
}
