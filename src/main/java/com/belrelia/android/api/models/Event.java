/*
 * Full event model that Gson fills from API JSON and that also round-trips through a local
 * database row. The Cursor constructor reads columns by fixed index and decodes nested objects and
 * lists from JSON text, while toContentValues writes the same data under named keys, encoding
 * nested objects, lists and the ISO and zone strings with the caller's Gson. The remaining methods
 * derive status flags and display values from ticketing, additional dates, associations and the
 * onsale and event date strings.
 */
package com.belrelia.android.api.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.belrelia.android.util.URLUtils;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.format.ISODateTimeFormat;

/**
 * The Event is a complete POJO representing the entire Event object as seen
 * from the API.
 *
 */
public class Event extends BaseAXSObject {

    public TitleInfo title;
    public String eventId;
    public String eventDateTime;
    public String ticketPrice;
    public String presaleDateTime;
    public String announceDateTime;
    public String age;
    public String onsaleDateTime;
    public TicketingInfo ticketing;
    public String bio;

    public String description;
    public String minorCategoryId1;
    public String minorCategoryId2;
    public String minorCategoryId3;
    public String majorCategoryId1;
    public String majorCategoryId2;
    public String majorCategoryId3;
    public AssociationsInfo associations;
    public List<LinkInfo> links = new ArrayList<LinkInfo>();
    public Venue venue;
    public MediaInfo.Media relatedMedia;
    public ArrayList<AdditionalDate> additionalDates;

    public List<PromotionInfo> promotions = new ArrayList<PromotionInfo>();

    public List<Promoter> promoters = new ArrayList<Promoter>();

    public String doorPrice;

    @SerializedName("dateOnly")
    public boolean dateOnly = false;

    public String doorDateTime;

    public List<Event> tour = new ArrayList<Event>();

    @SerializedName("onsaleDateTimeUTC")
    public String onsaleDateTimeUtc;

    public String currency;

    public String eventDateTimeZone;

    @SerializedName("eventDateTimeISO")
    public String eventDateTimeIso;

    @SerializedName("onsaleDateTimeTimeZone")
    public String onsaleDateTimeZone;


    public Event(){}
    /**
     * Expects a row whose values sit at fixed positions 1 to 30, with column 0 never read; nested
     * values are JSON text decoded with a fresh Gson, and a null column makes Gson return null,
     * which replaces the empty-list initializers on promotions, links and tour.
     */
    public Event(Cursor cursor) {
        Gson gson = new Gson();
        title = gson.fromJson(cursor.getString(2), TitleInfo.class);
        eventId = cursor.getString(1);
        eventDateTime = cursor.getString(5);
        ticketPrice = cursor.getString(10);
        presaleDateTime = cursor.getString(6);
        age = cursor.getString(3);
        ticketing = gson.fromJson(cursor.getString(9), TicketingInfo.class);
        // Appends cid=android to both ticket URLs; only an exact empty string is skipped, so a
        // null URL is still passed to URLUtils.addQueryParam.
        if (ticketing != null) {
            if (!"".equals(ticketing.ticketURL)) {
                ticketing.ticketURL = URLUtils.addQueryParam(ticketing.ticketURL, "cid", "android");
            }
            if (!"".equals(ticketing.accessibleURL)) {
                ticketing.accessibleURL = URLUtils.addQueryParam(ticketing.accessibleURL, "cid", "android");
            }
        }
        bio = cursor.getString(12);
        description = cursor.getString(13);
        relatedMedia = gson.fromJson(cursor.getString(23), MediaInfo.Media.class);
        venue = gson.fromJson(cursor.getString(22), Venue.class);
        doorDateTime = cursor.getString(24);

        // Gson builds an ArrayList for a Collection type, which is what lets these results be
        // stored in the List and ArrayList fields.
        Type promoCollectionType = new TypeToken<Collection<PromotionInfo>>(){}.getType();
        promotions = gson.fromJson(cursor.getString(25), promoCollectionType);

        associations = gson.fromJson(cursor.getString(20), AssociationsInfo.class);

        Type linkCollectionType = new TypeToken<Collection<LinkInfo>>(){}.getType();
        links = gson.fromJson(cursor.getString(21), linkCollectionType);

        doorPrice = cursor.getString(11);

        Type tourCollectionType  =new TypeToken<Collection<Event>>(){}.getType();

        tour = gson.fromJson(cursor.getString(26), tourCollectionType);
        Type additionalDatesType = new TypeToken<Collection<AdditionalDate>>(){}.getType();
        additionalDates = gson.fromJson(cursor.getString(27), additionalDatesType);

        // These three strings are written with gson.toJson, so they are stored quoted and must be
        // decoded with fromJson rather than read raw.
        eventDateTimeIso = gson.fromJson(cursor.getString(28), String.class);

        currency = cursor.getString(4);
        announceDateTime = cursor.getString(7);
        onsaleDateTime = cursor.getString(8);
        minorCategoryId1 = cursor.getString(14);
        minorCategoryId2 = cursor.getString(15);
        minorCategoryId3 = cursor.getString(16);
        majorCategoryId1 = cursor.getString(17);
        majorCategoryId2 = cursor.getString(18);
        majorCategoryId3 = cursor.getString(19);
        eventDateTimeZone = gson.fromJson(cursor.getString(29), String.class);
        onsaleDateTimeZone = gson.fromJson(cursor.getString(30), String.class);
    }

    /**
     * Builds a row keyed by column name; plain strings go in as-is and everything else as JSON so
     * the Cursor constructor can decode it. dateOnly, onsaleDateTimeUtc and promoters are not
     * written, so an event rebuilt from the row has them at their defaults and isComingSoon then
     * returns false.
     */
    public ContentValues toContentValues(Gson gson) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_id",eventId);
        contentValues.put("title", gson.toJson(title));
        contentValues.put("age", age);
        contentValues.put("currency", currency);
        contentValues.put("door", doorDateTime);
        contentValues.put("date", eventDateTime);
        contentValues.put("date_pre", presaleDateTime);
        contentValues.put("date_ann", announceDateTime);
        contentValues.put("date_on", onsaleDateTime);
        contentValues.put("ticketing", gson.toJson(ticketing));
        contentValues.put("ticket_price", ticketPrice);
        contentValues.put("door_price", doorPrice);
        contentValues.put("bio", bio);
        contentValues.put("desc", description);
        contentValues.put("minc1", minorCategoryId1);
        contentValues.put("minc2", minorCategoryId2);
        contentValues.put("minc3", minorCategoryId3);
        contentValues.put("maxc1", majorCategoryId1);
        contentValues.put("maxc2", majorCategoryId2);
        contentValues.put("maxc3", majorCategoryId3);
        contentValues.put("associations", gson.toJson(associations));
        contentValues.put("links", gson.toJson(links));
        // The venue JSON goes under the key media, while relatedMedia goes under rel_media.
        contentValues.put("media", gson.toJson(venue));
        contentValues.put("rel_media", gson.toJson(relatedMedia));
        contentValues.put("promo", gson.toJson(promotions));
        contentValues.put("tour", gson.toJson(tour));
        contentValues.put("additional_dates", gson.toJson(additionalDates));
        contentValues.put("event_date_time_iso", gson.toJson(eventDateTimeIso));
        contentValues.put("event_date_time_zone", gson.toJson(eventDateTimeZone));
        contentValues.put("onsale_date_time_zone", gson.toJson(onsaleDateTimeZone));
        return contentValues;
    }

    /**
     * One extra date of the same event, with display, ISO, UTC and zone strings.
     */
    public class AdditionalDate {
        public String eventDateTime;
        public String eventDateTimeISO;
        public String eventDateTimeUTC;
        public String eventDateTimeZone;
    }

    /**
     * True only when additionalDates is null or empty; an event with any extra date is treated as
     * not purchasable here.
     */
    public boolean areTicketsPurchasableOnMobile() {

        return this.additionalDates == null || this.additionalDates.isEmpty();
    }

    /**
     * Requires ticketing to be present, then compares its statusId with EventStatus.CANCELLED (2).
     */
    public boolean isEventCanceled()
    {
        return this.ticketing != null && this.ticketing.statusId == EventStatus.CANCELLED;
    }

    /**
     * True when the UTC onsale time, parsed as yyyy-MM-ddTHH:mm:ss, is still in the future; a
     * missing or unparseable value gives false.
     */
    public boolean isComingSoon() {
        boolean isComingSoon = false;
        if (onsaleDateTimeUtc != null) {
            try {
                // withZoneUTC reads the text as UTC, so the comparison with the current instant
                // does not depend on the device zone; text carrying an offset or fractional
                // seconds fails to parse.
                DateTime eventDateTime = ISODateTimeFormat.dateHourMinuteSecond().withZoneUTC().parseDateTime(onsaleDateTimeUtc);
                isComingSoon = eventDateTime.isAfterNow();
            } catch (Exception e) {
            }
        }
        return isComingSoon;
    }

    /**
     * TextUtils.isEmpty already treats null as empty, so the result is true only for a non-null,
     * non-empty id.
     */
    public boolean hasEventId() {
        return eventId != null && !TextUtils.isEmpty(eventId);
    }

    public Performer getFirstHeadliner() {
        return associations != null ? associations.getFirstHeadliner() : null;
    }

    public boolean hasLinkedPerformers() {
        return associations != null && associations.hasPerformers();
    }

    /**
     * Falls back to the raw eventDateTime when there is no ISO string or it fails to parse, in
     * which case the stack trace is printed. Otherwise the ISO value is parsed and formatted back
     * with the same pattern, so the output is the same instant written with the device's default
     * time zone offset.
     */
    public String getEventDateTime() {
        String displayEventDate = eventDateTime;
        if (eventDateTimeIso == null) {
            return displayEventDate;
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
            Date parsed = format.parse(eventDateTimeIso);
            displayEventDate = format.format(parsed);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return displayEventDate;
    }


}
