/*
 * Gson model of one event as returned by the events endpoints: dates and time zones, venue,
 * prices, ticketing, media, promoters, promotions and related events. Most getters return the
 * parsed field as it is, which may be null. A few derive values: getImage picks one media entry by
 * a fixed id, getCategory maps the raw category number through EventCategory.fromValue, and
 * getOffers builds TicketOffer entries from the ticketing links and promotions. getOffers reads
 * its titles and descriptions from string resources through the Settings context.
 */
package com.belrelia.sdk.core.event.models;

import com.belrelia.sdk.core.R;
import com.belrelia.sdk.core.Settings;
import com.belrelia.sdk.core.event.models.offers.TicketOffer;
import com.belrelia.sdk.core.venues.models.Venue;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Event {
    @SerializedName("eventDateTime")
    private Date eventDateTime;
    @SerializedName("eventDateTimeISO")
    private Date eventDateTimeIso;
    @SerializedName("eventDateTimeZone")
    private String eventDateTimeZone;
    @SerializedName("announceDateTime")
    private Date announceDateTime;
    @SerializedName("presaleDateTime")
    private Date presaleDateTime;
    @SerializedName("onsaleDateTime")
    private Date onsaleDateTime;
    @SerializedName("onsaleDateTimeTimeZone")
    private String onsaleDateTimeZone;
    @SerializedName("onsaleDateTimeUTC")
    private Date onsaleDateTimeUtc;
    @SerializedName("doorDateTime")
    private Date doorDateTime;
    @SerializedName("description")
    private String description;
    /**
     * EventManager.getEventById compares this value with the requested id to pick the event out of
     * the response list.
     */
    @SerializedName("eventId")
    private long id;
    @SerializedName("title")
    private TitleInfo title;
    @SerializedName("venue")
    private Venue venue;
    @SerializedName("age")
    private String age;
    @SerializedName("ticketPrice")
    private String ticketPrice;
    @SerializedName("doorPrice")
    private String doorPrice;
    /**
     * Boxed, so a missing majorCategoryId1 stays null instead of becoming 0.
     */
    @SerializedName("majorCategoryId1")
    private Integer category;

    @SerializedName("ticketing")
    private TicketingInfo ticketing;
    @SerializedName("associations")
    private AssociationsInfo associations;
    @SerializedName("links")
    private List<LinkInfo> links;
    @SerializedName("promoters")
    private List<Promoter> promoters;
    @SerializedName("promotions")
    private List<PromotionInfo> promotions;
    /**
     * Its type, MediaInfo.Media, is one of the two that ArraysTypeAdapterFactory can read from
     * either an array or an id-keyed object.
     */
    @SerializedName("relatedMedia")
    private MediaInfo.Media relatedMedia;
    /**
     * Related events, each parsed as a full Event with the same fields.
     */
    @SerializedName("tour")
    private List<Event> tour;

    public long getId() {
        return id;
    }

    public TitleInfo getTitle() {
        return title;
    }

    public String getAge() {
        return age;
    }

    public Date getDoorDateTime() {
        return doorDateTime;
    }

    public Date getEventDateTimeIso() {
        return eventDateTimeIso;
    }

    public String getEventDateTimeZone() {
        return eventDateTimeZone;
    }

    public Date getAnnounceDateTime() {
        return announceDateTime;
    }

    public Date getPresaleDateTime() {
        return presaleDateTime;
    }

    public Date getOnsaleDateTime() {
        return onsaleDateTime;
    }

    public String getOnsaleDateTimeZone() {
        return onsaleDateTimeZone;
    }

    public Date getOnsaleDateTimeUtc() {
        return onsaleDateTimeUtc;
    }

    public TicketingInfo getTicketing() {
        return ticketing;
    }

    public String getTicketPrice() {
        return ticketPrice;
    }

    public String getDoorPrice() {
        return doorPrice;
    }

    public String getDescription() {
        return description;
    }

    public List<Event> getTour() {
        return tour;
    }

    public Venue getVenue() {
        return venue;
    }

    public AssociationsInfo getAssociations() {
        return associations;
    }

    public List<LinkInfo> getLinks() {
        return links;
    }

    public MediaInfo.Media getMedia() {
        return relatedMedia;
    }

    /**
     * Returns null when there is no media block or no entry for id 17; otherwise it returns that
     * entry's file name.
     */
    public String getImage() {
        if (relatedMedia == null) {
            return null;
        }
        MediaInfo mediaInfo = relatedMedia.getImageForId(17);
        if (mediaInfo == null) {
            return null;
        }
        return mediaInfo.fileName;
    }

    public List<Promoter> getPromoters() {
        return promoters;
    }

    public Date getEventDateTime() {
        return eventDateTime;
    }

    public List<PromotionInfo> getPromotions() {
        return promotions;
    }

    public EventCategory getCategory() {
        return EventCategory.fromValue(category);
    }

    /**
     * Builds a new list on each call in a fixed order: the general ticket offer, then the
     * accessible offer, then one offer per promotion. Both ticketing offers use the UTC onsale
     * time as their start, while promotions use their own start time. Settings must already hold a
     * context, because titles and descriptions come from string resources.
     */
    public List<TicketOffer> getOffers() {
        List<TicketOffer> offers = new ArrayList<>();
        if (ticketing != null) {
            // Only null is excluded here, so an empty ticketURL still produces an offer.
            if (ticketing.ticketURL != null) {
                offers.add(new TicketOffer(
                        Settings.getInstance().getContext().getString(R.string.axs_ticket_offer_tickets_title),
                        Settings.getInstance().getContext().getString(R.string.axs_ticket_offer_tickets_description),
                        ticketing.ticketURL,
                        onsaleDateTimeUtc));
            }
            // The literal string "false" means there is no accessible link. For example,
            // accessibleURL "false" adds nothing, the same test TicketingInfo.hasAccessibleTickets
            // applies.
            if (ticketing.accessibleURL != null && !ticketing.accessibleURL.isEmpty()
                    && !"false".equals(ticketing.accessibleURL)) {
                offers.add(new TicketOffer(
                        Settings.getInstance().getContext().getString(R.string.axs_ticket_offer_accessibility_title),
                        Settings.getInstance().getContext().getString(R.string.axs_ticket_offer_accessibility_description),
                        ticketing.accessibleURL,
                        onsaleDateTimeUtc));
            }
        }
        if (promotions != null) {
            // Promotions are copied in the order the API returned them, with no filtering by date
            // or by URL.
            for (PromotionInfo promotion : promotions) {
                offers.add(new TicketOffer(
                        promotion.promotionName,
                        promotion.promotionShortDescription,
                        promotion.url,
                        promotion.getStartDateTime()));
            }
        }
        return offers;
    }
}
