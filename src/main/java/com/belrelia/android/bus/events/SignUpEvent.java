/*
 * Holds a sign-up outcome as public fields: token, edited user info response and an exception.
 */
package com.belrelia.android.bus.events;

import com.belrelia.android.api.responses.AccessTokenBundle;
import com.belrelia.android.api.responses.UserInfoEditResponse;

public class SignUpEvent {
  public AccessTokenBundle token;
  public UserInfoEditResponse userInfo;
  public Exception exception;
}
