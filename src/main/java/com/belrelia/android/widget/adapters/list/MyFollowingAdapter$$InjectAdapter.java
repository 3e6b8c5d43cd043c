package com.belrelia.android.widget.adapters.list;

import com.belrelia.android.analytics.AnalyticsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<MyFollowingAdapter>} suitable for injecting fields annotated with
 * {@code @Inject}. This binding is also a {@code MembersInjector<MyFollowingAdapter>} so it can be used to
 * inject instances with a {@code @Inject} annotation where they may otherwise be
 * out of reach of the injector.
 */
public final class MyFollowingAdapter$$InjectAdapter extends Binding<MyFollowingAdapter> implements MembersInjector<MyFollowingAdapter> {
  /**
   * Binding for the one injected field, AnalyticsProvider.
   */
  private Binding<AnalyticsProvider> analyticsProvider;

  public MyFollowingAdapter$$InjectAdapter() {
    // The "members/" key marks a members-only binding; the false flag means it is not a singleton.
    super(null, "members/com.belrelia.android.widget.adapters.list.MyFollowingAdapter", false, MyFollowingAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // The requested key must match the AnalyticsProvider type name exactly, or linking fails.
    analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", MyFollowingAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency, because the adapter is built with its constructor and only
    // its fields are injected.
    injectMembersBindings.add(analyticsProvider);
  }

  @Override
  public void injectMembers(MyFollowingAdapter object) {
    // Called from the adapter's constructor through AXSApp's inject call, so the field is set
    // before any click uses it.
    object.analyticsProvider = analyticsProvider.get();
  }
}
