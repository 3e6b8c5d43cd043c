/*
 * Implements the messages API by building per-user notification paths and sending GET, DELETE and
 * PUT calls through the shared HTTP client, each carrying the identity's access token as a
 * parameter. setIdentity must run first: every API method checks the stored identity and throws
 * IllegalStateException while it is null. The user segment of each path comes from getId, which
 * prefers the numeric user id over the app id. Responses are parsed into model classes, and
 * fetched notification lists are narrowed to MESSAGE entries.
 */
package com.belrelia.android.api.messages;

import android.text.TextUtils;

import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.messages.models.DeletedUserNotificationsCount;
import com.belrelia.android.api.messages.models.MessageUserNotification;
import com.belrelia.android.api.messages.models.MessageUserNotificationsResponse;
import com.belrelia.android.api.messages.models.UpdatedUserNotificationsCount;
import com.belrelia.android.api.messages.models.UserNotification;
import com.belrelia.android.api.messages.models.UserNotificationCounts;
import com.belrelia.android.api.messages.models.UserNotificationType;
import com.belrelia.android.api.messages.models.UserNotificationsResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Default implementation for accessing AXS Messages API.
 */
final class AXSMessagesClientImpl implements AXSMessagesClient {

    private static final String PARAM_PAGE = "page";
    private static final String PARAM_ROWS = "rows";
    private static final String PARAM_NOTIFICATION_TYPE = "type";
    private static final String PARAM_ACCESS_TOKEN = "access_token";

    private final AXSHttpClient httpClient;
    /**
     * Null until setIdentity is first called, and replaced on each later call; every request
     * method reads it.
     */
    private UserIdentity identity;

    public AXSMessagesClientImpl(AXSHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    @Override
    public void setIdentity(UserIdentity identity) {
        this.identity = identity;
    }

    @Override
    public MessageUserNotificationsResponse getMessages(int rows, int page) {
        assertIdentityNotNull();

        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_ACCESS_TOKEN, identity.getAccessToken());
        parameters.put(PARAM_NOTIFICATION_TYPE, UserNotificationType.MESSAGE);
        parameters.put(PARAM_PAGE, page);
        parameters.put(PARAM_ROWS, rows);

        // Locale.US fixes the formatting locale here; the other methods format with the default
        // locale.
        String path = String.format(Locale.US, "/v1/users/%s/notifications", getId());
        UserNotificationsResponse rsp = httpClient.get(path, parameters, false, UserNotificationsResponse.class);

        List<MessageUserNotification> messages = new ArrayList<>();
        // A null response or null list yields an empty result rather than null. Entries the
        // deserializer returned as null, or of another type, are dropped, so 10 returned rows with
        // 2 unknown types give 8 messages.
        if (rsp != null && rsp.notifications != null) {
            for (UserNotification notification : rsp.notifications) {
                if (notification != null && notification.type == UserNotificationType.MESSAGE) {
                    // The cast holds because the registered deserializer maps MESSAGE only to
                    // MessageUserNotification.
                    messages.add((MessageUserNotification) notification);
                }
            }
        }
        return new MessageUserNotificationsResponse(messages);
    }

    @Override
    public MessageUserNotification getMessage(String id) {
        assertIdentityNotNull();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_ACCESS_TOKEN, identity.getAccessToken());

        String path = String.format("/v1/users/%s/notifications/%s", getId(), id);
        UserNotification notification = httpClient.get(path, parameters, false, UserNotification.class);
        // Returns null both when nothing was parsed and when the notification is not a MESSAGE.
        return notification != null && notification.type == UserNotificationType.MESSAGE ?
                (MessageUserNotification) notification : null;
    }

    @Override
    public UserNotificationCounts getCounts() {
        assertIdentityNotNull();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_ACCESS_TOKEN, identity.getAccessToken());

        String path = String.format("/v1/users/%s/notifications/count", getId());
        return httpClient.get(path, parameters, false, UserNotificationCounts.class);
    }

    @Override
    public DeletedUserNotificationsCount deleteMessages(List<String> ids) {
        assertIdentityNotNull();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_ACCESS_TOKEN, identity.getAccessToken());

        // Several ids share one path segment joined by semicolons, so [a, b] becomes
        // .../notifications/a;b, and an empty list gives an empty segment.
        String path = String.format("/v1/users/%s/notifications/%s", getId(), TextUtils.join(";", ids));
        DeletedUserNotificationsCount rsp = httpClient.delete(path, parameters, null, false,
                DeletedUserNotificationsCount.class);
        return rsp;
    }

    @Override
    public UpdatedUserNotificationsCount markMessageAsRead(List<String> ids) {
        assertIdentityNotNull();

        Map<String, Object> parameters = new HashMap<>();
        parameters.put(PARAM_ACCESS_TOKEN, identity.getAccessToken());

        // Uses the same semicolon-joined id segment as deleteMessages followed by /read, sent as a
        // PUT.
        String path = String.format("/v1/users/%s/notifications/%s/read", getId(), TextUtils.join(";", ids));
        UpdatedUserNotificationsCount rsp = httpClient.put(path, parameters, null, false,
                UpdatedUserNotificationsCount.class);
        return rsp;
    }

    private void assertIdentityNotNull() {
        if (identity == null) {
            throw new IllegalStateException("Identity must be set before calling this method");
        }
    }

    private String getId() {
        // A user id of 42 gives the segment "42"; when the user id is null the app id is used
        // instead, and if that is also null String.format writes "null" into the path.
        return identity.getAxsUserId() != null ? identity.getAxsUserId().toString() : identity.getAxsAppId();
    }
}
