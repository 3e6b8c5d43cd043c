/*
 * Extends the user model with success and error fields so that an edit reply parses into one
 * object. It copies seven profile fields to and from a plain UserInfo.
 */
package com.belrelia.android.api.responses;

import com.belrelia.android.api.models.UserInfo;
import com.google.gson.annotations.SerializedName;

/**
 * The response returned by the api when we update the user's info
 *
 */
public class UserInfoEditResponse extends UserInfo {

    public boolean success;
    public boolean error;

    @SerializedName("error_description")
    public String errorDescription;

    /**
     * Transient, so Gson and Java serialization both skip it.
     */
    public transient boolean acceptedTicket;


    /**
     * Assigns references, so any mutable objects among these fields are shared with userInfo
     * rather than copied.
     */
    public void setUserInfo(UserInfo userInfo) {
        this.social = userInfo.social;
        this.location = userInfo.location;
        this.devices = userInfo.devices;
        this.email = userInfo.email;
        this.firstName = userInfo.firstName;
        this.id = userInfo.id;
        this.lastName = userInfo.lastName;
    }

    /**
     * The reverse of setUserInfo: it writes this reply's seven values into the given object, again
     * by reference.
     */
    public void updateUserInfo(UserInfo userInfo) {
        userInfo.social = this.social;
        userInfo.location = this.location;
        userInfo.devices = this.devices;
        userInfo.email = this.email;
        userInfo.firstName = this.firstName;
        userInfo.id = this.id;
        userInfo.lastName = this.lastName;
    }
}
