package com.belrelia.android.push;

import com.belrelia.android.core.IntentLauncher;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<MessagePushHandlerStrategy>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Retrieving the list of dependencies used to construct instances.</li>
 * <li>Using the injectable constructor.</li>
 * </ul>
 */
public final class MessagePushHandlerStrategy$$InjectAdapter extends Binding<MessagePushHandlerStrategy>
		implements
			Provider<MessagePushHandlerStrategy> {
	/**
	 * Set by attach and read by get.
	 */
	private Binding<IntentLauncher> launcher;

	/**
	 * The false argument marks this binding as not singleton.
	 */
	public MessagePushHandlerStrategy$$InjectAdapter() {
		super(
				"com.belrelia.android.push.MessagePushHandlerStrategy",
				"members/com.belrelia.android.push.MessagePushHandlerStrategy",
				false,
				MessagePushHandlerStrategy.class);
	}

	/**
	 * Used internally by Dagger to fetch references to injected/provided types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// The key must match the fully qualified IntentLauncher name.
		launcher = (Binding<IntentLauncher>)
		linker.requestBinding(
				"com.belrelia.android.core.IntentLauncher",
				MessagePushHandlerStrategy.class,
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
		// The launcher is passed through the constructor, so it counts as a get binding.
		getBindings.add(launcher);
	}

	/**
	 * Returns a fully-constructed instance of {@code MessagePushHandlerStrategy}.
	 */
	@Override
	public MessagePushHandlerStrategy get() {
		// Builds a new strategy with the linked launcher.
		MessagePushHandlerStrategy result = new MessagePushHandlerStrategy(launcher.get());
		return result;
	}
}
