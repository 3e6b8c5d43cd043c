/*
 * Dagger module that binds the error-handling interfaces to their implementations and lists the
 * activities, fragments, app and API service that may be injected with them. Each provider returns
 * the concrete instance it is given, and @Singleton keeps one instance of each per graph.
 */
package com.belrelia.android.core.errors;

import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.SignUpActivity;
import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.activity.TicketPurchaseActivity;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.fragment.SponsorFragment;
import com.belrelia.android.fragment.detail.ManageTicketsFragment;
import com.belrelia.android.fragment.detail.PromoFragment;
import com.belrelia.android.fragment.myaxs.AccountInfoFragment;
import com.belrelia.android.fragment.myaxs.ChangePasswordFragment;
import com.belrelia.android.fragment.myaxs.EditProfileFragment;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

/**
 * complete = false lets BugsnagErrorReporter depend on the ForApplication Context, which this
 * module does not provide.
 */
@Module(
        injects = {
            TicketPurchaseActivity.class,
            AXSApp.class,
            AXSApiService.class,
            SignInActivity.class,
            SignUpActivity.class,
            TicketDetailActivity.class,
            AXSMainActivity.class,
            ManageTicketsFragment.class,
            PromoFragment.class,
            AccountInfoFragment.class,
            ChangePasswordFragment.class,
            EditProfileFragment.class,
            SponsorFragment.class
        },
        complete = false,
        library = false
)
public class ErrorsModule {
    @Provides @Singleton
    ErrorHandler providesErrorHandler(ErrorHandlerImpl errorHandler) {
        return errorHandler;
    }

    // Because this is a singleton, ErrorHandlerImpl and HttpRequestTrackerImpl receive the same
    // reporter, so request history set by the tracker appears on reports sent by the handler.
    @Provides @Singleton
    ErrorReporter providersErrorReporter(BugsnagErrorReporter errorReporter) {
        return errorReporter;
    }

    @Provides @Singleton
    HttpRequestTracker providesHttpRequestTracker(HttpRequestTrackerImpl tracker) {
        return tracker;
    }
}
