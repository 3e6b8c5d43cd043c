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

public class MediaInfo {

	@SerializedName("media_id")
	public String mediaId;

	public int categoryId;

	@SerializedName("file_name")
	public String fileName;

	public String height;
	public int width;

	/**
	 * Wrapper over the media list; the constructor leaves it empty, not null.
	 */
	public static class Media {

		public Media() {

			media = new ArrayList<MediaInfo>();
		}

		/**
		 * Attempt to match against the specified category id, otherwise just return the
		 * image at the first index. If there is none, a blank MediaInfo object
		 * with a null filename is returned.
		 */
		public MediaInfo getImageForId(int mediaId) {

			for (MediaInfo mediaItem : media) {

				if (mediaId == mediaItem.categoryId) {
					return mediaItem;
				}
			}
			
			return (this.media.isEmpty()) ? new MediaInfo(null) : this.media.get(0);
		}

		
		
		/**
		 * Attempt to match against the specified category id.
		 * @return the matching MediaInfo object, or null if there is none
		 */
		public MediaInfo getExactImageForId(int mediaId) {

			for (MediaInfo mediaItem : media) {

				if (mediaId == mediaItem.categoryId) {
					return mediaItem;
				}
			}
			
			return null;
		}

		public List<MediaInfo> media;

		/**
		 * Object form: each key is a category id that overwrites categoryId; array form keeps
		 * categoryId as parsed from each element.
		 */
		public static class MediaDeserializer implements
				JsonDeserializer<MediaInfo.Media> {
			@Override
			public Media deserialize(JsonElement json, Type typeOfT,
					JsonDeserializationContext context)
					throws JsonParseException {

				MediaInfo.Media mediaInfo = new MediaInfo.Media();
				mediaInfo.media = new ArrayList<MediaInfo>();

				// An object is keyed by category id
				if (json.isJsonObject()) {
					
					
					for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {

						MediaInfo el = (MediaInfo) context.deserialize(entry.getValue(), MediaInfo.class);
						 // A non-numeric key throws NumberFormatException.
						 el.categoryId = Integer.parseInt(entry.getKey());
						 mediaInfo.media.add(el);
					}
				} else { // just iterate through them as a list
					JsonArray jList = (JsonArray) json.getAsJsonArray();

					for (JsonElement element : jList) {
						mediaInfo.media.add((MediaInfo) context.deserialize(
								element, MediaInfo.class));
					}
				}

				return mediaInfo;
			}
		}

		// Category Ids
		public static final int FEATURED_TRAY = 1;
		public static final int HOME_TRAY = 2;
		public static final int EDP_SMALL = 3;
		public static final int EVENT_LIST_IMAGE = 4;
		public static final int PDP_SMALL = 7;
		
		public static final int PERFORMER_LIST_IMAGE = 9;
		public static final int SEATING = 13;
		public static final int VDP_BIG = 14;
		public static final int VENUE_LIST_IMAGE = 12;
		public static final int EDP_BIG = 17;
		public static final int EDP_MEDIUM = 19;
		public static final int PDP_BIG = 24;
		public static final int PROMO_IMAGE = 16;
		public static final int PROMO_ICON = 25;
		public static final int PROMO_ICON_BIG = 38;
		public static final int VENUE_SEATING = 59;

	}

	public MediaInfo(){
    }

	/**
	 * Used for the placeholder image, with only fileName set.
	 */
	public MediaInfo(String s) {
		this.fileName = s;
	}

}
