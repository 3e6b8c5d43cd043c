/*
 * Binds MyEventsProvider to MyEventsProviderImpl and lists the classes that may receive injections
 * from this module, such as MyEventsPollService, which injects itself in its constructor.
 */
package com.belrelia.android.events;

import com.belrelia.android.activity.LaunchActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.fragment.MyEventsAttendingFragment;
import com.belrelia.android.fragment.MyEventsFragment;
import com.belrelia.android.fragment.myaxs.OrderHistoryFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(library = false, complete = false, injects =
		{
				AXSApp.class, LaunchActivity.class, MyEventsAttendingFragment.class, MyEventsFragment.class, SignInActivity.class, MyEventsPollService.class, OrderHistoryFragment.class, AXSMainActivity.class,
				TicketDetailActivity.class
		})
public class EventsModule {
	// Returning the injected MyEventsProviderImpl ties the interface to its @Inject-built
	// singleton, and since that class is package-private, code outside this package can reach it
	// only through this binding.
	@Provides
	@Singleton
	public MyEventsProvider providesMyEventsProvider(MyEventsProviderImpl myEventsProvider) {
		return myEventsProvider;
	}
}
