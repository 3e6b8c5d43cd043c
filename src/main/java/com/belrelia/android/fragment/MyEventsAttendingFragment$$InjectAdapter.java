/*
 * Builds and fills MyEventsAttendingFragment instances through Dagger. attach asks the Linker for
 * the two provider bindings and for the members binding of BaseListFragment. getDependencies
 * reports all three as field-injection needs. get and injectMembers then create a fragment and set
 * its fields. attach has to run first, because the three binding fields stay null until it does.
 */
package com.belrelia.android.fragment;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.events.MyEventsProvider;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates instances of {@code MyEventsAttendingFragment}. This injects the
 * following fields:
 * <ul>
 *   <li>{@code com.belrelia.android.analytics.AnalyticsProvider analyticsProvider}</li>
 *   <li>{@code com.belrelia.android.events.MyEventsProvider myEventsProvider}</li>
 * </ul>
 *
 */
public final class MyEventsAttendingFragment$$InjectAdapter extends Binding<MyEventsAttendingFragment>
		implements Provider<MyEventsAttendingFragment>, MembersInjector<MyEventsAttendingFragment> {
	private Binding<AnalyticsProvider> analyticsProvider;
	private Binding<MyEventsProvider> myEventsProvider;
	private Binding<BaseListFragment> supertype;

	public MyEventsAttendingFragment$$InjectAdapter() {
		// Registers the binding under both the provide key and the members key, and passes false
		// for the singleton flag, so each get() call builds a new fragment.
		super("com.belrelia.android.fragment.MyEventsAttendingFragment", "members/com.belrelia.android.fragment.MyEventsAttendingFragment", false, MyEventsAttendingFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		analyticsProvider = (Binding<AnalyticsProvider>) linker.requestBinding("com.belrelia.android.analytics.AnalyticsProvider", MyEventsAttendingFragment.class, getClass().getClassLoader());
		myEventsProvider = (Binding<MyEventsProvider>) linker.requestBinding("com.belrelia.android.events.MyEventsProvider", MyEventsAttendingFragment.class, getClass().getClassLoader());
		// The supertype is requested by its members key, so BaseListFragment's own injected fields
		// are resolved as well.
		supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.belrelia.android.fragment.BaseListFragment", MyEventsAttendingFragment.class, getClass().getClassLoader(), false, true);
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All three are field dependencies, because the fragment is built with its no-argument
		// constructor.
		injectMembersBindings.add(analyticsProvider);
		injectMembersBindings.add(myEventsProvider);
		injectMembersBindings.add(supertype);
	}

	@Override
	public MyEventsAttendingFragment get() {
		MyEventsAttendingFragment result = new MyEventsAttendingFragment();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(MyEventsAttendingFragment object) {
		object.analyticsProvider = analyticsProvider.get();
		object.myEventsProvider = myEventsProvider.get();
		// After the fragment's own two fields are set, this hands the same object on so the
		// superclass can fill its fields.
		supertype.injectMembers(object);
	}

}
