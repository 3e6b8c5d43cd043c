/*
 * Injects the AnalyticsProvider into FlurryVideoView's analyticsProvider field. attach requests
 * the binding by type name from the linker, and getDependencies reports it as a member-injection
 * dependency.
 */
package com.belrelia.android.widget;

import com.belrelia.android.analytics.AnalyticsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FlurryVideoView$$InjectAdapter extends Binding<FlurryVideoView> implements MembersInjector<FlurryVideoView>
{
  private Binding<AnalyticsProvider> analyticsProvider;

  public FlurryVideoView$$InjectAdapter()
  {
    super(null, "members/com.belrelia.android.widget.FlurryVideoView", false, FlurryVideoView.class);
  }

  public void attach(Linker linker)
  {
    this.analyticsProvider = ((Binding)linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", FlurryVideoView.class, getClass().getClassLoader()));
  }

  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
  {
    injectMembersBindings.add(this.analyticsProvider);
  }

  public void injectMembers(FlurryVideoView object)
  {
    // Reads the provider from the binding set in attach, so attach must run before this.
    object.analyticsProvider = ((AnalyticsProvider)this.analyticsProvider.get());
  }
}
