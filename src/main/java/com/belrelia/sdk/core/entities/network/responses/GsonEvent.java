package com.belrelia.sdk.core.entities.network.responses;

import android.text.TextUtils;

import com.belrelia.sdk.core.event.models.TicketingInfo;
import com.belrelia.sdk.models.AXSEventTicketingStatus;
import com.belrelia.sdk.core.models.BaseModel;
import com.belrelia.sdk.core.utils.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class GsonEvent extends BaseModel {

    private Title title;
    private GsonVenue venue;
    @SerializedName("relatedMedia")
    private RelatedMedia image;
    private String eventId;
    @SerializedName("isEventStub")
    private boolean isStub;
    /**
     * Local wall-clock text in yyyy-MM-dd'T'HH:mm:ss form, which getEventDate reads in the
     * device's default zone.
     */
    private String eventDateTime;
    private String eventDateTimeUTC;
    private String eventEndDateTimeUTC;
    private String doorDateTime;
    private String doorDateTimeUTC;
    private Listing offerListing;

    @SerializedName("dateOnly")
    private boolean isDateOnly;

    @SerializedName("ticketing")
    private TicketingInfo ticketing;

    /**
     * When no id came with the event, builds one by joining the title and the raw UTC start string
     * with no separator. It stores the result, so later calls return the same id even after
     * setTitle.
     */
    public String getEventId() {
        if (TextUtils.isEmpty(eventId)) {
            eventId = getTitle() + eventDateTimeUTC;
        }
        return eventId;
    }

    public String getTitle() {
        return title.eventTitleText;
    }

    public Date getEventDate() {
        if (eventDateTime != null) {
            // A new SimpleDateFormat on each call, because that class keeps parse state and is not
            // thread-safe. No zone is set, so the text is read in the device's default zone.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                return dateFormat.parse(eventDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public Date getDoorDateTime() {
        if (doorDateTime != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            try {
                return dateFormat.parse(doorDateTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Pins UTC, so the same string can give a different instant than getEventDate.
     */
    public Date getEventDateUTC() {
        if (eventDateTimeUTC != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return dateFormat.parse(eventDateTimeUTC);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Like getEventDateUTC, this parses the UTC string in UTC.
     */
    public Date getEventEndDate() {
        if(eventEndDateTimeUTC != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return dateFormat.parse(eventEndDateTimeUTC);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Uses a strict comparison, so an end time equal to the current millisecond still counts as
     * not ended. endDate must be non-null, so check getEventEndDate's result before passing it.
     */
    public static boolean isEventEnded (Date endDate) {
        return System.currentTimeMillis() > endDate.getTime();
    }

    public String getImageUrl() {
        // Only the media under JSON key 17 is read. Null is returned when the media block or its
        // key-17 entry is absent.
        if (image != null && image.image17 != null) {
            return image.image17.imageUrl;
        } else {
            return null;
        }

    }

    public GsonVenue getVenue() {
        // When no venue was parsed, returns a new empty GsonVenue that is not stored, so callers
        // can chain getters. Changes made to that placeholder are lost.
        return venue == null ? new GsonVenue() : venue;
    }

    public void setVenue(GsonVenue venue) {
        this.venue = venue;
    }

    /**
     * Blank or missing zone text gives "". Text that DateUtils.isTimezoneAbbreviation accepts is
     * returned trimmed. Any other value is treated as a zone ID.
     */
    public String getTimeZoneAbbreviationForDate(Date eventDate) {
        String timezone = getVenue().getTimezone();
        if ((timezone == null) || (timezone.isEmpty())) {
            return "";
        }

        timezone = timezone.trim();
        if (timezone.isEmpty()) {
            return "";
        }

        if (DateUtils.isTimezoneAbbreviation(timezone)) {
            return timezone;
        }

        // TimeZone.getTimeZone falls back to GMT for an unknown ID, so unknown IDs reach the
        // zero-offset check below along with real zero-offset zones.
        final TimeZone eventTimeZone = TimeZone.getTimeZone(timezone);
        // Any zone whose standard offset is zero gives "", even in its summer period; for example,
        // Europe/London yields "" for every date.
        if (eventTimeZone.getRawOffset() == 0) {
            return "";
        }

        // eventDate must be non-null here.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(eventDate);

        // Picks the daylight or standard short name for the given date in US English; for example,
        // America/New_York gives EST in winter and EDT in summer.
        return eventTimeZone.getDisplayName(eventTimeZone.inDaylightTime(calendar.getTime()), TimeZone.SHORT, Locale.US);
    }

    public boolean isDateOnly() {
        return isDateOnly;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    /**
     * Builds a fresh Title holder so that getTitle also works on events not built by Gson.
     */
    public void setTitle(String title) {
        this.title = new Title();
        this.title.eventTitleText = title;
    }

    public void setEventDateTime(String eventDateTime) {
        this.eventDateTime = eventDateTime;
    }

    public void setEventDateTimeUTC(String eventDateTimeUTC) {
        this.eventDateTimeUTC = eventDateTimeUTC;
    }

    public void setDoorDateTime(String doorDateTime) {
        this.doorDateTime = doorDateTime;
    }

    public void setOfferListing(Listing offerListing) {
        this.offerListing = offerListing;
    }

    /**
     * Wraps the URL in a new RelatedMedia under key 17 so that getImageUrl returns it. Any
     * previous media is dropped.
     */
    public void setImage(String image) {
        this.image = new RelatedMedia();
        this.image.setImageUrl(image);
    }

    public void setDateOnly(boolean dateOnly) {
        isDateOnly = dateOnly;
    }

    public String getDoorDateTimeUTC() {
        return doorDateTimeUTC;
    }

    public void setDoorDateTimeUTC(String doorDateTimeUTC) {
        this.doorDateTimeUTC = doorDateTimeUTC;
    }

    public AXSEventTicketingStatus getTicketingStatus() {
        // Events without a ticketing block report Unknown rather than null.
        if (ticketing == null) {
            return AXSEventTicketingStatus.Unknown;
        }

        return ticketing.getEventStatus();
    }

    public boolean isStub() {
        return isStub;
    }

    public void setStub(boolean stub) {
        isStub = stub;
    }

    public class Title {
        private String eventTitleText;
    }

    public class RelatedMedia {
        public class MediaData {
            @SerializedName("media_id")
            private String mediaId;

            /**
             * getImageUrl uses the JSON file_name value directly as the image URL.
             */
            @SerializedName("file_name")
            private String imageUrl;

            private int width;
            private int height;
        }

        /**
         * Gson fills this from JSON key 17; it is the only media entry this model maps.
         */
        @SerializedName("17")
        private MediaData image17;

        /**
         * Creates the key-17 entry on first use, then overwrites only its file name. mediaId,
         * width and height keep whatever they held.
         */
        private void setImageUrl(String url) {
            if (image17 == null) {
                image17 = new MediaData();
            }
            this.image17.imageUrl = url;
        }

    }

    public class Listing {
        private long listingId;
    }

}
