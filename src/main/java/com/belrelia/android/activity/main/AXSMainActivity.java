package com.belrelia.android.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.activity.SetLocationActivity;
import com.belrelia.android.activity.SignInActivity;
import com.belrelia.android.activity.SignUpActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.fragment.DashFragment;
import com.belrelia.android.fragment.MyEventsFragment;
import com.belrelia.android.util.FragmentUtils;

import javax.inject.Inject;

/**
 * The older version's main screen. It holds the app-wide analytics provider that its fragments and
 * widgets log to.
 */
public class AXSMainActivity extends AXSBaseActivity {

    private static AnalyticsProvider globalAnalyticsProvider;

    @Inject
    AnalyticsProvider analyticsProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        globalAnalyticsProvider = analyticsProvider;
    }

    public static AnalyticsProvider getGlobalAnalyticsProvier() {
        return globalAnalyticsProvider;
    }

    // The side menu's header rows (MenuListAdapter hands them over as it makes them): the location, the signed-in
    // fan's name, and the sign-in and sign-up links (My Events and Messages when signed in).
    TextView locationText;
    TextView accountText;
    TextView signInText;
    TextView signUpText;

    public void setLocationText(TextView locationText) {
        this.locationText = locationText;
    }

    public void setAccountText(TextView accountText) {
        this.accountText = accountText;
    }

    public void setSignInText(TextView signInText) {
        this.signInText = signInText;
    }

    public void setSignUpText(TextView signUpText) {
        this.signUpText = signUpText;
    }

    public void locationClicked(View view) {
        startActivity(new Intent(this, SetLocationActivity.class));
    }

    /** The name row: signed out, it signs in (the signed-in fan's account screen, fragment.myaxs, is not in the sources). */
    public void accountClicked(View view) {
        if (!getDatastore().isUserLoggedIn()) {
            switchContentFragment(R.id.side_menu_sign_in);
        }
    }

    /** A menu row was tapped: its id (set from the menu's ids) names the screen to show. */
    public void slidingMenuItemClicked(View view) {
        switchContentFragment(view.getId());
    }

    /**
     * Shows the screen that the side menu's id names in the content area: 0 (no row) the home dashboard, My Events;
     * sign-in and sign-up open their activities. Messages (notifications.views.MessagesCenterFragment) is not in the
     * sources, so its id shows nothing.
     */
    public void switchContentFragment(int id) {
        if (id == R.id.side_menu_sign_in) {
            startActivity(new Intent(this, SignInActivity.class));
        } else if (id == R.id.side_menu_sign_up) {
            startActivity(new Intent(this, SignUpActivity.class));
        } else if (id == R.id.hamburger_menu_my_events) {
            FragmentUtils.openFragment(this, R.id.content, new MyEventsFragment(), false);
        } else if (id == 0) {
            FragmentUtils.openFragment(this, R.id.content, new DashFragment(), false);
        }
    }
}
