package com.belrelia.android.notifications;

import java.util.List;

/**
 * Tells which notifications the app can show: those whose required features it supports.
 */
public interface UserNotificationsProvider {

    boolean areAllFeaturesSupported(List<String> features);
}
