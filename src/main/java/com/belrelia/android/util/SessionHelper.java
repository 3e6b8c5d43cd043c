/*
 * Ends the signed-in session: signOut() wipes stored user data, cached account rows and WebView
 * cookies, and signOutAndGoToHome() does the same, then shows a toast and reopens the main screen.
 * As a singleton it keeps the application context and Datastore it was built with.
 */
package com.belrelia.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.CookieManager;
import android.widget.Toast;

import com.belrelia.android.R;
import com.belrelia.android.activity.main.AXSMainActivity;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.dagger.ForApplication;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.persistence.provider.AXSProvider;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SessionHelper {

	private final Context context;
	private final Datastore datastore;

	@Inject
	public SessionHelper(@ForApplication Context context, Datastore datastore, AnalyticsProvider analyticsProvider) {
		this.context = context;
		this.datastore = datastore;
	}


	/**
	 * Clears preferences first (search history, user info, access token), then deletes every row
	 * under the ticket, order and following content URIs, then drops WebView cookies so a later
	 * web page starts signed out.
	 */
	public void signOut() {
		datastore.clearSearchHistory();
		datastore.setUserInfo(null);
		datastore.setUserAccessToken(null);
				
		// remove data
		context.getContentResolver().delete(AXSProvider.TICKET_URI, null, null);
		context.getContentResolver().delete(AXSProvider.ORDER_URI, null, null);
		context.getContentResolver().delete(AXSProvider.FOLLOWING_URI, null, null);

		//remove cookies
		CookieManager.getInstance().removeAllCookie();
	}

	public void signOutAndGoToHome(Activity activity) {
		
		signOut();
		
		// Sets a fade animation for the coming activity switch and shows the logged-out toast
		// before leaving.
		activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		Toast.makeText(activity, R.string.you_logged_out, Toast.LENGTH_SHORT).show();
		
		Intent intent = new Intent(activity, AXSMainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.finish();
		activity.startActivity(intent);

		// Cookies are cleared again after the activity switch, this time together with session
		// cookies.
		CookieManager cookieManager = CookieManager.getInstance(); 
		cookieManager.removeAllCookie();
		cookieManager.removeSessionCookie();
	}

}
