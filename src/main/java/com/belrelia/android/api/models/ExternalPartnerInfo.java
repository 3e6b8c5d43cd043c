/*
 * Partner entries with a label, string id and numeric partnerId, plus a container whose Gson
 * deserializer accepts the partners either as a JSON object keyed by number or as a plain array,
 * and which looks partners up by partnerId.
 */
package com.belrelia.android.api.models;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ExternalPartnerInfo {
    
    public String label;
    
    @SerializedName("id")
    public String id;

    // Set by the ExternalPartner deserializer from the JSON object key
    public int partnerId;

    /**
     * List of partners.
     * 
     */
    public static class ExternalPartner {

	public List<ExternalPartnerInfo> partners = new ArrayList<ExternalPartnerInfo>();

	public static class ExternalPartnerDeserializer implements
		 JsonDeserializer<ExternalPartner> {
	    @Override
	    public ExternalPartner deserialize(JsonElement json, Type typeOfT,
		    JsonDeserializationContext context) throws JsonParseException {

		ExternalPartner pDetailInfo = new ExternalPartner();
		pDetailInfo.partners = new ArrayList<ExternalPartnerInfo>();

		// An object is keyed by partner id
		if (json.isJsonObject()) {

		    // Each key becomes partnerId through Integer.parseInt, so a key "3" gives 3 and a
		    // non-numeric key throws NumberFormatException.
		    for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
			ExternalPartnerInfo el = (ExternalPartnerInfo) context.deserialize(entry.getValue(), ExternalPartnerInfo.class);
			
			el.partnerId = Integer.parseInt(entry.getKey());
			
			pDetailInfo.partners.add(el);
		    }
		} else { // just iterate through them as a list
		    // Array entries carry no key, so partnerId keeps its default 0; JSON that is neither
		    // an object nor an array makes getAsJsonArray throw.
		    JsonArray jList = (JsonArray) json.getAsJsonArray();

		    for (JsonElement element : jList) {
			pDetailInfo.partners.add((ExternalPartnerInfo) context.deserialize(
				element, ExternalPartnerInfo.class));
		    }
		}

		return pDetailInfo;
	    }
	}

	/**
	 * Linear scan returning the first match or null; after array input every partnerId is 0, so
	 * only an id of 0 matches, giving the first entry.
	 */
	public ExternalPartnerInfo getPartnerById(int partnerId) {
	    
	    for (ExternalPartnerInfo partner : partners) {
		if(partnerId == partner.partnerId)
		    return partner;
	    }
	    
	    return null;
	}

    }

}
