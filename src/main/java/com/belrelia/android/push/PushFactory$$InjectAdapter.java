package com.belrelia.android.push;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PushFactory>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Retrieving the list of dependencies used to construct instances.</li>
 * <li>Using the injectable constructor.</li>
 * </ul>
 */
public final class PushFactory$$InjectAdapter extends Binding<PushFactory>
		implements
			Provider<PushFactory> {
	/**
	 * Each field is a binding to a Provider, so strategies are built lazily, one per
	 * getPushHandlerStrategy call.
	 */
	private Binding<Provider<DefaultPushHandlerStrategy>> def;
	private Binding<Provider<VideosPushHandlerStrategy>> videos;
	private Binding<Provider<MessagePushHandlerStrategy>> message;
	private Binding<Provider<LinkPushHandlerStrategy>> link;

	public PushFactory$$InjectAdapter() {
		super(
				"com.belrelia.android.push.PushFactory",
				"members/com.belrelia.android.push.PushFactory",
				true,
				PushFactory.class);
	}

	/**
	 * Used internally by Dagger to fetch references to injected/provided types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Requesting Provider<T> keys hands over a provider rather than a built instance.
		def = (Binding<Provider<DefaultPushHandlerStrategy>>)
		linker.requestBinding(
				"javax.inject.Provider<com.belrelia.android.push.DefaultPushHandlerStrategy>",
				PushFactory.class,
				getClass().getClassLoader());
		videos = (Binding<Provider<VideosPushHandlerStrategy>>)
		linker.requestBinding(
				"javax.inject.Provider<com.belrelia.android.push.VideosPushHandlerStrategy>",
				PushFactory.class,
				getClass().getClassLoader());
		message = (Binding<Provider<MessagePushHandlerStrategy>>)
		linker.requestBinding(
				"javax.inject.Provider<com.belrelia.android.push.MessagePushHandlerStrategy>",
				PushFactory.class,
				getClass().getClassLoader());
		link = (Binding<Provider<LinkPushHandlerStrategy>>)
		linker.requestBinding(
				"javax.inject.Provider<com.belrelia.android.push.LinkPushHandlerStrategy>",
				PushFactory.class,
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
		// All four are constructor arguments, so they go into the get-bindings set.
		getBindings.add(def);
		getBindings.add(videos);
		getBindings.add(message);
		getBindings.add(link);
	}

	/**
	 * Returns a fully-constructed instance of {@code PushFactory}.
	 */
	@Override
	public PushFactory get() {
		// The argument order must match the constructor: default, videos, message, link.
		PushFactory result = new PushFactory(def.get(), videos.get(), message.get(), link.get());
		return result;
	}
}
