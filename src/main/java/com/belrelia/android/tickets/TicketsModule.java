/*
 * Tells Dagger that TicketsProvider is served by one shared TicketsProviderImpl, and lists the
 * classes that may receive injections from this module.
 */
package com.belrelia.android.tickets;

import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.fragment.detail.TicketStubFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module(
		complete = false, library = false, injects = {
		TicketStubFragment.class,
		TicketDetailActivity.class,
		AXSApiService.class
	}
)
public class TicketsModule {
	@Provides
	@Singleton
	public TicketsProvider providesTicketProvider(TicketsProviderImpl ticketsProvider) {
		return ticketsProvider;
	}
}
