/*
 * Contract that hands out the user context, identity and push clients and selects the backend
 * environment.
 */
package com.belrelia.android.sdk;

import com.belrelia.android.api.identity.AXSIdentityClient;
import com.belrelia.android.api.push.AXSPushClient;
import com.belrelia.android.api.usercontext.AXSUserContextClient;
import com.belrelia.android.config.Environment;

public interface SdkClientManager {
    public AXSUserContextClient getUserContextClient();

    public AXSIdentityClient getIdentityClient();

    public AXSPushClient getPushClient();

    public void setEnvironment(Environment environment);
}
