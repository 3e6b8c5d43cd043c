/*
 * Token cookie model holding a client id, the user's name and email, a type string and an OAuth
 * access and refresh token pair, with Gson annotations mapping the nested JSON keys.
 */
package com.belrelia.android.api.models;

import com.google.gson.annotations.SerializedName;

public class AXSTokenCookie {

		/**
		 * Creates empty Name and OAuth holders so nested fields such as name.firstName can be
		 * assigned without null checks.
		 */
		public AXSTokenCookie()
		{
			name = new Name();
			oauth = new OAuth();
		}
        public static class OAuth {

                @SerializedName("access_token")
                public String accessToken;
                @SerializedName("refresh_token")
                public String refreshToken;
        }

        public static class Name {

                @SerializedName("first")
                public String firstName;
                @SerializedName("last")
                public String lastName;
        }

        public Integer axsClientID;
		public Name name;
        public String email;

        public String type;
        public OAuth oauth;


}
