/*
 * Builds BrowseEventListFragment instances for Dagger and fills their injected members. attach
 * asks the linker for the AnalyticsProvider binding and the members injector of BaseListFragment,
 * and getDependencies reports both as member dependencies. get constructs the fragment and calls
 * injectMembers, which sets analyticsProvider and then delegates to the superclass binding. attach
 * must run before get or injectMembers, because the binding fields stay null until then.
 */
package com.belrelia.android.fragment;

import com.belrelia.android.analytics.AnalyticsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding} that creates and injects {@code BrowseEventListFragment}
 */
public final class BrowseEventListFragment$$InjectAdapter extends Binding<BrowseEventListFragment> implements Provider<BrowseEventListFragment>, MembersInjector<BrowseEventListFragment> {

    private Binding<AnalyticsProvider> analyticsProvider;
    private Binding<BaseListFragment> supertype;

    public BrowseEventListFragment$$InjectAdapter() {
        // The false flag marks the binding as not a singleton, so each get returns a new fragment.
        super("com.belrelia.android.fragment.BrowseEventListFragment", "members/com.belrelia.android.fragment.BrowseEventListFragment", false, BrowseEventListFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", BrowseEventListFragment.class, getClass().getClassLoader());
        // The false flag lets this lookup succeed even if BaseListFragment has no injected members
        // of its own.
        supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseListFragment", BrowseEventListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set because the fragment is built with its no-argument
        // constructor, which needs no bindings.
        injectMembersBindings.add(analyticsProvider);
        injectMembersBindings.add(supertype);
    }

    @Override
    public BrowseEventListFragment get() {
        BrowseEventListFragment result = new BrowseEventListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(BrowseEventListFragment object) {
        // The own field is set first and the superclass members after it.
        object.analyticsProvider = analyticsProvider.get();
        supertype.injectMembers(object);
    }

}
