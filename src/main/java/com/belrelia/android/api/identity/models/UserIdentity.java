/*
 * Holds an app id, an optional user id and an access token as a mutable serializable bean;
 * isLoggedIn is true only when both the user id and the access token are set.
 */
package com.belrelia.android.api.identity.models;

import java.io.Serializable;

/**
 * Model objects represent a user in the AXS platform.
 */
public class UserIdentity implements Serializable
{
    /**
     * Boxed so that null can mean no user is associated, which keeps an identity holding only an
     * app id anonymous.
     */
    private Integer axsUserId;

    private String axsAppId;

    private String accessToken;

    public Integer getAxsUserId()
    {
        return this.axsUserId;
    }

    public String getAxsAppId()
    {
        return this.axsAppId;
    }

    public String getAccessToken()
    {
        return this.accessToken;
    }

    public void setAxsUserId(Integer axsUserId)
    {
        this.axsUserId = axsUserId;
    }

    public void setAxsAppId(String axsAppId)
    {
        this.axsAppId = axsAppId;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public boolean isLoggedIn()
    {
        return (axsUserId != null && accessToken != null);
    }
}
