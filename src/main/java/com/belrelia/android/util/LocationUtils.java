/*
 * Reverse-geocodes a Location into a short "city, region" label, returning the localized
 * location_unavailable string when no Geocoder backend exists, the lookup throws an IOException,
 * or no address comes back.
 */
package com.belrelia.android.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.util.Log;

import com.belrelia.android.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {
	private static final String TAG = "locationUtils";
	
	public static String getCity(Context context, Location location) {
		String city = context.getString(R.string.location_unavailable);
		boolean geopresent = Geocoder.isPresent();
		
		if (geopresent) {	        	
	    	Geocoder gcd = new Geocoder(context, Locale.getDefault());
	    	
	    	List<Address> addresses = null;
			try {
				// Asks for at most one address; this call is synchronous and may block while the
				// geocoder performs its lookup.
				addresses = gcd.getFromLocation(location.getLatitude(),
						location.getLongitude(), 1);
			} catch (IOException e) {
				Log.d(TAG, "Could not find locations " + e.getLocalizedMessage());
			}
	    	
	    	if (addresses != null && !addresses.isEmpty()) {
	    		   Address address = addresses.get(0);
	    		   
	    		   city = getLocationText(address);
	    	}
	    }
				
		return city;
	}
	
	/**
	 * Builds the label from locality, else sub-locality, then ", " plus admin area, else country
	 * name; e.g. locality "Leeds" with admin area "England" gives "Leeds, England", while no
	 * locality or sub-locality gives ", England".
	 */
	public static String getLocationText(Address address) {
		StringBuilder sb = new StringBuilder();
		
		if(address.getLocality()!=null){
			sb.append(address.getLocality());
		}else if(address.getSubLocality()!=null){
			sb.append(address.getSubLocality());
		}
		
		if(address.getAdminArea()!=null){
			sb.append(", " + address.getAdminArea());			
		}else{
			sb.append(", " + address.getCountryName());
		}
		
		return sb.toString();
	}
	
}
