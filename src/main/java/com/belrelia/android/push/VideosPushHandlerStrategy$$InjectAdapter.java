package com.belrelia.android.push;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A {@code Binding<VideosPushHandlerStrategy>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Using the no-argument constructor.</li>
 * </ul>
 */
public final class VideosPushHandlerStrategy$$InjectAdapter extends Binding<VideosPushHandlerStrategy>
		implements
			Provider<VideosPushHandlerStrategy> {

	/**
	 * The false argument marks this binding as not singleton, so every request builds a new
	 * instance.
	 */
	public VideosPushHandlerStrategy$$InjectAdapter() {
		super(
				"com.belrelia.android.push.VideosPushHandlerStrategy",
				"members/com.belrelia.android.push.VideosPushHandlerStrategy",
				false,
				VideosPushHandlerStrategy.class);
	}

	/**
	 * Returns a fully-constructed instance of {@code VideosPushHandlerStrategy}.
	 */
	@Override
	public VideosPushHandlerStrategy get() {
		// No attach step is needed because the strategy has no dependencies.
		VideosPushHandlerStrategy result = new VideosPushHandlerStrategy();
		return result;
	}
}
