/*
 * Runs API requests in the background, chosen by an integer api_type extra, and reports results by
 * posting objects on the Otto Bus instead of returning them. onHandleIntent hands each intent to
 * an ApiServiceTask whose background method calls executeIntent, which dispatches to one private
 * handler per type; each handler reads its arguments from the intent's extras Bundle. The handlers
 * share the injected API client, the Datastore holding the signed-in user, token and some cached
 * responses, the content provider tables for orders and followed events, and the object cache for
 * notifications. Most handlers report exceptions to the ErrorReporter and then post either nothing
 * or a response flagged as an error.
 */
package com.belrelia.android.api;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.belrelia.android.api.events.UserIdentityCreatedEvent;
import com.belrelia.android.api.identity.models.IdentityLocation;
import com.belrelia.android.api.identity.models.MusicUploadResponse;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.models.Category;
import com.belrelia.android.api.models.CommunicationsInfo;
import com.belrelia.android.api.models.Customer;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.IPLocationInfo;
import com.belrelia.android.api.models.ManageTicketServiceHelper;
import com.belrelia.android.api.models.MetaInfo;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.models.Sponsor;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.api.models.Video;
import com.belrelia.android.api.requests.SignUpRequest;
import com.belrelia.android.api.responses.AccessTokenBundle;
import com.belrelia.android.api.responses.BaseResponse;
import com.belrelia.android.api.responses.EventAlertResponse;
import com.belrelia.android.api.responses.EventResponse;
import com.belrelia.android.api.responses.ExternalSignInResponse;
import com.belrelia.android.api.responses.ForgotPasswordResponse;
import com.belrelia.android.api.responses.HomeResponse;
import com.belrelia.android.api.responses.PerformerResponse;
import com.belrelia.android.api.responses.TicketUpdateResponse;
import com.belrelia.android.api.responses.UserInfoEditResponse;
import com.belrelia.android.api.responses.UserNotificationsResponse;
import com.belrelia.android.api.responses.VenueResponse;
import com.belrelia.android.api.responses.VideoResponse;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.events.EventObject;
import com.belrelia.android.bus.events.HomeObject;
import com.belrelia.android.bus.events.PerformerObject;
import com.belrelia.android.bus.events.SearchObject;
import com.belrelia.android.bus.events.SignInEvent;
import com.belrelia.android.bus.events.SignUpEvent;
import com.belrelia.android.bus.events.VenuesObject;
import com.belrelia.android.core.errors.ErrorReporter;
import com.belrelia.android.notifications.UserNotificationsProvider;
import com.belrelia.android.notifications.models.DeleteNotificationsResponse;
import com.belrelia.android.notifications.models.DeletedNotificationsCountDto;
import com.belrelia.android.notifications.models.ReadNotificationsResponse;
import com.belrelia.android.notifications.models.UpdatedNotificationsCountDto;
import com.belrelia.android.notifications.models.UserNotificationCountsDto;
import com.belrelia.android.notifications.models.UserNotificationDto;
import com.belrelia.android.notifications.models.UserNotificationType;
import com.belrelia.android.persistence.cache.AXSObjectCache;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.tickets.TicketRefreshReason;
import com.belrelia.android.tickets.TicketsProvider;
import com.belrelia.android.tickets.models.Ticket;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.widget.AXSAsyncTask;
import com.google.gson.Gson;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Handler for sending out web requests in the background and publishing the results via the Otto event bus.
 */
public class AXSApiService extends IntentService {

	/**
	 * Log tag shared by most handlers; a few log under literal tags such as "AXSApiService" or
	 * "API_Service" instead.
	 */
	private static String TAG = "AXS API";

    /**
     * Cache key template for notification pages. Its six %s slots take userId, appId, type, rows,
     * page and includePublic in that order, so two requests share an entry only when all six
     * match.
     */
    private static final String CACHE_KEY_NOTIFICATIONS_FORMAT = "GET_NOTIFICATIONS_CACHE_KEY:%s:%s:%s:%s:%s:%s";

	/**
	 * Set by the constructor's inject call; package-private so the injection adapter can assign
	 * them directly.
	 */
	@Inject AXSApi api;
    @Inject Datastore mDatastore;
    @Inject UserNotificationsProvider userNotificationsProvider;
    @Inject TicketsProvider ticketsProvider;
    @Inject Bus eventBus;
    @Inject AXSObjectCache cache;
    @Inject ErrorReporter errorReporter;

	/**
	 * Injection happens in the constructor, so the Application returned by AXSApp.getApplication()
	 * must already exist when the system creates this service; every field is set before any
	 * intent is handled.
	 */
	public AXSApiService() {
		super("AXSApiService");
        AXSApp.getApplication().inject(this);
	}

	/**
	 * Returns null because the service is only started with intents, never bound.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * Instead of doing the work on the IntentService worker thread itself, passes the intent to a
	 * new ApiServiceTask that executeOnThreadPool runs.
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		new ApiServiceTask().executeOnThreadPool(intent);
	}

	/**
	 * Carries one intent into executeIntent from doInBackground; it returns nothing because each
	 * handler publishes its own result on the bus.
	 */
	private class ApiServiceTask extends AXSAsyncTask<Intent, Void, Void> {
		@Override protected Void doInBackground(Intent... params) {
			Intent intent = params[0];
			executeIntent(intent);
			return null;
		}
	}

	/**
	 * api_type defaults to -1 when the extra is absent. Values with no case, including -1, 15, 21
	 * and 26, do nothing but write the start and finish logs. Every case passes the extras Bundle
	 * to one handler, except 40, which takes no arguments.
	 */
	private void executeIntent(Intent intent) {
		int api_type = intent.getIntExtra("api_type", -1);
		Log.v("AXSApiService", String.format("Executing API %s", api_type));
		switch (api_type) {
		case 0: // Get All Events
			getEvents(intent.getExtras());
			break;
		case 1: // Get My Events
			getMyEvents(intent.getExtras());
			break;
		case 2: // Get Browse by categories Events
			getBrowseEvents(intent.getExtras());
			break;
		case 3: // Get Venues
			getVenues(intent.getExtras());
			break;
		case 4: // Get Venue Events
			getVenueEvents(intent.getExtras());
			break;
		case 5: // Get Performer Events
			getPerformerEvents(intent.getExtras());
			break;
		case 6: // Get Search Result	
			search(intent.getExtras());
			break;
		case 7: // Get Event		
			getEvent(intent.getExtras());
			break;
		case 8: // Get Performer		
			getPerformer(intent.getExtras());
			break;
		case 9: // Sign in
			signIn(intent.getExtras());
			break;
		case 10: // Order History
			getOrderHistory(intent.getExtras());
			break;
		case 11: // Related Events
			getRelatedEvents(intent.getExtras());
			break;			
		case 12: // Sign up
			signUp(intent.getExtras());
			break;
		case 13: // Update user info
			infoUpdate(intent.getExtras());
			break;
		case 14: // Pass change update
			changePassword(intent.getExtras());
			break;
		case 16: // Category
			getCategories(intent.getExtras());
			break;
		case 17: // disconnect
			disconnect(intent.getExtras());
			break;
		case 18: // CommunicationsPreferences
			getCommunicationsPrefs(intent.getExtras());
			break;
		case 19: // CommunicationsPreferences
			setCommunicationsPrefs(intent.getExtras());
			break;
		case 20: // Change ticket statuses
			changeTicketStatus(intent.getExtras());
			break;		
		case 22: // forgot password
			forgotPassword(intent.getExtras());
			break;	
		case 23: // add event
			addEvent(intent.getExtras());
			break;
		case 24: // remove event 
			removeEvent(intent.getExtras());
			break;
		case 25: // get followed events 
			getFollowedEvents(intent.getExtras());
			break;
		case 27:
			signInExternal(intent.getExtras());
			break;
		case 28:
			getVerizonVideos(intent.getExtras());
			break;
		case 29:
			getLiveVideo(intent.getExtras());
			break;
        case 30:
            getUserNotifications(intent.getExtras());
            break;
        case 31:
            getUserNotification(intent.getExtras());
            break;
        case 32:
            getUserNotificationsCounts(intent.getExtras());
            break;
        case 33:
            deleteUserNotifications(intent.getExtras());
            break;
        case 34:
            markUserNotificationsRead(intent.getExtras());
            break;
        case 35:
            createUserIdentity(intent.getExtras());
            break;
        case 36:
            setIdentityLocation(intent.getExtras());
            break;
        case 37:
            uploadMusicLibrary(intent.getExtras());
            break;
        case 38:
            refreshAccessToken(intent.getExtras());
            break;
        case 39:
            getHomeEvents(intent.getExtras());
            break;
        case 40:
            getSponsors();
            break;
        case 41:
            getUserInfo(intent.getExtras());
            break;
		}
		Log.v("AXSApiService", String.format("Finished API %s", api_type));
	}

    /**
     * Fetches the profile for the access_token extra. Only when both the profile and a
     * refresh_token extra exist does it store the profile and the token pair, link the identity
     * and start this service again with api_type 13. That second intent carries the profile as
     * JSON under "item" with no userToken or password, so infoUpdate sends it through
     * setPreferences and then reloads the stored user. Failures are printed but neither reported
     * nor posted.
     */
    private void getUserInfo(Bundle intent) {
        try {
            String accessToken = intent.getString("access_token");
            String refreshToken = intent.getString("refresh_token");
            UserInfo userInfo = api.getUserInfo(intent.getString("access_token"));
            if (userInfo != null && refreshToken != null) {
                mDatastore.setUserInfo(userInfo);
                AccessTokenBundle token = AccessTokenBundle.tokenWithAccessToken(accessToken, refreshToken);
                mDatastore.setUserAccessToken(token);
                associateAXSUserIdentity(userInfo);
                Intent updateIntent = new Intent(this, AXSApiService.class);
                updateIntent.putExtra("api_type", 13);
                updateIntent.putExtra("item", new Gson().toJson(userInfo));
                startService(updateIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	/**
	 * Posts a ForgotPasswordResponse unless the API returns null. A thrown exception becomes a
	 * response with error set and the message as its description; the "" + prefix turns a null
	 * message into the text "null" instead of failing.
	 */
	private void forgotPassword(Bundle intent) {
		ForgotPasswordResponse result = null;
		try {
			result = api.forgotEmail(intent.getString("email"));
		} catch (Exception e) {
            errorReporter.report(e);
			result = new ForgotPasswordResponse();
			result.error = true;
			result.errorDescription = "" + e.getMessage();
			Log.e(TAG, "" + e.getMessage());
		}
		if(result != null){
			eventBus.post(result);
		}

	}

	/**
	 * Passes page, query, cat_id and the optional location to searchEvents; missing int extras
	 * read as 0. On success the result is wrapped in a SearchObject with the caller's identifier
	 * extra; on failure nothing is posted, so subscribers get no reply at all.
	 */
	private void search(Bundle intent) {
		BaseResponse result = null;
		Location location = (Location) intent.getParcelable("location");
		try {
			result = api.searchEvents(intent.getInt("page"),
					intent.getString("query"), intent.getInt("cat_id"),
					location);
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new SearchObject(result, intent.getInt("identifier")));
		}
	}

	/**
	 * A location extra is needed because its latitude and longitude are read inside the try; a
	 * missing one throws there and is reported like any other failure. The VenueResponse is posted
	 * wrapped with the identifier, and nothing is posted on failure.
	 */
	private void getVenues(Bundle intent) {
		VenueResponse result = null;
		Location l = (Location) intent.getParcelable("location");
		try {
			result = api.getVenues(intent.getInt("page"), l.getLatitude(),
					l.getLongitude());
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new VenuesObject(result, intent.getInt("identifier")));
		}
	}

	/**
	 * Same pattern as getVenues, calling getEventList with a null fourth argument; a missing
	 * location also ends in no post.
	 */
	private void getEvents(Bundle intent) {
		EventResponse result = null;
		Location l = (Location) intent.getParcelable("location");
		try {
			result = api.getEventList(intent.getInt("page"), l.getLatitude(),
					l.getLongitude(),null);

		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new EventObject(result, intent.getInt("identifier")));
		}

	}

    /**
     * Unlike the other list handlers, this one always posts. A fresh HomeResponse replaces the
     * copy in the Datastore; a null result or any exception falls back to a HomeObject built from
     * whatever getHomeEvents returns.
     */
    private void getHomeEvents(Bundle intent){
        HomeResponse result = null;
        Location l = (Location) intent.getParcelable("location");
        try {
            // The home list is requested with the stored user's id as text, or an empty string
            // when no user is stored.
            String userId = "";
            UserInfo userInfo = mDatastore.getUserInfo();
            if (userInfo != null) {
                userId = Integer.toString(mDatastore.getUserInfo().id);
            }
            result = api.getHomeEventList(userId,l);

        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, "" + e.getMessage());
        }

        HomeObject homeObject;
        if (result != null) {
            mDatastore.setHomeEvents(result);
            homeObject = new HomeObject(result, intent.getInt("identifier"));
        } else {
            HomeResponse cached = mDatastore.getHomeEvents();
            homeObject = new HomeObject(cached, intent.getInt("identifier"));
        }

        eventBus.post(homeObject);
    }

	/**
	 * Fetches a page of events for venue_id and posts it wrapped with the identifier; failures
	 * post nothing.
	 */
	private void getVenueEvents(Bundle intent) {
		EventResponse result = null;
		try {
			result = api.getEventsByVenue(intent.getInt("page"),
					intent.getString("venue_id"));

		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new EventObject(result, intent.getInt("identifier")));
		}

	}

	/**
	 * Mirrors getVenueEvents, keyed by performer_id instead of venue_id.
	 */
	private void getPerformerEvents(Bundle intent) {
		EventResponse result = null;
		try {
			result = api.getEventsByPerformer(intent.getInt("page"),
					intent.getString("performer_id"));

		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new EventObject(result, intent.getInt("identifier")));
		}

	}

	/**
	 * Filters by the cat_id_array categories, the optional location, the startDate and endDate
	 * strings and a row count; a missing rows extra reads as 0 and is passed on unchanged.
	 */
	private void getBrowseEvents(Bundle intent) {
		EventResponse result = null;
		Location location = (Location) intent.getParcelable("location");

		try {
			result = api.getEventsByCategory(intent.getInt("page"),
					intent.getIntArray("cat_id_array"),location,
					intent.getString("startDate"),intent.getString("endDate"),intent.getInt("rows"));
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new EventObject(result, intent.getInt("identifier")));
		}

	}

	/**
	 * Syncs the user's orders into the content provider and posts a BaseResponse whose success
	 * means some orders need their tickets refreshed, not that the request worked. With no stored
	 * user it posts success false at once. Otherwise meta.total counts fetched orders with at
	 * least one product; for example, three orders where one has no products give total 2 and two
	 * rows to insert.
	 */
	private void getMyEvents(Bundle intent) {
		UserInfo userInfo = mDatastore.getUserInfo();
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.success = false;
        baseResponse.meta = new MetaInfo();
		if (userInfo == null) {
			eventBus.post(baseResponse);
		} else {
            // Remembered so later steps can tell whether the signed-in user changed while the
            // request was running.
            int userid = userInfo.id;
            List<Order> response = null;
            try {
                response = api.getOrderHistory(intent.getInt("userId"),
                        intent.getString("query"));
            } catch (Exception e) {
                // A failed request is logged and flagged as error but not sent to the
                // ErrorReporter; the response is still posted below with total 0.
                Log.e(TAG, "getMyEvents", e);
                baseResponse.error = true;
            }

            HashMap<String, String> ordersToRefresh = new HashMap<String, String>();
            if (response != null && !response.isEmpty()) {
                List<ContentValues> values = new ArrayList<ContentValues>();

                // Loads every stored order from TICKET_URI into a map keyed by orderId so each
                // fetched order can be compared with its previous copy; an order not stored yet
                // looks up as null.
                Cursor c = getContentResolver().query(AXSProvider.TICKET_URI, AXSProvider.Order.PROJECTION_ALL, null, null, null);
                HashMap<String, Order> existingOrders = new HashMap<String, Order>();
                while (c.moveToNext()) {
                    Order existingOrder = new Order(c);
                    existingOrders.put(existingOrder.orderId, existingOrder);
                }
                c.close();
                for (Order order : response) {
                    if (order.products.size() > 0) {

                        values.add(order.toContentValues(api.getGson(), intent.getString("query")));

                        baseResponse.meta.total++;

                        // Refresh checks run only for the "future" query; other queries just store
                        // their rows. Any reason other than NO_REFRESH_REQUIRED adds the order's
                        // id and number to the refresh map.
                        if ("future".equals(intent.getString("query"))) {
                            Order existingOrder = existingOrders.get(order.orderId);
                            TicketRefreshReason refreshReason = ticketsProvider.doTicketsNeedRefresh(existingOrder, order);

                            if (refreshReason != TicketRefreshReason.NO_REFRESH_REQUIRED) {
                                Log.v(TAG, String.format("Order %s needs refresh because of %s", order.orderNumber, refreshReason));
                                ordersToRefresh.put(order.orderId, order.orderNumber);
                            }
                        }
                    }
                }

                // Reads the stored user again and writes to ORDER_URI only if the same user is
                // still signed in, so orders fetched for one account are not saved after a
                // sign-out or account switch during the request.
                userInfo = mDatastore.getUserInfo();
                if (userInfo != null && userInfo.id == userid && values.size() > 0) {
                    getContentResolver().bulkInsert(AXSProvider.ORDER_URI, values.toArray(new ContentValues[values.size()]));
                }
            }

            // success is true only when at least one order was marked for refresh; an empty or
            // failed fetch posts false.
            boolean hasRefreshedOrders = !ordersToRefresh.isEmpty();
            baseResponse.success = hasRefreshedOrders;
            eventBus.post(baseResponse);

            // The same user check guards the refresh scheduling, which runs only after the
            // response has been posted.
            userInfo = mDatastore.getUserInfo();
            if (hasRefreshedOrders && userInfo != null && userInfo.id == userid) {
                // Schedule a background refresh of the outdated orders
                ticketsProvider.scheduleTicketRefresh(this, ordersToRefresh);
            }
		}
	}

	/**
	 * Stores the fetched event in the Datastore before posting it, so the stored copy is already
	 * current when subscribers react.
	 */
	private void getEvent(Bundle intent) {
		EventResponse result = null;
		try {
			result = api.getEvent(intent.getString("query"));

		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
            mDatastore.setEvent(result);
			eventBus.post(new EventObject(result, intent.getInt("identifier")));
		}

	}
	
	/**
	 * Posts the performer wrapped with the identifier; failures post nothing.
	 */
	private void getPerformer(Bundle intent) {
		PerformerResponse result = null;
		try {
			result = api.getPerformer(intent.getString("query"));

		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new PerformerObject(result, intent.getInt("identifier")));
		}

	}

	/**
	 * Posts a new ArrayList copy of the categories and then stores the returned list in the
	 * Datastore; failures post and store nothing.
	 */
	private void getCategories(Bundle intent) {
		List<Category> result = null;
		try {
			result = api.getCategories();
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (result != null) {
			eventBus.post(new ArrayList<Category>(result));
            mDatastore.setCategories(result);
		}
	}

	/**
	 * Looks up preferences for the userId extra and posts them as an ArrayList; nothing is posted
	 * on failure.
	 */
	private void getCommunicationsPrefs(Bundle intent) {
		List<CommunicationsInfo> result = null;
		try {
			result = api.getCommunicationsPrefs(intent.getInt("userId"));
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, ""+e.getMessage());
		}

		if (result != null) {
			eventBus.post(new ArrayList<CommunicationsInfo>(result));
		}
	}

	/**
	 * Sends the item extra as the new preferences for userId. Nothing is posted either way, so
	 * callers get no confirmation through the bus.
	 */
	private void setCommunicationsPrefs(Bundle intent) {
		try {
			api.setCommunicationsPrefs(intent.getInt("userId"), intent.getString("item"));
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, ""+e.getMessage());
		}
	}

	/**
	 * Without a social account id it signs in by email and password and fetches the profile only
	 * if the returned token is valid. With one it loads that account's profile, sets its active
	 * flag to the opposite of is_disconnect and signs in with the user id and the social id. A
	 * SignInEvent is always posted, with error set and the localized sign-in failure text if
	 * anything threw.
	 */
	private void signIn(Bundle intent) {
		SignInEvent signInEvent = new SignInEvent();
		String facebookId = intent.getString("facebookId");
		try {
			if (facebookId == null) {
				signInEvent.token = api.signIn(intent.getString("email"),
						intent.getString("password"));
				if (signInEvent.token.isValid()) {
					signInEvent.userInfo = api.getUserInfo(signInEvent.token.accessToken);
				}
			} else {
				signInEvent.userInfo = api.getFacebookUserInfo(facebookId);
				if (signInEvent.userInfo != null) {
					// is_disconnect defaults to false, so an ordinary sign-in marks the account
					// active; disconnect forwards its own is_disconnect value, whose default there
					// is true.
					signInEvent.userInfo.social.facebook.active = !intent.getBoolean("is_disconnect", false);
					signInEvent.token = api.signIn(signInEvent.userInfo.id.intValue(), facebookId);
				}
			}
		} catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
			errorReporter.report(e);
			signInEvent.error = true;
			signInEvent.errorDescription = getString(com.belrelia.android.R.string.sign_in_fail);
		}

		// User and token are stored only when both exist and the token is valid, so a failed
		// attempt never overwrites an existing session.
		if (signInEvent.userInfo != null && signInEvent.token != null && signInEvent.token.isValid()) {
      mDatastore.setUserInfo(signInEvent.userInfo);
			mDatastore.setUserAccessToken(signInEvent.token);
            associateAXSUserIdentity(signInEvent.userInfo);
		}

		eventBus.post(signInEvent);
	}

	/**
	 * Fetches all orders for userId with a null query and posts them as an ArrayList without
	 * touching the content provider, unlike getMyEvents.
	 */
	private void getOrderHistory(Bundle intent) {
        List<Order> response = null;
		try {
			response = api.getOrderHistory(
					intent.getInt("userId"), null);
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, "" + e.getMessage());
		}

		if (response != null) {
			eventBus.post(new ArrayList<Order>(response));
		}
	}

	/**
	 * Always posts: the empty EventResponse stays in place if the request throws, and exceptions
	 * are logged but not reported.
	 */
	private void getRelatedEvents(Bundle intent) {
		EventResponse response = new EventResponse();
		Location location = (Location) intent.getParcelable("location");
		try {
			response = api.getRelatedEvents(intent.getString("item"),
					intent.getString("event_id"), location);
		} catch (Exception e) {
			Log.e(TAG, ""+e.getMessage());
		}

		eventBus.post(new EventObject(response, intent.getInt("identifier")));
	}

	/**
	 * Builds the account request from the userData JSON, fills in its location, creates the
	 * account and, when the server returns a user id, signs in, stores token and profile and links
	 * the identity. A SignUpEvent is always posted, carrying any exception thrown along the way.
	 * The request's location object must already exist because its fields are assigned directly.
	 */
	private void signUp(Bundle intent) {
		SignUpEvent event = new SignUpEvent();
		try {
			Gson gson = new Gson();
			SignUpRequest userToCreate = gson.fromJson(intent.getString("userData"), SignUpRequest.class);
			Location location = (Location) intent.getParcelable("location");

			// locationFound turns true as soon as the geocoder call returns, even with no
			// addresses, so the IP lookup runs only when the geocoder is unavailable, no location
			// was given or geocoding threw IOException.
			boolean locationFound = false;
			if (Geocoder.isPresent() && location != null) {
				Geocoder geocoder = new Geocoder(this, Locale.getDefault());
				try {
					List<Address> addresses = geocoder.getFromLocation(
							location.getLatitude(), location.getLongitude(), 1);
					if (addresses != null && !addresses.isEmpty()) {
						Address address = addresses.get(0);
						// A postal code the user entered wins over the geocoded one; city and
						// coordinates are always replaced by the geocoder's values.
						if (TextUtils.isEmpty(userToCreate.location.postalCode)) {
							userToCreate.location.postalCode = address.getPostalCode();
						}
						userToCreate.location.city = address.getLocality();
						userToCreate.location.latitude = address.getLatitude();
						userToCreate.location.longitude = address.getLongitude();
					}
					locationFound = true;
				} catch (IOException e) {
					// Geocoding failed, fall back to the IP based lookup below
				}
			}

			// The IP-based lookup overwrites city and coordinates but leaves the postal code as
			// entered.
			if (!locationFound) {
				IPLocationInfo info = api.getLocationInfoByIP();
				userToCreate.location.city = info.city;
				userToCreate.location.latitude = info.latitude;
				userToCreate.location.longitude = info.longitude;
			}

			// A userToken extra selects the createAccount overload that takes it.
			if (intent.containsKey("userToken")) {
				event.userInfo = api.createAccount(userToCreate, intent.getString("userToken"));
			} else {
				event.userInfo = api.createAccount(userToCreate);
			}

			if (event.userInfo.id != null) {
				UserInfo userInfo = event.userInfo;

				// Copies the entered password onto the returned profile when one was given,
				// because the email branch below signs in with userInfo.password.
				if (!TextUtils.isEmpty(userToCreate.password)) {
					userInfo.password = userToCreate.password;
				}

				// A profile with social data signs in with the user id and its social account id;
				// otherwise it signs in by email and password.
				if (userInfo.social != null) {
					event.token = api.signIn(userInfo.id.intValue(), userInfo.social.facebook.id);
				} else {
					event.token = api.signIn(userInfo.email, userInfo.password);
				}

				// The new token is stored before calling getUserInfo without a token argument, and
				// the profile it returns replaces event.userInfo.
				mDatastore.setUserAccessToken(event.token);
				event.userInfo = api.getUserInfo();
				mDatastore.setUserInfo(event.userInfo);
                associateAXSUserIdentity(event.userInfo);
			}
		} catch (Exception e) {
			Log.e(TAG, "Error during sign up:", e);
			event.exception = e;
			errorReporter.report(e);
		}

		eventBus.post(event);
	}


	/**
	 * Updates the profile from the item JSON with an optional userToken and an optional password
	 * check. When a password extra is given it is first checked by signing in with the stored
	 * user's email, so a stored user is required; a null profile for that token posts an
	 * incorrect-password error and stops. After a successful update the same password signs in
	 * again with the email the server returned, and the new token is stored.
	 */
	private void infoUpdate(Bundle intent) {
		UserInfoEditResponse response = new UserInfoEditResponse();
		String token = intent.getString("userToken");
		try {
			if(intent.containsKey("password")) {
				AccessTokenBundle atb = api.signIn(mDatastore.getUserInfo().email, intent.getString("password"));
				if(api.getUserInfo(atb.accessToken) == null) {
					response.error = true;
					response.errorDescription = getString(com.belrelia.android.R.string.incorrect_password);
					eventBus.post(response);
					return;
				}
			}

			Gson gson = new Gson();
			UserInfo userInfo = gson.fromJson(intent.getString("item"), UserInfo.class);
			response = api.setPreferences(userInfo, token);
			// A server-side error is posted from the main looper one second later instead of at
			// once, and the method returns; a non-null userToken marks it acceptedTicket first.
			if(response.error) {
				if(token != null) 
					response.acceptedTicket = true;
				final UserInfoEditResponse fResponse = response;

				Handler handler = new Handler(Looper.getMainLooper());
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						eventBus.post(fResponse);
					}
				}, 1000);
				return;
			}
			
			if(intent.containsKey("password")) {
				AccessTokenBundle accessTokenBundle = api.signIn(response.email, intent.getString("password"));
				mDatastore.setUserAccessToken(accessTokenBundle);
			}
		} catch (Exception e) {
			// Any exception, including one from the password check sign-in, posts an error
			// response with the exception message and stops.
			errorReporter.report(e);
			response = new UserInfoEditResponse();
			response.error = true;
			response.errorDescription = e.getMessage();
			eventBus.post(response);
			return;
		}

		Log.e("infoUpdate", response.error + " " + response.id + " " + token);
		
		// With a userToken the response is marked acceptedTicket and the stored user is left
		// alone. Without one the profile is reloaded, stored and linked, and a null stored profile
		// suppresses the post entirely. An exception during the reload is only logged, and the
		// response is still posted.
		if (token != null) {
			response.acceptedTicket = true;
		} else {
			try {
				mDatastore.setUserInfo(api.getUserInfo());
				UserInfo userInfo = mDatastore.getUserInfo();
				associateAXSUserIdentity(userInfo);
				if (userInfo != null) {
					response.setUserInfo(userInfo);
				} else {
					response = null;
				}
			} catch (Exception e) {
				Log.e(TAG, "error:", e);
			}
		}

		if (response != null) {
			eventBus.post(response);
		}

	}

	/**
	 * Posts one UserInfoEditResponse either way. A response with error set, or whose
	 * errorDescription is "true" in any letter case, counts as a wrong old password and gets the
	 * localized incorrect-password text; otherwise the stored profile is refreshed. The userId
	 * extra is read as a string here, not an int.
	 */
	private void changePassword(Bundle intent) {
		UserInfoEditResponse response = new UserInfoEditResponse();

		try {
			response = api.changePassword(intent.getString("userId"),
					intent.getString("pass_old"), intent.getString("pass_new"));

			if (response.error || "true".equalsIgnoreCase(response.errorDescription)) { 
				response.error = true;
				response.errorDescription = getString(com.belrelia.android.R.string.incorrect_password);
			} else {
				mDatastore.setUserInfo(api.getUserInfo());
			}
		} catch (Exception e) {
			Log.e(TAG, "Error during sign up:", e);
			errorReporter.report(e);
			response = new UserInfoEditResponse();
			response.error = true;
			response.errorDescription = e.getMessage();
		}

		eventBus.post(response);

	}

	/**
	 * Saves the profile from item through setPreferences, parsed with the API client's Gson. When
	 * an is_disconnect key is present and the user is not native, it also calls changePassword
	 * with the user id as both id and old password, then runs signIn on this thread with a bundle
	 * of password, social id and disconnect flag; with a non-null social id that takes signIn's
	 * social branch and posts a SignInEvent before this handler posts. The profile is then
	 * reloaded into the response and the Datastore; an exception skips the reload, is reported,
	 * and the last response set is still posted.
	 */
	private void disconnect(Bundle intent) {
		UserInfo userInfo = api.getGson().fromJson(intent.getString("item"), UserInfo.class);
		UserInfoEditResponse response = new UserInfoEditResponse();
		try {
			response = api.setPreferences(userInfo, null);

			if(intent.containsKey("is_disconnect") && (!userInfo.isNative)) { 
				response = api.changePassword(Integer.toString(userInfo.id), Integer.toString(userInfo.id), userInfo.password);
				Bundle bundle = new Bundle();
				bundle.putString("password", userInfo.password);
				bundle.putString("facebookId", userInfo.social.facebook.id);
				bundle.putBoolean("is_disconnect", intent.getBoolean("is_disconnect", true));
				signIn(bundle);
			}

			userInfo = api.getUserInfo();
			response.setUserInfo(userInfo);
			mDatastore.setUserInfo(userInfo);
		} catch (Exception e) {
			errorReporter.report(e);
		}
		if (response != null) {
			eventBus.post(response);
		}
	}

	/**
	 * Applies status to the seats held by ManageTicketServiceHelper and posts the last
	 * TicketUpdateResponse with newStatus set, or nothing if no request returned a response.
	 * Order, customer and seats are all read before recycle() is called on the helper. A stored
	 * user is required, since its id is read before any request.
	 */
	private void changeTicketStatus(Bundle intent) {
		TicketUpdateResponse response = null;
		String status = intent.getString("status");
		int userId = mDatastore.getUserInfo().id;
		String userIdAsString = Integer.toString(userId);
		Order order = ManageTicketServiceHelper.getInstance().getOrder();
		Customer customer = ManageTicketServiceHelper.getInstance().getCustomer();
		List<Order.Seat> seats = ManageTicketServiceHelper.getInstance().getSeats();
		ManageTicketServiceHelper.getInstance().recycle();
		Order.Seat revokedSeat = null;
		List<Order.Seat> forwardedSeats = new ArrayList<Order.Seat>();
		// For "Forwarded", each seat is sent separately with the customer, seats with a non-error
		// response are collected, and response ends up holding the last result that did not throw.
		// Any other status sends only the first seat, without a customer.
		if ("Forwarded".equals(status)) {
			for (Order.Seat seat : seats) {
				try {
          response = api.changeTicketStatus(userIdAsString, order, status, seat, customer);
					if (response != null && !response.error) {
						forwardedSeats.add(seat);
					}
				} catch (Exception e) {
					Log.e("changeTicketStatus", ""+e.getMessage(), e);
				}
			}
		} else {
			revokedSeat = seats.get(0);
			try {
				response = api.changeTicketStatus(userIdAsString, order, status, revokedSeat, null);
			} catch (Exception e) {
				Log.e("changeTicketStatus", ""+e.getMessage(), e);
			}
		}

		if (response != null) {

			// Local changes are applied only when that last response has no error.
			if (!response.error) {
				if ("Forwarded".equals(status)) {
					// Matches forwarded seats to the order's tickets by fulfillmentId, sets their
					// barcode status to 2 and attaches the customer, then rewrites the whole order
					// under TICKET_URI with the "future" query.
					HashSet<String> forwardedItems = new HashSet<String>();
					for (Order.Seat seat : forwardedSeats) {
						forwardedItems.add(seat.fulfillmentId);
					}

					for (Ticket ticket : order.getTickets()) {
						Order.Seat seat = ticket.getSeat();
						if (forwardedItems.contains(seat.fulfillmentId)) {
							seat.barcode.statusId = 2;
							seat.barcode.customer = customer;
						}	
					}

					getContentResolver().insert(AXSProvider.TICKET_URI,order.toContentValues(api.getGson(), "future"));
				} else if ("Revoked".equals(status)) {
					// A revoked seat whose barcode status is 3 becomes 123 and any other becomes 1
					// before the order is rewritten.
					if(revokedSeat.barcode.statusId == 3){
						revokedSeat.barcode.statusId = 123;
					}else {
						revokedSeat.barcode.statusId = 1;
					}
					getContentResolver().insert(AXSProvider.TICKET_URI,order.toContentValues(api.getGson(), "future"));
					
					// Schedule a delayed refresh of the order when the seat has no fulfillment id
					if (TextUtils.isEmpty(revokedSeat.fulfillmentId)) {
						HashMap<String, String> orders = new HashMap<String, String>();
						orders.put(order.orderId, order.orderNumber);
						// Passes 8000L as the delay argument, unlike getMyEvents, which uses the
						// overload without one.
						ticketsProvider.scheduleTicketRefresh(this, orders, 8000L);
					}
				}
			}

			response.newStatus = status;
			eventBus.post(response);
		}
	}

	/**
	 * event_id must be a decimal integer string: the parse runs before the try, so a bad value
	 * propagates instead of being reported. A stored user is needed for its id, and nothing is
	 * posted either way.
	 */
	private void addEvent(Bundle intent){
		int event_id = Integer.parseInt(intent.getString("event_id"));
		try{
			api.addEventAlerts(mDatastore.getUserInfo().id, event_id);
		}catch(Exception e){
			errorReporter.report(e);
			Log.e("API_Service",""+e.getMessage());
		}
	}

	/**
	 * The local FOLLOWING_URI row is deleted only after the remote removal returns, so a failed
	 * request leaves it in place.
	 */
	private void removeEvent(Bundle intent){
		int event_id = Integer.parseInt(intent.getString("event_id"));
		try{
			api.removeEventAlerts(mDatastore.getUserInfo().id, event_id);
			getContentResolver().delete(AXSProvider.FOLLOWING_URI,"event_id=?",new String[]{Integer.toString(event_id)});
		}catch(Exception e){
			errorReporter.report(e);
			Log.e("API_Service",""+e.getMessage());
		}
	}

	/**
	 * Posts the alert response, then fetches and posts the full event list for the alert's events
	 * and inserts each non-null event into FOLLOWING_URI. Exceptions are only logged, not
	 * reported, and rows already inserted stay.
	 */
	private void getFollowedEvents(Bundle intent){
		try{
			EventAlertResponse eventAlertResponse = api.getEventAlerts(mDatastore.getUserInfo().id);
			eventBus.post(eventAlertResponse);
			if(eventAlertResponse != null) {			
				EventResponse response = api.getEventList(eventAlertResponse.eventAlert.events);
				eventBus.post(response);
				for(Event e : response.events){
					if(e != null){
						ContentValues values = e.toContentValues(api.getGson());
						getContentResolver().insert(AXSProvider.FOLLOWING_URI,values);
					}
				}
			}		
		}catch(Exception e){
			Log.e("API_SERVICE",""+e.getMessage());
		}
	}

	/**
	 * Posts one ExternalSignInResponse on every path. A missing or empty email, password or
	 * serviceName fails before any request with "Invalid arguments"; a token whose error field is
	 * set copies that error; a thrown exception also sets exception, which is set only on that
	 * path.
	 */
	private void signInExternal(Bundle intent){
		ExternalSignInResponse response = new ExternalSignInResponse();
		String email = intent.getString("email");
		String password = intent.getString("password");
		String serviceName = intent.getString("serviceName");
		if(email == null || password == null || serviceName == null || email.isEmpty() || password.isEmpty() || serviceName.isEmpty()){
			response.error = true;
			response.errorDescription = "Invalid arguments";
		}else{
			try{
				response.token = api.signInExternal(email, password, serviceName);
				if(response.token.error != null){
					response.error = true;
					response.errorDescription = response.token.error;
				}
			}catch(Exception e){
				errorReporter.report(e);
				response.error = true;
				response.exception = true;
				response.errorDescription = e.getLocalizedMessage();
			}
		}
		eventBus.post(response);
	}

	/**
	 * Posts one VideoResponse for the page, default 1. Expired or hidden videos are removed
	 * through the iterator, which allows removal during the loop; the rest get a formatted
	 * duration and are marked live when their category map has key "1". A null response or video
	 * list, or an exception, posts a response with error set and an errorMessage.
	 */
	private void getVerizonVideos(Bundle intent) {
		int page = intent.getInt("page", 1);
		VideoResponse response = null;
		try {
			
			response = api.getVerizonVideos(page);
      if (response != null && response.videos != null) {
        for (Iterator<Video> iter = response.videos.iterator(); iter.hasNext(); ) {
          Video vid = iter.next();
          if (vid.isExpired() || !vid.isVisible()) {
            iter.remove();
          } else {
            vid.duration = AXSUtils.formatDurationString(vid.duration);
            vid.live = vid.category != null && vid.category.containsKey("1");
          }
        }
        // The sort is stable, so live and non-live videos each keep their relative order.
        Collections.sort(response.videos, new Comparator<Video>() {
          // Live videos sort ahead of non-live ones; for example [A, B live, C, D live] becomes
          // [B, D, A, C].
          @Override public int compare(Video lhs, Video rhs) {
            if (lhs.live == rhs.live) return 0;
            return lhs.live ? -1 : 1;
          }
        });
      } else {
        response = new VideoResponse();
        response.error = true;
        response.errorMessage = "No videos found";
      }
		} catch (Exception e) {
			Log.e(TAG, e.getLocalizedMessage(), e);
            errorReporter.report(e);
			response = new VideoResponse();
			response.error = true;
			response.errorMessage = e.getLocalizedMessage();
		}

		eventBus.post(response);
	}

  /**
   * Posts the sponsor array only when the request returns; on failure nothing is posted.
   */
  private void getSponsors() {
    Sponsor[] response = null;
    try {
      response = api.getSponsors();
      eventBus.post(response);
    } catch (Exception e) {
      Log.e(TAG, e.getLocalizedMessage(), e);
      errorReporter.report(e);
    }
  }

	/**
	 * Checks only the first video of the page and posts it, marked live, when its category map has
	 * key "1"; otherwise nothing is posted. It does not filter expired or hidden videos first.
	 */
	private void getLiveVideo(Bundle intent) {
		int page = intent.getInt("page", 1);
		VideoResponse response = null;
		try {
			response = api.getVerizonVideos(page);

            if (response.videos != null && response.videos.size() > 0) {
                Video vid = response.videos.get(0);
                if (vid.category != null && vid.category.containsKey("1")) {
                    vid.live = true;
                    eventBus.post(vid);
                }
            }
		} catch (Exception e) {
            errorReporter.report(e);
			Log.e(TAG, e.getLocalizedMessage(), e);
		}
	}

    /**
     * userId and app_id are checked with containsKey so an absent extra is sent as null instead of
     * getInt's default of 0. page defaults to 1 and count to 10.
     */
    private void getUserNotifications(Bundle intent) {
        Integer userId = null;
        if (intent.containsKey("userId")) {
            userId = intent.getInt("userId");
        }
        String appId = null;
        if (intent.containsKey("app_id")) {
            appId = intent.getString("app_id");
        }
        final int page = intent.getInt("page", 1);
        final int rows = intent.getInt("count", 10);
        final boolean includePublic = intent.getBoolean("includePublic", false);
        UserNotificationType type = (UserNotificationType) intent.getSerializable("type");

        UserNotificationsResponse response = null;
        try {
            response = api.getUserNotifications(userId, appId, type, rows, page, includePublic);
            // For example userId 5, no app_id or type, 10 rows, page 1 and includePublic false
            // give "GET_NOTIFICATIONS_CACHE_KEY:5:null:null:10:1:false".
            String cacheKey = String.format(Locale.US, CACHE_KEY_NOTIFICATIONS_FORMAT, userId, appId, type, rows, page, includePublic);
            if (response != null) {
                // Keeps only notifications whose requiresFeatures are all supported, then caches
                // the filtered response with a time one hour ahead.
                List<UserNotificationDto> supportedNotifications = new ArrayList<UserNotificationDto>();
                for (UserNotificationDto dto : response.notifications) {
                    if (userNotificationsProvider.areAllFeaturesSupported(dto.requiresFeatures)) {
                        supportedNotifications.add(dto);
                    }
                }
                response.notifications = supportedNotifications;

                cache.put(cacheKey, response, DateTime.now().plusHours(1));
            } else {
                // A null result falls back to the cached page for the same key and then to an
                // empty list; a thrown exception skips the post entirely.
                response = (UserNotificationsResponse) cache.get(cacheKey);
                if (response == null) {
                    response = new UserNotificationsResponse();
                    response.notifications = new ArrayList<UserNotificationDto>();
                }
            }
            eventBus.post(response);
        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Does nothing without a notification_id extra; otherwise posts the single notification if the
     * API returns one.
     */
    private void getUserNotification(Bundle intent) {
        Integer userId = null;
        if (intent.containsKey("userId")) {
            userId = intent.getInt("userId");
        }
        String appId = null;
        if (intent.containsKey("app_id")) {
            appId = intent.getString("app_id");
        }
        String notificationId = intent.getString("notification_id", null);
        UserNotificationDto response = null;
        if (notificationId != null) {
            try {
                response = api.getUserNotification(userId, appId, notificationId);
                if (response != null) {
                    eventBus.post(response);
                }
            } catch (Exception e) {
                errorReporter.report(e);
                Log.e(TAG, e.getLocalizedMessage(), e);
            }
        }
    }

    /**
     * Posts the counts for the optional userId and app_id; failures post nothing.
     */
    private void getUserNotificationsCounts(Bundle intent) {
        Integer userId = null;
        if (intent.containsKey("userId")) {
            userId = intent.getInt("userId");
        }
        String appId = null;
        if (intent.containsKey("app_id")) {
            appId = intent.getString("app_id");
        }

        try {
            UserNotificationCountsDto counts = api.getUserNotificationsCounts(userId, appId);
            eventBus.post(counts);
        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Wraps the server's deleted count together with the requested notification_id list, so
     * subscribers receive the ids along with the count.
     */
    private void deleteUserNotifications(Bundle intent) {
        Integer userId = null;
        if (intent.containsKey("userId")) {
            userId = intent.getInt("userId");
        }
        String appId = null;
        if (intent.containsKey("app_id")) {
            appId = intent.getString("app_id");
        }
        List<String> notificationIds = intent.getStringArrayList("notification_id");

        try {
            DeletedNotificationsCountDto count = api.deleteUserNotifications(userId, appId, notificationIds);
            DeleteNotificationsResponse response = new DeleteNotificationsResponse(count, notificationIds);
            eventBus.post(response);
        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Same flow as deleteUserNotifications, but marks the ids read and posts a
     * ReadNotificationsResponse.
     */
    private void markUserNotificationsRead(Bundle intent) {
        Integer userId = null;
        if (intent.containsKey("userId")) {
            userId = intent.getInt("userId");
        }
        String appId = null;
        if (intent.containsKey("app_id")) {
            appId = intent.getString("app_id");
        }
        List<String> notificationIds = intent.getStringArrayList("notification_id");

        try {
            UpdatedNotificationsCountDto count = api.markUserNotificationsRead(userId, appId, notificationIds);
            ReadNotificationsResponse response = new ReadNotificationsResponse(count, notificationIds);
            eventBus.post(response);
        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }

    /**
     * Creates the identity for the push_id token, starts linking the stored user's id on a
     * separate thread, and posts UserIdentityCreatedEvent only for a non-null identity.
     */
    private void createUserIdentity(Bundle intent) {
        String pushNotificationToken = intent.getString("push_id");
        try {
            UserIdentity response = api.createIdentity(pushNotificationToken);
            associateAXSUserIdentity(mDatastore.getUserInfo());
            if (response != null) {
                UserIdentityCreatedEvent event = new UserIdentityCreatedEvent(response);
                eventBus.post(event);
            }
        } catch (Exception e) {
            errorReporter.report(e);
            Log.e(TAG, e.getLocalizedMessage(), e);
        }
    }
    /**
     * Requires a location extra. The coordinates are always sent, while city, country code, postal
     * code and state are added only if reverse geocoding finds an address; a geocoding IOException
     * is reported and the coordinates alone are sent. The upload happens only when the Datastore
     * holds a user identity.
     */
    private void setIdentityLocation(Bundle intent) {
        Location location = (Location) intent.getParcelable("location");
        double lat = location.getLatitude();
        double lon = location.getLongitude();

        Geocoder geocoder = new Geocoder(this, Locale.getDefault());
        IdentityLocation identityLocation = new IdentityLocation();
        identityLocation.latitude = lat;
        identityLocation.longitude = lon;

        try {
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                identityLocation.city = address.getLocality();
                identityLocation.country = address.getCountryCode();
                identityLocation.postalCode = address.getPostalCode();
                identityLocation.state = address.getAdminArea();
            }
        } catch (IOException e) {
            errorReporter.report(e);
        }

        try {
            if (mDatastore.getUserIdentity() != null) {
                api.setUserIdentityLocation(identityLocation);
            }
        } catch (Exception e) {
            errorReporter.report(e);
        }
    }

    /**
     * Runs only when a user identity is stored; a null response is logged as an error, otherwise
     * the uploaded song count is logged. Nothing is posted.
     */
    private void uploadMusicLibrary(Bundle intent) {
        try {
            if (mDatastore.getUserIdentity() != null) {
                MusicUploadResponse response = api.uploadMusicLibrary();
                if (response == null) {
                    Log.e(TAG, "Error uploading music library");
                } else {
                    Log.v(TAG, String.format("Uploaded %s songs", response.getNumSongsUploaded()));
                }
            }
        } catch (Exception e) {
            errorReporter.report(e);
        }
    }

    /**
     * Failures are reported; nothing is posted and no result is read back.
     */
    private void refreshAccessToken(Bundle intent) {
        try {
            api.refreshAccessToken();
        } catch (Exception e) {
            errorReporter.report(e);
        }
    }

    /**
     * Skips a null profile or id, and otherwise calls associateUserIdentity on a new thread so the
     * caller does not wait for the request. Errors inside that thread are only logged; the
     * ErrorReporter sees only failures to create or start the thread.
     */
    private void associateAXSUserIdentity(UserInfo userInfo) {
        if (userInfo != null) {
            final Integer userId = userInfo.id;
            if (userId != null) {
                try {
                    Thread mThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                api.associateUserIdentity(userId);
                            } catch (Exception e) {
                                Log.e(TAG, e.getLocalizedMessage(), e);
                            }
                        }
                    });
                    mThread.start();
                } catch (Exception e) {
                    errorReporter.report(e);
                }
            }
        }
    }
}
