/*
 * Gson-mapped entry of a user's communication preferences, whose equality and hashing rest only on
 * the opt-in type and communication type pair.
 */
package com.belrelia.sdk.core.communications.model;

import com.google.gson.annotations.SerializedName;

public class CommunicationsInfo {
    @SerializedName("axsUserCommunicationId")
    public Integer axsUserCommunicationId = null;

    @SerializedName("optinTypeId")
    public int optinTypeId = 0;

    @SerializedName("communicationTypeId")
    public int communicationTypeId = 0;

    @SerializedName("deviceId")
    public String deviceId = null;

    @SerializedName("isActive")
    public Boolean isActive = false;

    /**
     * For entries built here, the server id stays null and isActive stays false; only the two type
     * ids and the device id are set.
     */
    public CommunicationsInfo(int optinTypeId, int communicationTypeId, String guid) {
        this.optinTypeId = optinTypeId;
        this.communicationTypeId = communicationTypeId;
        this.deviceId = guid;
    }
    /**
     * Two entries are equal when both type ids match; id, device and active flag are ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (super.equals(o)) return true;
        if (o instanceof CommunicationsInfo) {
            CommunicationsInfo temp = (CommunicationsInfo) o;
            if (temp.optinTypeId == this.optinTypeId
                    && temp.communicationTypeId == this.communicationTypeId) return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only the two fields that equals compares, so equal entries hash alike; optinTypeId
        // 2 with communicationTypeId 5 gives 31*2+5 = 67.
        return 31 * optinTypeId + communicationTypeId;
    }
}
