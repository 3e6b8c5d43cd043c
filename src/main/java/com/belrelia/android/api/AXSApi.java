/*
 * Builds each API request by turning method arguments into an ordered parameter map and, when
 * needed, a JSON body, then hands path, parameters, body and a flag to the shared HTTP client,
 * which decodes the reply into the requested type. Calls for the signed-in user go through
 * withToken, which appends the stored access token; sign-in calls use params alone, and
 * refreshAccessToken writes the new token back to the datastore. Identity calls build a fresh
 * identity client each time, seed it with the stored identity and store any identity it returns.
 * Parameters whose value is null are dropped, so optional filters are simply left off.
 */
package com.belrelia.android.api;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.provider.MediaStore;

import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.identity.AXSIdentityClientFactory;
import com.belrelia.android.api.identity.models.IdentityLocation;
import com.belrelia.android.api.identity.models.MusicUploadResponse;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.identity.models.UserSong;
import com.belrelia.android.api.models.Category;
import com.belrelia.android.api.models.CommunicationsInfo;
import com.belrelia.android.api.models.Customer;
import com.belrelia.android.api.models.IPLocationInfo;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.models.Sponsor;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.api.requests.SignUpRequest;
import com.belrelia.android.api.responses.AccessTokenBundle;
import com.belrelia.android.api.responses.EventAlertResponse;
import com.belrelia.android.api.responses.EventResponse;
import com.belrelia.android.api.responses.ForgotPasswordResponse;
import com.belrelia.android.api.responses.HomeResponse;
import com.belrelia.android.api.responses.PerformerResponse;
import com.belrelia.android.api.responses.SearchEventResponse;
import com.belrelia.android.api.responses.SuggestionResponse;
import com.belrelia.android.api.responses.TicketUpdateResponse;
import com.belrelia.android.api.responses.UserInfoEditResponse;
import com.belrelia.android.api.responses.UserNotificationsResponse;
import com.belrelia.android.api.responses.VenueResponse;
import com.belrelia.android.api.responses.VideoResponse;
import com.belrelia.android.core.http.AXSHttpClient;
import com.belrelia.android.dagger.ForApplication;
import com.belrelia.android.notifications.models.DeletedNotificationsCountDto;
import com.belrelia.android.notifications.models.UpdatedNotificationsCountDto;
import com.belrelia.android.notifications.models.UserNotificationCountsDto;
import com.belrelia.android.notifications.models.UserNotificationDto;
import com.belrelia.android.notifications.models.UserNotificationType;
import com.belrelia.android.persistence.prefs.Datastore;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's client for the AXS API, over the app's HTTP client. Calls for the signed-in user send
 * the stored access token; identity calls go through the identity client.
 */
@Singleton
public class AXSApi {

    /**
     * List<Order> captured once through an anonymous TypeToken, since a class literal cannot carry
     * the element type; both order-history calls share it.
     */
    private static final Type ORDERS = new TypeToken<List<Order>>() {}.getType();

    private final AXSHttpClient httpClient;
    private final Datastore datastore;
    /**
     * Application context, used to build identity clients and to query the device's media store.
     */
    private final Context context;

    @Inject
    public AXSApi(AXSHttpClient httpClient, Datastore datastore, @ForApplication Context context) {
        this.httpClient = httpClient;
        this.datastore = datastore;
        this.context = context;
    }

    /**
     * The Gson the HTTP client reads and writes the API's JSON with.
     */
    public Gson getGson() {
        // The same Gson the HTTP client decodes replies with, so bodies built by json() use the
        // same field names and adapters.
        return httpClient.getGson();
    }

    /**
     * Pairs up alternating key and value arguments into a LinkedHashMap, keeping call order and
     * skipping any pair whose value is null; keys must be Strings and the count even, or the loop
     * reads past the end and throws. Example: params("q", null, "page", 2) yields {page=2}.
     * Primitive ints and booleans are boxed, so they are never null and are always sent.
     */
    private static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new LinkedHashMap<String, Object>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            if (keysAndValues[i + 1] != null) {
                params.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * Same as params, then adds access_token from the stored token bundle last; with no stored
     * token the request goes out without one rather than failing here.
     */
    private Map<String, Object> withToken(Object... keysAndValues) {
        Map<String, Object> params = params(keysAndValues);
        AccessTokenBundle token = datastore.getUserAccessToken();
        if (token != null) {
            params.put("access_token", token.accessToken);
        }
        return params;
    }

    /**
     * Serialises the body with getGson() into a UTF-8 string entity; every JSON body is built here
     * except in setCommunicationsPrefs, which sends its string as given.
     */
    private HttpEntity json(Object body) {
        return new StringEntity(getGson().toJson(body), "UTF-8");
    }

    /**
     * Returns a boxed value or null, so a missing location makes params drop both lat and long
     * instead of throwing.
     */
    private static Object latitude(Location location) {
        return location == null ? null : location.getLatitude();
    }

    private static Object longitude(Location location) {
        return location == null ? null : location.getLongitude();
    }

    // Events, venues and performers

    public SearchEventResponse searchEvents(int page, String query, int categoryId, Location location) throws IOException {
        // categoryId 0 is mapped to null and so left off; for example categoryId 0 with a null
        // location sends only q (when non-null) and page.
        return httpClient.get("/events/search", params("q", query, "page", page, "cat_id", categoryId == 0 ? null : categoryId,
                "lat", latitude(location), "long", longitude(location)), false, SearchEventResponse.class);
    }

    public SuggestionResponse getSearchSuggestions(String query, Location location) throws IOException {
        return httpClient.get("/search/suggest", params("q", query, "lat", latitude(location), "long", longitude(location)), false, SuggestionResponse.class);
    }

    public VenueResponse getVenues(int page, double latitude, double longitude) throws IOException {
        return httpClient.get("/venues", params("page", page, "lat", latitude, "long", longitude), false, VenueResponse.class);
    }

    public EventResponse getEventList(int page, double latitude, double longitude, String query) throws IOException {
        return httpClient.get("/events", params("page", page, "lat", latitude, "long", longitude, "q", query), false, EventResponse.class);
    }

    /**
     * Joins the ids with commas, the first without a leading comma: [3, 7, 9] becomes "3,7,9". An
     * empty list still sends ids as an empty string, since only null values are dropped.
     */
    public EventResponse getEventList(List<Integer> eventIds) throws IOException {
        StringBuilder ids = new StringBuilder();
        for (Integer id : eventIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return httpClient.get("/events", params("ids", ids.toString()), false, EventResponse.class);
    }

    public HomeResponse getHomeEventList(String userId, Location location) throws IOException {
        return httpClient.get("/home", params("user_id", userId, "lat", latitude(location), "long", longitude(location)), false, HomeResponse.class);
    }

    public EventResponse getEventsByVenue(int page, String venueId) throws IOException {
        return httpClient.get("/venues/" + venueId + "/events", params("page", page), false, EventResponse.class);
    }

    public EventResponse getEventsByPerformer(int page, String performerId) throws IOException {
        return httpClient.get("/performers/" + performerId + "/events", params("page", page), false, EventResponse.class);
    }

    /**
     * Builds cat_ids the same way as the id list above; page and rows are always sent, while lat,
     * long and the two date strings drop out when null.
     */
    public EventResponse getEventsByCategory(int page, int[] categoryIds, Location location, String startDate, String endDate, int rows) throws IOException {
        StringBuilder ids = new StringBuilder();
        for (int id : categoryIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        return httpClient.get("/events", params("page", page, "cat_ids", ids.toString(), "lat", latitude(location), "long", longitude(location),
                "start_date", startDate, "end_date", endDate, "rows", rows), false, EventResponse.class);
    }

    public EventResponse getEvent(String eventId) throws IOException {
        // No query parameters here: null is passed in place of a map, as in the other lookups by
        // id below.
        return httpClient.get("/events/" + eventId, null, false, EventResponse.class);
    }

    public EventResponse getRelatedEvents(String performerId, String eventId, Location location) throws IOException {
        return httpClient.get("/events/" + eventId + "/related", params("performer_id", performerId, "lat", latitude(location), "long", longitude(location)), false, EventResponse.class);
    }

    public PerformerResponse getPerformer(String performerId) throws IOException {
        return httpClient.get("/performers/" + performerId, null, false, PerformerResponse.class);
    }

    public List<Category> getCategories() throws IOException {
        // A fresh TypeToken is made per call, as the generic list type cannot come from a class
        // literal.
        return httpClient.get("/categories", null, false, new TypeToken<List<Category>>() {}.getType());
    }

    public IPLocationInfo getLocationInfoByIP() throws IOException {
        return httpClient.get("/location", null, false, IPLocationInfo.class);
    }

    public VideoResponse getVerizonVideos(int page) throws IOException {
        return httpClient.get("/videos", params("page", page), false, VideoResponse.class);
    }

    public Sponsor[] getSponsors() throws IOException {
        // Decoded as an array, so no TypeToken is needed.
        return httpClient.get("/sponsors", null, false, Sponsor[].class);
    }

    // Sign-in and the user's account

    public AccessTokenBundle signIn(String email, String password) throws IOException {
        // The three sign-in overloads post to the same token path and differ only in grant_type
        // and credentials; they use params, not withToken, so no stored token is sent, and with no
        // entity the credentials go only in the parameter map.
        return httpClient.post("/oauth/token", params("grant_type", "password", "username", email, "password", password), null, true, AccessTokenBundle.class);
    }

    public AccessTokenBundle signIn(int userId, String facebookId) throws IOException {
        return httpClient.post("/oauth/token", params("grant_type", "facebook", "user_id", userId, "facebook_id", facebookId), null, true, AccessTokenBundle.class);
    }

    public AccessTokenBundle signInExternal(String email, String password, String serviceName) throws IOException {
        return httpClient.post("/oauth/token", params("grant_type", "external", "username", email, "password", password, "service", serviceName), null, true, AccessTokenBundle.class);
    }

    /**
     * Exchanges the stored refresh token for a new access token, which is stored.
     */
    public void refreshAccessToken() throws IOException {
        // Needs a stored token: with none, getUserAccessToken() yields null and reading
        // refreshToken throws before any request. If the post throws, the old token stays stored.
        AccessTokenBundle token = httpClient.post("/oauth/token", params("grant_type", "refresh_token", "refresh_token", datastore.getUserAccessToken().refreshToken), null, true, AccessTokenBundle.class);
        // Replaces the whole stored bundle, so later withToken calls send the new access token.
        datastore.setUserAccessToken(token);
    }

    public UserInfo getUserInfo(String accessToken) throws IOException {
        // Sends the token it is given, not the stored one, so it works even when no token has been
        // stored yet.
        return httpClient.get("/users/me", params("access_token", accessToken), true, UserInfo.class);
    }

    public UserInfoEditResponse getUserInfo() throws IOException {
        // Reads the same path as the overload above but with the stored token, decoding into the
        // edit response type.
        return httpClient.get("/users/me", withToken(), true, UserInfoEditResponse.class);
    }

    public UserInfo getFacebookUserInfo(String facebookId) throws IOException {
        return httpClient.get("/users/facebook/" + facebookId, null, true, UserInfo.class);
    }

    public UserInfoEditResponse createAccount(SignUpRequest request) throws IOException {
        return httpClient.post("/users", null, json(request), true, UserInfoEditResponse.class);
    }

    /**
     * Same JSON body as the overload above; it only adds user_token as a parameter, dropped when
     * null.
     */
    public UserInfoEditResponse createAccount(SignUpRequest request, String userToken) throws IOException {
        return httpClient.post("/users", params("user_token", userToken), json(request), true, UserInfoEditResponse.class);
    }

    public ForgotPasswordResponse forgotEmail(String email) throws IOException {
        return httpClient.post("/users/password/forgot", params("email", email), null, true, ForgotPasswordResponse.class);
    }

    public UserInfoEditResponse setPreferences(UserInfo userInfo, String userToken) throws IOException {
        // The path takes the id from userInfo itself and the whole object becomes the body;
        // user_token is dropped if null and access_token is appended after it.
        return httpClient.put("/users/" + userInfo.id, withToken("user_token", userToken), json(userInfo), true, UserInfoEditResponse.class);
    }

    public UserInfoEditResponse changePassword(String userId, String oldPassword, String newPassword) throws IOException {
        // Both passwords go as parameters next to the token, with no body.
        return httpClient.put("/users/" + userId + "/password", withToken("old_password", oldPassword, "new_password", newPassword), null, true, UserInfoEditResponse.class);
    }

    public List<CommunicationsInfo> getCommunicationsPrefs(int userId) throws IOException {
        return httpClient.get("/users/" + userId + "/communications", withToken(), true, new TypeToken<List<CommunicationsInfo>>() {}.getType());
    }

    public void setCommunicationsPrefs(int userId, String preferences) throws IOException {
        // The preferences string becomes the body unchanged, without passing through Gson;
        // Void.class means no reply value is used.
        httpClient.put("/users/" + userId + "/communications", withToken(), new StringEntity(preferences, "UTF-8"), true, Void.class);
    }

    // Orders, tickets and event alerts

    public List<Order> getOrderHistory(int userId, String query) throws IOException {
        // Both order-history calls share this path and the ORDERS type; this one filters by q,
        // dropped when null.
        return httpClient.get("/users/" + userId + "/orders", withToken("q", query), true, ORDERS);
    }

    public List<Order> getOrderHistoryWithTickets(int userId, int dpi) throws IOException {
        // Asks for tickets too; tickets=true and dpi are always sent.
        return httpClient.get("/users/" + userId + "/orders", withToken("tickets", true, "dpi", dpi), true, ORDERS);
    }

    public Order getOrder(int userId, String orderId, String orderNumber, int dpi) throws IOException {
        return httpClient.get("/users/" + userId + "/orders/" + orderId, withToken("order_number", orderNumber, "dpi", dpi), true, Order.class);
    }

    public TicketUpdateResponse changeTicketStatus(String userId, Order order, String status, Order.Seat seat, Customer customer) throws IOException {
        // A LinkedHashMap keeps the body keys in status, seat, customer order; unlike params, null
        // values are put in the map, and whether they appear in the JSON depends on the Gson's
        // null settings.
        Map<String, Object> body = new LinkedHashMap<String, Object>();
        body.put("status", status);
        body.put("seat", seat);
        body.put("customer", customer);
        // Only the order's orderId reaches the path; nothing else from order is sent.
        return httpClient.put("/users/" + userId + "/orders/" + order.orderId + "/tickets", withToken(), json(body), true, TicketUpdateResponse.class);
    }

    public void addEventAlerts(Integer userId, int eventId) throws IOException {
        // Adds an alert by posting event_id as a parameter; removal below instead puts the event
        // id in the path and uses delete.
        httpClient.post("/users/" + userId + "/alerts", withToken("event_id", eventId), null, true, Void.class);
    }

    public void removeEventAlerts(Integer userId, int eventId) throws IOException {
        httpClient.delete("/users/" + userId + "/alerts/" + eventId, withToken(), null, true, Void.class);
    }

    public EventAlertResponse getEventAlerts(Integer userId) throws IOException {
        return httpClient.get("/users/" + userId + "/alerts", withToken(), true, EventAlertResponse.class);
    }

    // Notifications

    public UserNotificationsResponse getUserNotifications(Integer userId, String appId, UserNotificationType type, int rows, int page, boolean includePublic) throws IOException {
        // userId and appId drop out when null; rows, page and includePublic are primitives and are
        // always sent; type is passed as the enum object for the HTTP client to render.
        return httpClient.get("/notifications", withToken("user_id", userId, "app_id", appId, "type", type, "rows", rows, "page", page,
                "include_public", includePublic), true, UserNotificationsResponse.class);
    }

    public UserNotificationDto getUserNotification(Integer userId, String appId, String notificationId) throws IOException {
        return httpClient.get("/notifications/" + notificationId, withToken("user_id", userId, "app_id", appId), true, UserNotificationDto.class);
    }

    public UserNotificationCountsDto getUserNotificationsCounts(Integer userId, String appId) throws IOException {
        return httpClient.get("/notifications/counts", withToken("user_id", userId, "app_id", appId), true, UserNotificationCountsDto.class);
    }

    public DeletedNotificationsCountDto deleteUserNotifications(Integer userId, String appId, List<String> notificationIds) throws IOException {
        // The id list is the JSON body of a delete here, and of a put when marking read below.
        return httpClient.delete("/notifications", withToken("user_id", userId, "app_id", appId), json(notificationIds), true, DeletedNotificationsCountDto.class);
    }

    public UpdatedNotificationsCountDto markUserNotificationsRead(Integer userId, String appId, List<String> notificationIds) throws IOException {
        return httpClient.put("/notifications/read", withToken("user_id", userId, "app_id", appId), json(notificationIds), true, UpdatedNotificationsCountDto.class);
    }

    // The user's identity

    private AXSIdentityClient identityClient() {
        // A new client is made on each call, so no identity state is kept in this object; only the
        // datastore carries the identity between calls.
        AXSIdentityClient client = AXSIdentityClientFactory.create(context);
        UserIdentity identity = datastore.getUserIdentity();
        // With no stored identity the client is returned unseeded, as before createIdentity has
        // run.
        if (identity != null) {
            client.setIdentity(identity);
        }
        return client;
    }

    /**
     * Creates the identity for the push token and stores it.
     */
    public UserIdentity createIdentity(String pushToken) {
        UserIdentity identity = identityClient().createIdentity(pushToken);
        // Only a non-null identity is stored, so a null result leaves any earlier stored identity
        // in place.
        if (identity != null) {
            datastore.setUserIdentity(identity);
        }
        return identity;
    }

    public void associateUserIdentity(Integer userId) {
        // Same store-if-non-null rule as createIdentity, so the identity returned for userId
        // replaces the stored one.
        UserIdentity identity = identityClient().associateAXSUser(userId);
        if (identity != null) {
            datastore.setUserIdentity(identity);
        }
    }

    public void setUserIdentityLocation(IdentityLocation location) {
        // Nothing is stored from this call.
        identityClient().setIdentityLocation(location);
    }

    /**
     * Uploads the songs of the device's music library.
     */
    public MusicUploadResponse uploadMusicLibrary() {
        List<UserSong> songs = new ArrayList<UserSong>();
        // The projection order fixes the column indexes read below: 0 artist, 1 title, 2 album.
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ALBUM}, null, null, null);
        // A null cursor leaves the list empty, and the empty list is still uploaded.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                UserSong song = new UserSong();
                song.artistName = cursor.getString(0);
                song.title = cursor.getString(1);
                song.albumName = cursor.getString(2);
                songs.add(song);
            }
            // Closed only after the loop has read every row.
            cursor.close();
        }
        return identityClient().uploadMusic(songs);
    }
}
