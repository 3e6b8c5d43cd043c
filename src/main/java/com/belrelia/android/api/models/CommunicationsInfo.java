/*
 * Communication opt-in record identified by its opt-in type and communication type, with equality
 * and hashing built on just those two ints.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

public class CommunicationsInfo
{
	public CommunicationsInfo(int optinTypeId, int communicationTypeId,
			String deviceToken) {
		
		this.optinTypeId = optinTypeId;
		this.communicationTypeId = communicationTypeId;
		this.deviceId = deviceToken;
	}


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
	 * Matches equals by using the same two fields; for example opt-in 2 and communication 3 hash
	 * to 31 * 2 + 3 = 65.
	 */
	@Override
	public int hashCode() {
		return 31 * optinTypeId + communicationTypeId;
	}
	
	/**
	 * Compares only the opt-in type and communication type; isActive is ignored.
	 */
	@Override
	public boolean equals(Object o) {
		
		// Object identity is tried first, and only when it fails are the two type ids compared, so
		// a hash set holds at most one entry per type pair whatever the deviceId.
		boolean result = (super.equals(o));

		if(!result)
		{
			if ( o instanceof CommunicationsInfo)
			{
				CommunicationsInfo info = (CommunicationsInfo)o;
				result = (info.optinTypeId == this.optinTypeId &&
						   info.communicationTypeId == this.communicationTypeId);
			}
			
		}
		return result;
		
	}
	
}
