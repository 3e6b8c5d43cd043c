/*
 * Dagger binding that builds VenueInfoFragment objects and fills their injected fields. attach
 * must run first, because it asks the linker for the AnalyticsProvider binding and the superclass
 * members binding that the later calls use. getDependencies reports both as field-injection needs.
 * get builds the fragment with its no-argument constructor and passes it to injectMembers, which
 * sets analyticsProvider and then lets the superclass binding fill BaseAXSFragment's own fields.
 */
package com.belrelia.android.fragment.detail;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.fragment.BaseAXSFragment;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VenueInfoFragment$$InjectAdapter extends Binding<VenueInfoFragment> implements Provider<VenueInfoFragment>, MembersInjector<VenueInfoFragment> {
  private Binding<AnalyticsProvider> analyticsProvider;
  private Binding<BaseAXSFragment> supertype;

  public VenueInfoFragment$$InjectAdapter() {
    // The first key serves requests for the fragment itself and the "members/" key serves
    // field-only injection; false marks the binding as not a singleton.
    super("com.belrelia.android.fragment.detail.VenueInfoFragment", "members/com.belrelia.android.fragment.detail.VenueInfoFragment", false, VenueInfoFragment.class);
  }

  @Override public void attach(Linker linker) {
    analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", VenueInfoFragment.class, getClass().getClassLoader());
    // The "members/" key asks only for injection of BaseAXSFragment's fields, not for a way to
    // construct one.
    supertype = (Binding<BaseAXSFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseAXSFragment", VenueInfoFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analyticsProvider);
    injectMembersBindings.add(supertype);
  }

  @Override public VenueInfoFragment get() {
    VenueInfoFragment result = new VenueInfoFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(VenueInfoFragment object) {
    object.analyticsProvider = analyticsProvider.get();
    // Superclass fields are filled after this class's own field, on the same object.
    supertype.injectMembers(object);
  }

}
