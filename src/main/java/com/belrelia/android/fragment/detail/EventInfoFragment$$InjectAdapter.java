/*
 * Dagger binding for the event info fragment: attach looks up the bindings for the analytics
 * provider and for the base fragment's members, getDependencies reports both as members-injection
 * dependencies, and get and injectMembers then use them. The linker must call attach before get or
 * injectMembers, since both binding fields stay null until then.
 */
package com.belrelia.android.fragment.detail;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.fragment.BaseAXSFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects enclosed dependencies.
 */
public final class EventInfoFragment$$InjectAdapter extends Binding<EventInfoFragment> implements Provider<EventInfoFragment>, MembersInjector<EventInfoFragment> {
  private Binding<AnalyticsProvider> analyticsProvider;
  private Binding<BaseAXSFragment> supertype;

  public EventInfoFragment$$InjectAdapter() {
    super("com.belrelia.android.fragment.detail.EventInfoFragment", "members/com.belrelia.android.fragment.detail.EventInfoFragment", false, EventInfoFragment.class);
  }

  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", EventInfoFragment.class, getClass().getClassLoader());
    // Requested under the members/ key, so the base class's own injected fields are filled by its
    // adapter rather than here.
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", EventInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public EventInfoFragment get() {
    EventInfoFragment result = new EventInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EventInfoFragment object) {
    object.analyticsProvider = analyticsProvider.get();
    // Delegating to the supertype binding after setting this class's field lets the base fragment
    // fill the fields it declares.
    supertype.injectMembers(object);
  }

}
