/*
 * Describes a user account as Gson maps it, with snake_case JSON keys for names, postal code,
 * alert switches and devices, plus nested Location and Facebook data. Several members start with
 * defaults. A freshly built UserInfo already carries a Location, a Facebook block with empty data
 * arrays, and all four alert flags set to true.
 */
package com.belrelia.android.api.models;

import com.belrelia.android.util.LocaleUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserInfo {

    public Integer id;

    @SerializedName("first_name")
    public String firstName;

    @SerializedName("last_name")
    public String lastName;

    public String email;

    public String password;

    public String salt;

    @SerializedName("postal_code")
    public String postalCode;

    public Location location = new Location();

    @SerializedName("venue_alert_active")
    public Boolean isVenueAlertActive = true;

    @SerializedName("event_performer_alert_active")
    public Boolean isEventPerformerAlertActive = true;

    @SerializedName("axs_newsletter_alert_active")
    public Boolean isAxsNewsletterAlertActive = true;

    @SerializedName("special_offers_alert_active")
    public Boolean isSpecialOffersAlertActive = true;

    public Social social;

    public Boolean isNative;

    @SerializedName("devices")
    public List<Device> devices;

    public static class Location {
        public Double latitude;
        public Double longitude;
        @SerializedName("postal_code")
        public String postalCode;
        public String city;
        @SerializedName("country")
        public final int country = LocaleUtils.getCountryId();


    }

    public static class Device {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;
        @SerializedName("operating_system")
        public String os;

        @SerializedName("type")
        public String type;

        @SerializedName("is_active")
        public Boolean isActive;

        @SerializedName("push_id")
        public String pushId;

        @SerializedName("app_version")
        public String appVersion;

        @SerializedName("carrier")
        public String carrier;

        @SerializedName("push_notifications")
        public Integer pushNotifications ;

        @SerializedName("sms_push_notifications")
        public Integer smsPushNotifications;

        @SerializedName("phone_number")
        public String phoneNumber;
    }

    public static class Social {
        public Facebook facebook = new Facebook();

        public static class Facebook {
            public String id;
            public String email;
            public String firstName;
            public String lastName;
            public Boolean active;
            public Data data = new Data();
            public static class Data {
                /**
                 * Empty JsonArray defaults make these serialize as [] instead of being dropped,
                 * since Gson skips null fields by default.
                 */
                public JsonElement friends = new JsonArray();
                public JsonElement likes = new JsonArray();
                public JsonElement events = new JsonArray();
            }
        }
    }
}
