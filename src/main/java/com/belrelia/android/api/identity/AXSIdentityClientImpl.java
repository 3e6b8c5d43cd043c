/*
 * Implements the identity client by building request objects from device data, stored preferences
 * and AXSConfig, then posting them as JSON to identity endpoints with the config's access token as
 * a query parameter. createIdentity needs no prior state, but associateAXSUser,
 * setIdentityLocation and uploadMusic read the identity field and throw IllegalStateException
 * until setIdentity has stored one. No method here writes that field except setIdentity, so a
 * caller must pass an identity returned by createIdentity or associateAXSUser back through
 * setIdentity. Every response goes through one success check, and a response failing it yields
 * null or false.
 */
package com.belrelia.android.api.identity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.belrelia.android.api.core.AXSConfig;
import com.belrelia.android.api.core.JsonSerializer;
import com.belrelia.android.api.core.http.AXSHttpClient;
import com.belrelia.android.api.core.http.HttpUtils;
import com.belrelia.android.api.identity.models.IdentityLocation;
import com.belrelia.android.api.identity.models.MusicUploadResponse;
import com.belrelia.android.api.identity.models.UserIdentity;
import com.belrelia.android.api.identity.models.UserSong;
import com.belrelia.android.api.identity.requests.AssociateIdentityRequest;
import com.belrelia.android.api.identity.requests.CreateIdentityRequest;
import com.belrelia.android.api.identity.requests.SavePlaylistsRequest;
import com.belrelia.android.api.identity.requests.SetIdentityLocationRequest;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Package access. Only instantiated through AXSIdentityClientFactory.
 */
final class AXSIdentityClientImpl implements AXSIdentityClient
{

    private static final String TAG = "AXSIdentityClientImpl";

    /**
     * Preferences key under which the generated app id persists, so repeated createIdentity calls
     * on one install send the same id.
     */
    private static final String PROPERTY_APP_ID = "axs_app_id";

    private static final String PROPERTY_APP_VERSION = "app_version_code";

    private static final String PROPERTY_GCM_REGISTRATION_ID = "gcm_reg_id";

    private static final String PATH_REGISTER_IDENTITY_PUSH = "/v1/identity/%s/push/registration";
    /**
     * Filled by getUploadMusicLibraryPath, where %s takes either the app id or the user id.
     */
    private static final String PATH_IDENTITY_PLAYLIST = "/v1/identity/%s/playlist";
    private static final String PATH_USER_PLAYLIST = "/v1/users/%s/playlist";

    private final JsonSerializer jsonSerializer;
    private final AXSHttpClient httpClient;
    private final Context context;
    private final AXSConfig properties;

    /**
     * Written only by setIdentity; while it is null, the three calls that need an identity throw.
     */
    private UserIdentity identity;

    public AXSIdentityClientImpl(Context applicationContext,
            AXSHttpClient httpClient,
            AXSConfig properties,
            JsonSerializer jsonSerializer)
    {
        // Storing the application context keeps this long-lived client from holding a reference to
        // a shorter-lived context such as an activity.
        this.context = applicationContext.getApplicationContext();
        this.jsonSerializer = jsonSerializer;
        this.properties = properties;
        this.httpClient = httpClient;
    }

    @Override
    public UserIdentity createIdentity(String urbanAirshipPushId)
    {
        CreateIdentityRequest request = new CreateIdentityRequest();
        // getAppId generates and saves an id on first use, so this step may write to shared
        // preferences.
        request.axsAppId = getAppId();
        // getAppVersionName, getCarrier and getPhoneNumber log and return null when their lookup
        // fails, so those request fields may be null.
        request.appVersion = getAppVersionName();
        request.deviceUniqueId = getSecureId();
        request.deviceName = getDeviceName();
        request.carrier = getCarrier();
        request.urbanAirshipPushId = urbanAirshipPushId;
        request.phoneNumber = getPhoneNumber();
        request.clientId = properties.getClientId();

        Map<String,Object> queryString = new HashMap<>();
        queryString.put("access_token", properties.getAccessToken());

        JsonObject response = this.httpClient.post("/v1/identity",
                queryString,
                HttpUtils.toJsonEntity(request, jsonSerializer),
                false,
                JsonObject.class);

        UserIdentity userIdentity = null;
        // Only the app id goes into the returned identity; nothing is read from the response body,
        // so the user id and access token stay null.
        if (isCreateIdentitySuccessful(response))
        {
            userIdentity = new UserIdentity();
            userIdentity.setAxsAppId(request.axsAppId);
        }
        return userIdentity;
    }

    @Override
    public UserIdentity associateAXSUser(int axsUserId)
    {
        assertIdentityNotNull();

        final Map<String,Object> query = new HashMap<>();
        query.put("access_token", properties.getAccessToken());

        AssociateIdentityRequest request = new AssociateIdentityRequest();
        request.axsAppId = identity.getAxsAppId();
        // The numeric user id is sent as a string field, e.g. 42 becomes "42".
        request.userId = String.valueOf(axsUserId);
        request.clientId = properties.getClientId();

        JsonObject response = this.httpClient.post("/v1/identity/named",
                query,
                HttpUtils.toJsonEntity(request, jsonSerializer),
                false,
                JsonObject.class);

        UserIdentity userIdentity = null;
        // The result combines the stored app id with axsUserId, but the stored identity is left
        // unchanged; uploadMusic switches to the per-user path only after setIdentity receives
        // this result.
        if (isAssociateAXSUserSuccessful(response))
        {
            userIdentity = new UserIdentity();
            userIdentity.setAxsAppId(identity.getAxsAppId());
            userIdentity.setAxsUserId(axsUserId);
        }

        return userIdentity;
    }

    @Override
    public boolean setIdentityLocation(IdentityLocation location)
    {
        assertIdentityNotNull();

        final Map<String,Object> query = new HashMap<>();
        query.put("access_token", properties.getAccessToken());

        SetIdentityLocationRequest request = new SetIdentityLocationRequest();
        // Fields are copied one by one, so location must not be null; unset latitude and longitude
        // arrive as 0.0.
        request.axsAppId = this.identity.getAxsAppId();
        request.city = location.city;
        request.country = location.country;
        request.postalCode = location.postalCode;
        request.state = location.state;
        request.latitude = location.latitude;
        request.longitude = location.longitude;
        request.clientId = properties.getClientId();

        JsonObject response = this.httpClient.post("/v1/identity/location",
                query,
                HttpUtils.toJsonEntity(request, jsonSerializer),
                false,
                JsonObject.class);

        return isSetIdentityLocationSuccessful(response);
    }

    @Override
    public MusicUploadResponse uploadMusic(List<UserSong> userSongs)
    {
        assertIdentityNotNull();

        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("access_token", properties.getAccessToken());

        MusicUploadResponse musicUploadResponse = null;

        // An empty list skips the network call and reports zero songs; userSongs itself must not
        // be null, since isEmpty is called on it.
        if (!userSongs.isEmpty())
        {
            SavePlaylistsRequest request = new SavePlaylistsRequest();
            request.songs = userSongs;

            String path = getUploadMusicLibraryPath();
            JsonObject response = this.httpClient.post(path, queryParams, HttpUtils.toJsonEntity(request, jsonSerializer),
                    false, JsonObject.class);

            // The count is the size of the list sent, not a number read from the server: three
            // songs and a passing response give 3, a failing response gives null.
            if (isSavePlaylistsSuccessful(response))
                musicUploadResponse = new MusicUploadResponse(userSongs.size());
        }
        else
            musicUploadResponse = new MusicUploadResponse(0);

        return musicUploadResponse;
    }

    /**
     * Gets the path of the endpoint for uploading a user's music library.  If the identity has an AXS User,
     * then a different endpoint is used
     *
     * @return the endpoint path
     */
    private String getUploadMusicLibraryPath()
    {
        // With user id 42 set, this yields /v1/users/42/playlist; with no user id, the app id
        // fills the identity playlist path instead.
        return (identity.getAxsUserId() != null ?
                String.format(Locale.US, PATH_USER_PLAYLIST, identity.getAxsUserId()) :
                String.format(Locale.US, PATH_IDENTITY_PLAYLIST, identity.getAxsAppId()));
    }

    @Override
    public void setIdentity(UserIdentity userIdentity)
    {
        this.identity = userIdentity;
    }

    /**
     * Each per-operation check delegates to isResponseSuccessful, so all four operations apply the
     * same rule.
     */
    private static boolean isCreateIdentitySuccessful(JsonObject object) {
        return isResponseSuccessful(object);
    }

    private static boolean isSetIdentityLocationSuccessful(JsonObject object)
    {
        return isResponseSuccessful(object);
    }

    private static boolean isAssociateAXSUserSuccessful(JsonObject object)
    {
        return isResponseSuccessful(object);
    }

    private static boolean isSavePlaylistsSuccessful(JsonObject object)
    {
        return isResponseSuccessful(object);
    }

    private static boolean isResponseSuccessful(JsonObject jobject)
    {
        // A null response fails, a response without a success member passes, and otherwise that
        // member's boolean decides: {"success":false} fails while {} passes.
        return (jobject != null && (!jobject.has("success") || jobject.get("success").getAsBoolean()));
    }

    private SharedPreferences getPrefs()
    {
        // Private-mode preferences file holding the app id; getAppId reads and writes it only
        // through this name.
        return context.getSharedPreferences("com.belrelia.android.api.shared_preferences",
                Context.MODE_PRIVATE);
    }

    private String getAppId()
    {
        String appId = null;

        SharedPreferences prefs = getPrefs();

        // With no stored value, the id becomes "A-" plus a random UUID and is saved with apply,
        // which updates the in-memory preferences at once and writes to disk asynchronously.
        appId = prefs.getString(PROPERTY_APP_ID, null);
        if (appId == null)
        {
            appId = "A-" + UUID.randomUUID().toString();
            prefs.edit().putString(PROPERTY_APP_ID, appId).apply();
        }
        return appId;
    }

    private String getSecureId()
    {
        // The device's ANDROID_ID setting, sent as deviceUniqueId.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    private String getDeviceName()
    {
        return Build.MODEL;
    }

    private String getPhoneNumber()
    {
        String phoneNumber = null;
        try
        {
            // Any exception here, for example from a missing phone permission, is logged and
            // leaves the result null.
            TelephonyManager tManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneNumber = tManager.getLine1Number();
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error getting phone number.", e);
        }
        return phoneNumber;
    }

    private String getCarrier()
    {
        String carrierName = null;
        try
        {
            // Follows the same pattern as getPhoneNumber: a failure is logged and null is
            // returned.
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            carrierName = manager.getNetworkOperatorName();
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error getting carrier name.", e);
        }
        return carrierName;
    }

    private String getAppVersionName()
    {
        String packageVersion = null;
        try
        {
            // Flags 0 asks for no extra package data; only versionName is read, so the version
            // name rather than the version code is sent as appVersion.
            packageVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        }
        catch (Exception e)
        {
            Log.e(TAG, "Error getting package name.", e);
        }
        return packageVersion;
    }
    
    /**
     * Each method that dereferences identity calls this first, so a missing setIdentity call shows
     * up as IllegalStateException rather than NullPointerException.
     */
    private void assertIdentityNotNull()
    {
        if (this.identity == null)
            throw new IllegalStateException("Identity must be set before calling this method");
    }
}
