/*
 * Contract for attaching a user identity and then turning on push.
 */
package com.belrelia.android.api.push;

import com.belrelia.android.api.identity.models.UserIdentity;

public interface AXSPushClient {

	void setIdentity(UserIdentity identity);

	void enablePush();

}
