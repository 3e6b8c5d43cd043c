/*
 * Static helpers that read push data from an Intent using fixed extra keys, for receivers handling
 * pushes.
 */
package com.belrelia.android.api.push;

import android.content.Intent;

public class AXSPushHelper {

    public static final String EXTRA_PUSH_TYPE = "com.belrelia.android.api.push.PUSHTYPE";
    public static final String EXTRA_PUSH_TEXT = "com.belrelia.android.api.push.ALERT";
    public static final String EXTRA_MESSAGE_ID = "com.belrelia.android.api.push.MESSAGE_ID";
    public static final String EXTRA_CAMPAIGN_ID = "com.belrelia.android.api.push.CID";
    public static final String EXTRA_ACTION_URL = "com.belrelia.android.api.push.URL";

    public static String ACTION_PUSH_RECEIVED = "com.belrelia.android.api.push.PUSH_RECEIVED";

    /**
     * Only the alert-text extra is checked, so an intent without it is not treated as an AXS push
     * even if the other extras are present.
     */
    public static boolean isAXSPush(Intent intent) {
        return intent.hasExtra(EXTRA_PUSH_TEXT);
    }

    /**
     * Each getter returns null when its extra is absent from the intent.
     */
    public static String getPushType(Intent intent) {
        return intent.getStringExtra(EXTRA_PUSH_TYPE);
    }

    public static String getText(Intent intent) {
        return intent.getStringExtra(EXTRA_PUSH_TEXT);
    }

    public static String getMessageId(Intent intent) {
        return intent.getStringExtra(EXTRA_MESSAGE_ID);
    }

    public static String getCampaignId(Intent intent) {
        return intent.getStringExtra(EXTRA_CAMPAIGN_ID);
    }

    public static String getActionUrl(Intent intent) {
        return intent.getStringExtra(EXTRA_ACTION_URL);
    }

}
