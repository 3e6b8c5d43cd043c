/*
 * Holds a sign-in outcome as public fields: an error flag and description, plus token and user
 * info.
 */
package com.belrelia.android.bus.events;

import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.api.responses.AccessTokenBundle;

public class SignInEvent {
  public boolean error;
  public String errorDescription;

  public AccessTokenBundle token;
  public UserInfo userInfo;
}
