/*
 * Dagger module that exposes the hosting activity as the @ForActivity Context for the listed
 * activities and services. It is incomplete, so other modules must supply the rest of their
 * dependencies. It is also a library, so an unused binding is not an error. A graph built from it
 * is tied to the one activity passed to the constructor.
 */
package com.belrelia.android.api;

import android.content.Context;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.ArtistDetailActivity;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.ManageTicketsActivity;
import com.belrelia.android.activity.PromoActivity;
import com.belrelia.android.activity.SearchResultActivity;
import com.belrelia.android.activity.SetLocationActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.SignUpActivity;
import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.activity.TicketLinkActivity;
import com.belrelia.android.activity.TicketPurchaseActivity;
import com.belrelia.android.activity.VenueDetailActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.dagger.ForActivity;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Injection module for
 * AXS modules and related dependencies
 * <p/>
 *
 */
@dagger.Module(complete = false, library = true,
        injects = {
                AXSApp.class,
                AXSMainActivity.class,
                AXSApiService.class,
                SignUpActivity.class,
                SignInActivity.class,
                EventDetailActivity.class,
                VenueDetailActivity.class,
                SearchResultActivity.class,
                ArtistDetailActivity.class,
                SetLocationActivity.class,
                TicketPurchaseActivity.class,
                PromoActivity.class,
                ManageTicketsActivity.class,
                TicketDetailActivity.class,
                TicketLinkActivity.class,
                TicketService.class
        })
public class ApiModule {

    AXSBaseActivity activity;

    // Each instance belongs to one activity, and that activity stays referenced for as long as the
    // module or its graph does.
    public ApiModule(AXSBaseActivity activity) {
        this.activity = activity;
    }

    // @Singleton caches the first returned value within the graph, so the field is read only once
    // per graph.
    @Singleton
    @Provides
    @ForActivity
    Context provideActivityContext() {
        return this.activity;
    }
}
