package com.belrelia.android.push;

import com.belrelia.android.core.IntentLauncher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<DefaultPushHandlerStrategy>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Retrieving the list of dependencies used to construct instances.</li>
 * <li>Using the injectable constructor.</li>
 * </ul>
 */
public final class DefaultPushHandlerStrategy$$InjectAdapter extends Binding<DefaultPushHandlerStrategy>
		implements
			Provider<DefaultPushHandlerStrategy> {
	/**
	 * Set in attach and read in get.
	 */
	private Binding<IntentLauncher> launcher;

	/**
	 * The false argument means a new strategy is built on every request.
	 */
	public DefaultPushHandlerStrategy$$InjectAdapter() {
		super(
				"com.belrelia.android.push.DefaultPushHandlerStrategy",
				"members/com.belrelia.android.push.DefaultPushHandlerStrategy",
				false,
				DefaultPushHandlerStrategy.class);
	}

	/**
	 * Used internally by Dagger to fetch references to injected/provided types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The key string must match the fully qualified IntentLauncher name.
		launcher = (Binding<IntentLauncher>)
		linker.requestBinding(
				"com.belrelia.android.core.IntentLauncher",
				DefaultPushHandlerStrategy.class,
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
		// The launcher is a constructor argument, so it goes into the get-bindings set.
		getBindings.add(launcher);
	}

	/**
	 * Returns a fully-constructed instance of {@code DefaultPushHandlerStrategy}.
	 */
	@Override
	public DefaultPushHandlerStrategy get() {
		// The launcher binding must be attached before get is called.
		DefaultPushHandlerStrategy result = new DefaultPushHandlerStrategy(launcher.get());
		return result;
	}
}
