package com.belrelia.android.api.usercontext;

import android.content.Context;

/**
 * Factory for creating the different UserContext clients.
 */
public class AXSUserContextClientFactory {

    /**
     * Always returns the Gimbal client.
     */
    public static AXSUserContextClient create(Context context) {
        return new GimbalUserContextClient(context);
    }
}
