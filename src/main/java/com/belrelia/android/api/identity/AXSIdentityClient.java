package com.belrelia.android.api.identity;

import com.belrelia.android.api.identity.models.IdentityLocation;
import com.belrelia.android.api.identity.models.MusicUploadResponse;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.identity.models.UserSong;

import java.util.List;

/**
 * The AXSIdentityClient provides access to identifying anonymous user identities and associating them
 * with AXS users.
 *
 * For information about how to obtain an instance of this client, {@link AXSIdentityClientFactory}.
 */
public interface AXSIdentityClient
{

    /**
     * Registers the device with AXS and returns an identity used for anonymous calls to the
     * AXS platform.  At this point, the identity is still anonymous, but it can be "promoted" by
     * invoking associateAXSUser(int)
     *
     * @param urbanAirshipPushId Client should pass null for this value.
     * @return An identity.  If null is returned, then there was an error.
     */
    UserIdentity createIdentity(String urbanAirshipPushId);

    /**
     * Associates the current identity with the given AXS user.
     *
     * @param axsUserId AXS user ID.
     * @return An identity.  If null is returned, then there was an error.
     */
    UserIdentity associateAXSUser(int axsUserId);

    /**
     * Upload location to AXS.
     *
     * @param location IdentityLocation.
     * @return True if the location was successfully uploaded.
     */
    boolean setIdentityLocation(IdentityLocation location);

    /**
     * Sets the UserIdentity for this client.
     *
     * @param userIdentity UserIdentity to set the existing identity to.
     */
    void setIdentity(UserIdentity userIdentity);

    /**
     * Upload music playlist to AXS.
     *
     * This does not validate that the user has agreed to share his/her music library.
     *
     * @param userSongs List of songs representing the user's music library.
     * @return MusicUploadResponse object which includes the number of songs uploaded, or null on error.
     */
    MusicUploadResponse uploadMusic(List<UserSong> userSongs);
}
