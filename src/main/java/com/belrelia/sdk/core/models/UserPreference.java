/*
 * Holds the user's profile and alert preferences as one shared static instance, persisted as Gson
 * JSON in the SDK's shared preferences. getInstance lazily restores that instance from the saved
 * JSON, or starts a blank one when nothing is saved. fetchUserPreferences, updateUserPreferences
 * and savePreference replace the shared instance and write it back to storage, while
 * clearPreference removes the stored JSON. The same storage also keeps a barcode token, which is
 * sent with each update and deleted after a successful one, plus a marker that records the email
 * of the last user flagged as launched.
 */
package com.belrelia.sdk.core.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrelia.sdk.core.AXSSDK;
import com.belrelia.sdk.core.Callback;
import com.belrelia.sdk.core.R;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.api.token.AXSAuthorizationApiError;
import com.belrelia.sdk.core.entities.network.responses.AdditionalAttribute;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.managers.ResourceManager;
import com.belrelia.sdk.core.networking.AXSCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class UserPreference extends BaseModel {
    /**
     * Account data for Facebook and Blizzard, nested under the profile's social field.
     */
    public static class Social {
        public static class Facebook {
            public static class Data {
                public JsonElement friends;
                public JsonElement likes;
                public JsonElement events;

                /**
                 * Each list starts as an empty JsonArray, so a freshly built Data never holds null
                 * lists.
                 */
                public Data() {
                    super();
                    friends = new JsonArray();
                    likes = new JsonArray();
                    events = new JsonArray();
                }
            }
            public String id;
            public String firstName;
            public String lastName;
            public String email;
            public Boolean active;
            public Data data;

            /**
             * Builds Data eagerly, so a new Facebook object always has a data object.
             */
            public Facebook() {
                super();
                data = new Data();
            }
        }

        public static class Blizzard {
            public String id;
            public Boolean active;
        }

        public Facebook facebook;
        public Blizzard blizzard;
    }

    private static final String TAG = "UserPreference";
    private static final String SHARED_PREFERENCES_KEY = "com.belrelia.sdk.core.shared_preferences";
    private static final String USER_PREFERENCES_KEY = "user_preferences";
    /**
     * Key under which setFirstLaunch stores the current email.
     */
    private static final String FIRST_LAUNCH_PROPERTY = "fl";
    /**
     * Key for the stored barcode token, read by getSavedBarCode and sent with preference updates.
     */
    public static final String BARCODE_TOKENT_KEY = "com.axssdk.axs_barcode.token";

    /**
     * The shared instance; fetch, update and savePreference replace it, and clearPreference and
     * invalidate reset it to null.
     */
    private static UserPreference sharedInstance;
    private String id;
    @SerializedName("first_name")
    private String firstName;
    @SerializedName("last_name")
    private String lastName;
    private String email;
    private String phone;
    @SerializedName("venue_alert_active")
    private Boolean isVenueAlertActive;
    @SerializedName("event_performer_alert_active")
    private Boolean isEventPerformerAlertActive;
    @SerializedName("axs_newsletter_alert_active")
    private Boolean isAXSNewsletterAlertActive;
    private Boolean isSpecialOffersAlertActive;
    private Boolean isTrackingCurrentLocation;
    @SerializedName("marketing_consent")
    private Boolean isConsent;
    @SerializedName("terms_conditions")
    private String terms;
    @SerializedName("privacy_policy")
    private String privacyPolicy;
    private Location location;
    private List<Device> devices;
    private List<Communication> communications;
    /**
     * Starts as an empty list for an instance built here, rather than null.
     */
    private List<AdditionalAttribute> additionalUserAttributes = new ArrayList<>();

    private Social social;
    private boolean isNative;

    /**
     * Protected, so callers get instances through getInstance or JSON deserialization.
     */
    protected UserPreference() {
    }

    public List<AdditionalAttribute> getAdditionalUserAttributes() {
        return additionalUserAttributes;
    }

    public Social getSocial() {
        return social;
    }

    public void setSocial(Social social) {
        this.social = social;
    }

    public boolean isNative() {
        return isNative;
    }

    public List<Device> getDevices() {
        return devices;
    }

    public void setDevices(List<Device> devices) {
        this.devices = devices;
    }

    /**
     * When no instance is held, reads the saved JSON; Gson returns null for a null string, so with
     * nothing stored a blank instance is created instead.
     */
    public static UserPreference getInstance() {
        if (sharedInstance == null) {
            UserPreference savedUserPreference = getSavedUserPreference();
            if (savedUserPreference != null) {
                sharedInstance = savedUserPreference;
            } else {
                sharedInstance = new UserPreference();
            }
        }
        return sharedInstance;
    }

    public String getFirstName() {
        // A missing name reads as "", while getEmail and getPhone can return null.
        return firstName == null ? "" : firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName == null ? "" : lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        this.id = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Boolean getIsVenueAlertActive() {
        return isVenueAlertActive;
    }

    public void setIsVenueAlertActive(Boolean isVenueAlertActive) {
        this.isVenueAlertActive = isVenueAlertActive;
    }

    public Boolean getIsEventPerformerAlertActive() {
        return isEventPerformerAlertActive;
    }

    public void setIsEventPerformerAlertActive(Boolean isEventPerformerAlertActive) {
        this.isEventPerformerAlertActive = isEventPerformerAlertActive;
    }

    public Boolean getIsAXSNewsletterAlertActive() {
        return isAXSNewsletterAlertActive;
    }

    public void setIsAXSNewsletterAlertActive(Boolean isAXSNewsletterAlertActive) {
        this.isAXSNewsletterAlertActive = isAXSNewsletterAlertActive;
    }

    public Boolean getIsSpecialOffersAlertActive() {
        return isSpecialOffersAlertActive;
    }

    public void setIsSpecialOffersAlertActive(Boolean isSpecialOffersAlertActive) {
        this.isSpecialOffersAlertActive = isSpecialOffersAlertActive;
    }

    public Boolean getIsTrackingCurrentLocation() {
        return isTrackingCurrentLocation;
    }

    public void setIsTrackingCurrentLocation(Boolean isTrackingCurrentLocation) {
        this.isTrackingCurrentLocation = isTrackingCurrentLocation;
    }

    public Location getLocation() {
        return location;
    }

    public List<Communication> getCommunications() {
        return communications;
    }

    // First launch for this user means the stored email differs from the current one
    public Boolean isFirstLaunch() {
        // The default is "", so with nothing stored any non-empty email counts as a first launch,
        // and a null email always does because equals(null) is false.
        SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
        String firstLaunch = sharedPreferences.getString(FIRST_LAUNCH_PROPERTY, "");
        return !firstLaunch.equals(email);
    }

    /**
     * Stores the current email, so isFirstLaunch returns false until the email changes; apply()
     * writes to disk in the background.
     */
    public void setFirstLaunch() {
        SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(FIRST_LAUNCH_PROPERTY, email);
        editor.apply();
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Boolean isUserLoggedIn() {
        // Logged in needs all three: a current access token, its token string, and a user id.
        return AccessToken.getCurrentAccessToken() != null && AccessToken.getCurrentAccessToken().getAccessToken() != null && getUserId() != null;
    }

    /**
     * On success, replaces the shared instance, saves it as JSON and, when an access token exists,
     * saves that token to a cookie before returning getInstance().
     */
    public void fetchUserPreferences(final Callback callback) {
        AXSSDK.getUser().reloadUserProfile().executeAsync(new AXSCallback<UserPreference, AXSAuthorizationApiError>() {
            @Override
            public void onError(final AXSAuthorizationApiError error, final int code) {
                Context context = Settings.getInstance().getContext();
                // The error object and code are not passed on; the callback only gets a generic
                // invalid-response message.
                callback.onFailure(new Exception(context.getString(R.string.axs_error_invalid_response)));
            }

            @Override
            public void onSuccess(final UserPreference userPreference, final int code) {
                // A null result still overwrites the shared instance, so the next getInstance
                // reloads it from the saved JSON.
                sharedInstance = userPreference;
                if (sharedInstance != null) {
                    saveUserPreferences();
                    if (AccessToken.getCurrentAccessToken() != null) {
                        AccessToken.getCurrentAccessToken().saveTokenToCookie();
                    }
                    callback.onSuccess(UserPreference.getInstance());
                } else {
                    Context context = Settings.getInstance().getContext();
                    callback.onFailure(new Exception(context.getString(R.string.axs_error_invalid_response)));
                }
            }
        });
    }

    public void updateUserPreferences(final Callback callback) {
        UserPreferencesApi api = new UserPreferencesApi();
        // Posts this instance, not the shared one, together with any saved barcode token.
        NetworkCall<UserPreference> networkCall = api.updateUserPreferences(this, getSavedBarCode());
        networkCall.executeAsync(new NetworkCall.NetworkCallback<UserPreference>() {
            @Override
            public void onReceived(NetworkResponse<UserPreference> response) {
                if (response.isSuccessful()) {
                    sharedInstance = response.getData();
                    if (sharedInstance != null) {
                        // The barcode is deleted only after a non-null response, so a failed
                        // update leaves the token stored for the next update.
                        deleteBarcode();
                        saveUserPreferences();
                        callback.onSuccess(UserPreference.getInstance());
                    } else {
                        Context context = Settings.getInstance().getContext();
                        callback.onFailure(new Exception(context.getString(R.string.axs_error_invalid_response)));
                    }
                } else {
                    Context context = Settings.getInstance().getContext();
                    callback.onFailure(new Exception(context.getString(R.string.axs_error_invalid_response)));
                }
            }
        });
    }

    /**
     * Sets the shared instance no matter which instance this is called on, then persists it.
     */
    public void savePreference(UserPreference preference) {
        sharedInstance = preference;
        saveUserPreferences();
        if (AccessToken.getCurrentAccessToken() != null) {
            AccessToken.getCurrentAccessToken().saveTokenToCookie();
        }
    }

    /**
     * Removes the stored JSON before dropping the instance, so the next getInstance returns a
     * blank profile.
     */
    public void clearPreference() {
        deleteUserPreferences();
        sharedInstance = null;
    }

    /**
     * Drops only the in-memory copy; the next getInstance restores it from the saved JSON.
     */
    public void invalidate() {
        sharedInstance = null;
    }

    /**
     * Writes the shared instance rather than this one; when the shared instance is null, nothing
     * is written.
     */
    public void saveUserPreferences() {
        if (sharedInstance != null) {
            SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            String json = sharedInstance.toJson();
            editor.putString(USER_PREFERENCES_KEY, json);
            editor.apply();
        }
    }

    private void deleteUserPreferences() {
        SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(USER_PREFERENCES_KEY);
        editor.apply();
    }

    private static UserPreference getSavedUserPreference() {
        // Returns null when no JSON has been saved under the key.
        String json = Settings.getInstance().getSharedPreferences().getString(USER_PREFERENCES_KEY, null);
        return ResourceManager.getInstance().getGsonInstance().fromJson(json, UserPreference.class);
    }

    /**
     * Returns null when no barcode token has been saved.
     */
    public static String getSavedBarCode() {
        return Settings.getInstance().getSharedPreferences().getString(BARCODE_TOKENT_KEY, null);
    }

    public static void deleteBarcode() {
        SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(BARCODE_TOKENT_KEY);
        editor.apply();
    }

    public static void saveBarcode(String barcode) {
        SharedPreferences sharedPreferences = Settings.getInstance().getSharedPreferences();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(BARCODE_TOKENT_KEY, barcode);
        editor.apply();
    }

    public Boolean getConsent() {
        return isConsent;
    }

    public void setConsent(Boolean consent) {
        isConsent = consent;
    }

    public void setPrivacyPolicy(String value) {
        privacyPolicy = value;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }

    public void setCommunications(List<Communication> communications) {
        this.communications = communications;
    }

    @Override
    public String toString() {
        // A null location prints the ZIP as "null".
        return "User: " + firstName + " " + lastName + "\nEmail: " + email + "\nID: " + id + "Phone: " + phone + " ZIP: " + (location != null ? location.getPostalCode() : null);
    }
}
