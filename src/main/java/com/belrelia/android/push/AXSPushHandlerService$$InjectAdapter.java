package com.belrelia.android.push;

import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.analytics.CampaignManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<AXSPushHandlerService>} implementation which satisfies
 * Dagger's infrastructure requirements including:
 * <ul>
 * <li>Injecting the annotated fields.</li>
 * <li>Retrieving the list of dependencies used to construct instances.</li>
 * <li>Using the no-argument constructor.</li>
 * </ul>
 */
public final class AXSPushHandlerService$$InjectAdapter extends Binding<AXSPushHandlerService>
		implements
			Provider<AXSPushHandlerService>,
			MembersInjector<AXSPushHandlerService> {
	/**
	 * Bindings are filled in by attach; until then get and injectMembers cannot be used.
	 */
	private Binding<PushFactory> pushFactory;
	private Binding<AnalyticsProvider> analyticsProvider;
	private Binding<CampaignManager> campaignManager;

	/**
	 * The false argument marks the service binding as not singleton, so each get builds a new
	 * instance.
	 */
	public AXSPushHandlerService$$InjectAdapter() {
		super(
				"com.belrelia.android.push.AXSPushHandlerService",
				"members/com.belrelia.android.push.AXSPushHandlerService",
				false,
				AXSPushHandlerService.class);
	}

	/**
	 * Used internally by Dagger to fetch references to injected/provided types.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void attach(Linker linker) {
		// Keys are fully qualified type names; each name must match a binding some module
		// provides, or linking fails.
		pushFactory = (Binding<PushFactory>)
		linker.requestBinding(
				"com.belrelia.android.push.PushFactory",
				AXSPushHandlerService.class,
				getClass().getClassLoader());
		analyticsProvider = (Binding<AnalyticsProvider>)
		linker.requestBinding(
				"com.belrelia.android.analytics.AnalyticsProvider",
				AXSPushHandlerService.class,
				getClass().getClassLoader());
		campaignManager = (Binding<CampaignManager>)
		linker.requestBinding(
				"com.belrelia.android.analytics.CampaignManager",
				AXSPushHandlerService.class,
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
		// The dependencies go into the members set because they are injected into fields, not into
		// a constructor.
		injectMembersBindings.add(pushFactory);
		injectMembersBindings.add(analyticsProvider);
		injectMembersBindings.add(campaignManager);
	}

	/**
	 * Returns a fully-constructed instance of {@code AXSPushHandlerService}.
	 */
	@Override
	public AXSPushHandlerService get() {
		// Uses the no-argument constructor that IntentService also uses, then fills the fields.
		AXSPushHandlerService result = new AXSPushHandlerService();
		injectMembers(result);
		return result;
	}

	/**
	 * Injects any {@code @Inject} annotated fields in the given instance,
	 * satisfying the contract for {@code MembersInjector<AXSPushHandlerService>}.
	 */
	@Override
	public void injectMembers(AXSPushHandlerService object) {
		// Each call asks the binding again, so scoping is decided by the bindings, not by this
		// adapter.
		object.pushFactory = pushFactory.get();
		object.analyticsProvider = analyticsProvider.get();
		object.campaignManager = campaignManager.get();
	}
}
