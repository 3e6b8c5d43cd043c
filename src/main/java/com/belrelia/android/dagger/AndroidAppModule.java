/*
 * Supplies the Application passed to the constructor to the Dagger graph twice, as an Application
 * and as a Context marked @ForApplication, so both bindings resolve to that same object.
 */
package com.belrelia.android.dagger;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module for bootstrapping and providing instances of Android application objects.
 */
@Module(library = true, complete = false)
public class AndroidAppModule {
	private Application application;

	public AndroidAppModule(final Application application) {
		this.application = application;
	}

	@Provides
	@Singleton
	@ForApplication
	Context provideApplicationContext() {
		return application;
	}

	@Provides
	@Singleton
	Application provideApplication() {
		return application;
	}
}
