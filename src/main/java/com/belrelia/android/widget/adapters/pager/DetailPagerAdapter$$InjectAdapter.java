/*
 * Fills the injected AnalyticsProvider field of DetailPagerAdapter through Dagger's binding API:
 * attach asks the Linker for the provider binding, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies its value into the field. attach must run
 * before injectMembers, since the binding stays null until then.
 */
package com.belrelia.android.widget.adapters.pager;

import com.belrelia.android.analytics.AnalyticsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link DetailPagerAdapter}.
 */
public final class DetailPagerAdapter$$InjectAdapter extends Binding<DetailPagerAdapter> implements MembersInjector<DetailPagerAdapter> {
  private Binding<AnalyticsProvider> analyticsProvider;

  public DetailPagerAdapter$$InjectAdapter() {
    // A null provide key with only a members/ key means this binding can inject an existing
    // DetailPagerAdapter but never construct one; false marks it as not a singleton.
    super(null, "members/com.belrelia.android.widget.adapters.pager.DetailPagerAdapter", false, com.belrelia.android.widget.adapters.pager.DetailPagerAdapter.class);
  }
  @Override public void attach(Linker linker) {
    analyticsProvider = (Binding<AnalyticsProvider>)linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", com.belrelia.android.widget.adapters.pager.DetailPagerAdapter.class, getClass().getClassLoader());
  }
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsProvider);
  }
  @Override public void injectMembers(com.belrelia.android.widget.adapters.pager.DetailPagerAdapter object) {
    object.analyticsProvider = analyticsProvider.get();
  }

}
