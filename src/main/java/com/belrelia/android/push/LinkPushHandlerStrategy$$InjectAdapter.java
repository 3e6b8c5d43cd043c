package com.belrelia.android.push;

import com.belrelia.android.core.IntentLauncher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<LinkPushHandlerStrategy>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Retrieving the list of dependencies used to construct instances.</li>
 * <li>Using the injectable constructor.</li>
 * </ul>
 */
public final class LinkPushHandlerStrategy$$InjectAdapter extends Binding<LinkPushHandlerStrategy>
		implements
			Provider<LinkPushHandlerStrategy> {
	/**
	 * Filled by attach before any get.
	 */
	private Binding<IntentLauncher> launcher;

	/**
	 * The false argument marks this binding as not singleton.
	 */
	public LinkPushHandlerStrategy$$InjectAdapter() {
		super(
				"com.belrelia.android.push.LinkPushHandlerStrategy",
				"members/com.belrelia.android.push.LinkPushHandlerStrategy",
				false,
				LinkPushHandlerStrategy.class);
	}

	/**
	 * Used internally by Dagger to fetch references to injected/provided types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The key must match the fully qualified name of IntentLauncher.
		launcher = (Binding<IntentLauncher>)
		linker.requestBinding(
				"com.belrelia.android.core.IntentLauncher",
				LinkPushHandlerStrategy.class,
				getClass().getClassLoader());
	}

	/**
	 * Used internally by Dagger to inform the framework of types which may need
	 * to be passed to {@link #attach}. Typically used to construct a set of
	 * {@code Binding}s to be requested when constructing a
	 * {@code ModuleAdapter} for modular injection.
	 */
	@Override
	public void getDependencies(
			Set<Binding<?>> getBindings,
			Set<Binding<?>> injectMembersBindings) {
		// Added as a constructor dependency, not a members one.
		getBindings.add(launcher);
	}

	/**
	 * Returns a fully-constructed instance of {@code LinkPushHandlerStrategy}.
	 */
	@Override
	public LinkPushHandlerStrategy get() {
		// A new strategy is created on each request.
		LinkPushHandlerStrategy result = new LinkPushHandlerStrategy(launcher.get());
		return result;
	}
}
