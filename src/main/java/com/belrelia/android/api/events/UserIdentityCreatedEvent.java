/*
 * Carries a newly created UserIdentity as an event payload; the constructor stores the reference
 * it is given and getIdentity returns that same object.
 */
package com.belrelia.android.api.events;

import com.belrelia.android.api.identity.models.UserIdentity;

public class UserIdentityCreatedEvent
{

    private UserIdentity identity;

    /**
     * C'tor
     * @param identity   UserIdentity
     */
    public UserIdentityCreatedEvent(UserIdentity identity)
    {
        this.identity = identity;
    }

    public UserIdentity getIdentity()
    {
        return this.identity;
    }
}
