/*
 * Declares the application-level Dagger 1 module. It pulls in nine feature modules, lists the
 * activities, fragments, views and services whose fields it may inject, and adds to the graph of
 * AndroidAppModule. Its only binding of its own is the event Bus. Because complete is true, every
 * dependency of the injected classes must be met by this module, its includes or the graph it adds
 * to, or validation of the graph fails.
 */
package com.belrelia.android.app;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.EmailFormActivity;
import com.belrelia.android.activity.LaunchActivity;
import com.belrelia.android.activity.TicketStubPagerActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.analytics.AnalyticsModule;
import com.belrelia.android.api.AXSApi;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.TicketService;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.core.CoreModule;
import com.belrelia.android.dagger.AndroidAppModule;
import com.belrelia.android.events.EventsModule;
import com.belrelia.android.fragment.myaxs.AlertsFragment;
import com.belrelia.android.fragment.myaxs.BaseSettingsFragment;
import com.belrelia.android.fragment.myaxs.ChangePasswordFragment;
import com.belrelia.android.fragment.myaxs.EditProfileFragment;
import com.belrelia.android.fragment.myaxs.SubscriptionsFragment;
import com.belrelia.android.notifications.NotificationsModule;
import com.belrelia.android.notifications.views.MessageDetailActivity;
import com.belrelia.android.notifications.views.MessagesCenterFragment;
import com.belrelia.android.persistence.cache.CacheModule;
import com.belrelia.android.push.PushModule;
import com.belrelia.android.recommendations.RecommendationsModule;
import com.belrelia.android.sdk.SdkModule;
import com.belrelia.android.tickets.TicketsModule;
import com.belrelia.android.widget.EventCardView;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module(includes = {
    CoreModule.class, AnalyticsModule.class, PushModule.class, NotificationsModule.class,
    TicketsModule.class, EventsModule.class, CacheModule.class, SdkModule.class,
    RecommendationsModule.class
}, injects = {
    AXSApi.class, AXSApp.class, AXSApiService.class, AXSBaseActivity.class, AXSMainActivity.class,
    MessageDetailActivity.class, TicketService.class, MessagesCenterFragment.class,
    EventCardView.class, TicketStubPagerActivity.class, EmailFormActivity.class,
    LaunchActivity.class, AlertsFragment.class, BaseSettingsFragment.class,
    ChangePasswordFragment.class, EditProfileFragment.class, SubscriptionsFragment.class
}, addsTo = AndroidAppModule.class, complete = true)
public class AXSApplicationModule {

  // Returns BusProvider.getInstance rather than building a new Bus. @Singleton makes the graph
  // hand the Bus from its first call to every injection point.
  @Provides @Singleton Bus providesEventBus() {
    return BusProvider.getInstance();
  }
}
