package com.belrelia.android.api.messages.models;

import java.io.Serializable;

/**
 * Holds the number of deleted user notifications.
 *
 */
public class DeletedUserNotificationsCount implements Serializable {

}
