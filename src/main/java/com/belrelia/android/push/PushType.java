package com.belrelia.android.push;

import com.google.gson.annotations.SerializedName;

/**
 * Enumerates the different types of push messages supported by the app. This is
 * used in an extended push payload. See {@link com.belrelia.android.push.PushFactory} for
 * details on how the value of this enum corresponds to an implementation of
 * {@link PushHandlerStrategy}.
 * <p/>
 * NOTE: Member variable names need to match the push payload type when possible
 * to allow inferring of this type.
 */
public enum PushType {

    // Triggers an implementation that deep links to the sponsor videos dashboard
    @SerializedName("livestream")
    VIDEOS,

	// Triggers an implementation that directs user to the messages tab
	@SerializedName("message")
	MESSAGE,

	// Triggers an implementation that opens a link (web or native)
	@SerializedName("link")
	LINK,

    // Triggers an implementation that simply launches an intent with the push
    // notification payload's Action URL.
    DEFAULT

}
