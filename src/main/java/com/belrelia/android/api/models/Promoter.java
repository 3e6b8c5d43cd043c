/*
 * Serializable promoter record; Gson maps the promoterName, promoterId and imageUrl keys to fields
 * of the same names.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Model class for a promoter
 */
public class Promoter implements Serializable {
	@SerializedName("promoterName")
	public String promoterName;

	@SerializedName("promoterId")
	public int promoterId;

	@SerializedName("imageUrl")
	public String imageUrl;
}
