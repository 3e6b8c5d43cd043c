/*
 * Link record whose fields Gson fills from snake_case JSON keys such as link_title and link_href.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

public class LinkInfo {

	@SerializedName("link_title")
	public String linkTitle;
	
	@SerializedName("link_type_id")
	public String linkTypeId;
	
	@SerializedName("link_id")
	public long linkId;
	
	@SerializedName("link_href")
	public String linkHref;
}
