/*
 * Gson request body that wraps a list of user songs under the JSON key songs.
 */
package com.belrelia.android.api.identity.requests;

import com.belrelia.android.api.identity.models.UserSong;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SavePlaylistsRequest {

	@SerializedName("songs")
	public List<UserSong> songs;
}
