/*
 * Declares which screens and views can be injected with analytics objects and binds the three
 * analytics interfaces to their concrete classes. Each provider method receives the concrete
 * instance from the graph and returns it as the interface type. @Singleton makes the graph keep
 * the first instance it builds and return it for every later request.
 */
package com.belrelia.android.analytics;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.PromoActivity;
import com.belrelia.android.activity.SetLocationActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.activity.TicketPurchaseActivity;
import com.belrelia.android.activity.VideoPlayerActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.fragment.AboutFragment;
import com.belrelia.android.fragment.BrowseEventListFragment;
import com.belrelia.android.fragment.DashFragment;
import com.belrelia.android.fragment.DashFragmentBase;
import com.belrelia.android.fragment.MyEventsAttendingFragment;
import com.belrelia.android.fragment.SponsorFragment;
import com.belrelia.android.fragment.detail.EventInfoFragment;
import com.belrelia.android.fragment.detail.PromoFragment;
import com.belrelia.android.fragment.detail.TicketFragment;
import com.belrelia.android.fragment.detail.VenueInfoFragment;
import com.belrelia.android.fragment.myaxs.MyAXSFragment;
import com.belrelia.android.notifications.views.HeroNotificationFragment;
import com.belrelia.android.notifications.views.MessageDetailFragment;
import com.belrelia.android.notifications.views.MessagesCenterFragment;
import com.belrelia.android.widget.FlurryVideoView;
import com.belrelia.android.widget.adapters.list.MyFollowingAdapter;
import com.belrelia.android.widget.adapters.pager.DetailPagerAdapter;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * Not complete, because the concrete classes need objects, such as the cache used by
 * CampaignManagerImpl, that another module supplies. Each class listed under injects has a
 * matching members key in the module adapter's list, so the two lists change together.
 */
@Module(
	library = false,
	complete = false,
	injects = {
			AboutFragment.class,
			AXSBaseActivity.class,
			AXSBaseActivity.class,
			MyEventsAttendingFragment.class,
			DetailPagerAdapter.class,
			TicketPurchaseActivity.class,
			PromoActivity.class,
			SetLocationActivity.class,
			SignInActivity.class,
			TicketDetailActivity.class,
			TicketPurchaseActivity.class,
			AXSMainActivity.class,
			VideoPlayerActivity.class,
			BrowseEventListFragment.class,
			SponsorFragment.class,
			DashFragment.class,
			DashFragmentBase.class,
			EventInfoFragment.class,
			PromoFragment.class,
			TicketFragment.class,
			VenueInfoFragment.class,
			MyAXSFragment.class,
			MyFollowingAdapter.class,
			FlurryVideoView.class,
			HeroNotificationFragment.class,
			MessagesCenterFragment.class,
			MessageDetailFragment.class

	}
)
public class AnalyticsModule
{
	// Binds the composite rather than one backend, so callers reach every provider the composite
	// holds.
	@Provides @Singleton
	AnalyticsProvider providesAnalyticsProvider(CompositeAnalyticsProvider analyticsProvider)
	{
		return analyticsProvider;
	}

	// Singleton so the helper and any other caller share one manager instance.
	@Provides @Singleton
	CampaignManager providesCampaignManager(CampaignManagerImpl campaignManager)
	{
		return campaignManager;
	}

	// Only the concrete helper is constructed here; its CampaignManager dependency resolves
	// through the binding above.
	@Provides @Singleton
	ExternalAnalyticsHelper providesExternalAnalyticsHelper(ExternalAnalyticsHelperImpl externalAnalyticsHelper)
	{
		return externalAnalyticsHelper;
	}
}
