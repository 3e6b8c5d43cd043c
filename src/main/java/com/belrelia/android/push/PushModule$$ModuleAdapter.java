package com.belrelia.android.push;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of the injectable types and scoped library types for {@code PushModule}.
 */
public final class PushModule$$ModuleAdapter extends ModuleAdapter<PushModule> {
	/**
	 * Entries carry the members/ prefix because these types only get field injection from this
	 * module.
	 */
	private static final String[] INJECTS = {
			"members/com.belrelia.android.app.AXSApp",
			"members/com.belrelia.android.activity.AXSBaseActivity",
			"members/com.belrelia.android.push.AXSPushHandlerService",
			"members/com.belrelia.android.activity.LaunchActivity",
	};
	private static final Class<?>[] STATIC_INJECTIONS = {
	};
	private static final Class<?>[] INCLUDES = {
	};

	/**
	 * This module is neither complete nor a library, so its dependencies must come from other
	 * modules.
	 */
	public PushModule$$ModuleAdapter() {
		super(PushModule.class, INJECTS, STATIC_INJECTIONS,
				false /*overrides*/,
				INCLUDES,
				false /*complete*/,
				false /*library*/);
	}

	/**
	 * Returns a new instance of {@code PushModule}.
	 */
	@Override
	public PushModule newModule() {
		return new PushModule();
	}
}
