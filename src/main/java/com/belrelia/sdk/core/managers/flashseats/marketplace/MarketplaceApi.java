/*
 * Builds the marketplace network calls for selling, browsing and buying tickets without executing
 * them; each method returns a NetworkCall for the caller to run. The seller operations (fees,
 * listing, retraction) go through the authorized client for ApiType Web2 or Web2_1, with the
 * stored user id formatted into the path and a map body. Browsing, buyer fees, reference data and
 * purchase go through the client from getVeritixClient, which adds site-skin, client and app query
 * defaults and the user headers. Endpoint templates that contain %s are filled with String.format
 * before each call.
 */
package com.belrelia.sdk.core.managers.flashseats.marketplace;

import com.belrelia.sdk.core.SiteSkinConfigs;
import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.entities.network.responses.OfferListingsResponseWrapper;
import com.belrelia.sdk.core.entities.network.responses.SellerFeesResponseWrapper;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;
import com.belrelia.sdk.core.managers.DeviceManager;
import com.belrelia.sdk.core.managers.flashseats.user.UserManager;
import com.belrelia.sdk.core.models.UserPreference;
import com.belrelia.sdk.core.models.flashseats.BaseResonseModel;
import com.belrelia.sdk.core.models.flashseats.BuyerFeeResponse;
import com.belrelia.sdk.core.models.flashseats.CountriesResponse;
import com.belrelia.sdk.core.models.flashseats.EventConfigs;
import com.belrelia.sdk.core.models.flashseats.OfferListings;
import com.belrelia.sdk.core.models.flashseats.SiteSkinsResponse;
import com.belrelia.sdk.core.models.flashseats.StatesResponse;
import com.belrelia.sdk.core.models.flashseats.TicketListing;
import com.belrelia.sdk.core.models.flashseats.User;
import com.belrelia.sdk.core.utils.DeviceUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class MarketplaceApi {

    /**
     * A template containing %s takes one value through String.format. For example,
     * GET_LISTING_FOR_EVENT_ENDPOINT with event id 42 becomes EventConfigs.svc/42/OfferListings.
     * The other paths are used as they are.
     */
    private static final String GET_LISTINGS_ENDPOINT = "SiteSkins.svc/%s/EventConfigs";
    private static final String GET_LOCATIONS_ENDPOINT = "SiteSkins.svc/";
    private static final String GET_LISTING_FOR_EVENT_ENDPOINT = "EventConfigs.svc/%s/OfferListings";
    private static final String GET_TICKETS_FOR_LISTING_ENDPOINT = "EventConfigs.svc/OfferListings";
    private static final String GET_VENUE_MAP_ENDPOINT = "EventConfigs.svc/%s/venueseatingmaps";
    private static final String GET_BUYER_FEES_ENDPOINT = "Trades.svc/BuyerFeeCalculations";
    private static final String GET_COUNTRIES_ENDPOINT = "Countries.svc/";
    private static final String GET_STATES_ENDPOINT = "States.svc/";
    private static final String PURCHASE_OFFER_ENDPOINT = "Trades.svc/";

    /**
     * These three paths are relative to the authorized client's host and take the stored user id,
     * not the member id.
     */
    private static final String GET_SELLER_FEES_ENDPOINT = "user/%s/flash/listing/seller/fees";
    private static final String LIST_TICKETS_ENDPOINT = "user/%s/flash/listing/create";
    private static final String RETRACT_TICKETS_ENDPOINT = "user/%s/flash/listing/retract";

    /**
     * buyOfferListing needs this to return a non-null user.
     */
    private User getUser() {
        return UserManager.getInstance().getUser();
    }

    /**
     * Supplies the id placed in the seller endpoints' paths. It comes from UserPreference, a
     * different source from the member id sent in the request bodies.
     */
    private String getUserId() {
        return UserPreference.getInstance().getUserId();
    }

    /**
     * Asks for a fee quote at userDefinedPrice per ticket across listingIds. The token is sent as
     * the query value under the key region, and the site-skin id in the body is fixed at 0.
     */
    NetworkCall<SellerFeesResponseWrapper> getSellerFees(List<String> listingIds, long memberId, long mobileId, String token, float userDefinedPrice) {
        Map<String, Object> body = new HashMap<>();
        body.put("flashSeatsSiteSkinId", 0);
        body.put("pricePerTicket", userDefinedPrice);
        body.put("ticketIds", listingIds);
        body.put("memberId", memberId);
        body.put("mobileId", mobileId);

        final HashMap<String, Object> query = new HashMap<>();
        query.put("region", token);

        String endPoint = String.format(GET_SELLER_FEES_ENDPOINT, getUserId());
        return NetworkClientProvider.getAuthorizedAxsClient(ApiType.Web2_1).doCall(NetworkClient.RequestMethod.Post, endPoint, query, null, body, null, SellerFeesResponseWrapper.class);
    }

    /**
     * Same body shape as getSellerFees, plus the seller notes, expiration format and split format
     * from ticketListing. Its pricePerTicket replaces the user-entered price, so ticketListing
     * must be non-null. Unlike the fee call, this one uses ApiType Web2.
     */
    NetworkCall<OfferListingsResponseWrapper> listTicketsForSale(List<String> listingIds, long memberId, long mobileId, String token, final TicketListing ticketListing) {
        Map<String, Object> body = new HashMap<>();
        body.put("flashSeatsSiteSkinId", 0);
        body.put("pricePerTicket", ticketListing.getPricePerTicket());
        body.put("ticketIds", listingIds);
        body.put("memberId", memberId);
        body.put("mobileId", mobileId);
        body.put("sellerNotes", ticketListing.getSellerNotes());
        body.put("expirationFormat", ticketListing.getExpirationFormat());
        body.put("splitFormat", ticketListing.getSplitFormat());

        final HashMap<String, Object> query = new HashMap<>();
        query.put("region", token);

        String endPoint = String.format(LIST_TICKETS_ENDPOINT, getUserId());
        return NetworkClientProvider.getAuthorizedAxsClient(ApiType.Web2).doCall(NetworkClient.RequestMethod.Post, endPoint, query, null, body, null, OfferListingsResponseWrapper.class);
    }

    /**
     * Withdraws one listing by id. The body carries a single listingId rather than a list of
     * tickets.
     */
    NetworkCall<OfferListingsResponseWrapper> retractListing(String listingId, long memberId, long mobileId, String token) {
        Map<String, Object> body = new HashMap<>();
        body.put("listingId", listingId);
        body.put("memberId", memberId);
        body.put("mobileId", mobileId);
        body.put("flashSeatsSiteSkinId", 0);

        final HashMap<String, Object> query = new HashMap<>();
        query.put("region", token);

        String endPoint = String.format(RETRACT_TICKETS_ENDPOINT, getUserId());
        return NetworkClientProvider.getAuthorizedAxsClient(ApiType.Web2).doCall(NetworkClient.RequestMethod.Post, endPoint, query, null, body, null, OfferListingsResponseWrapper.class);
    }

    /**
     * The map is passed in the query slot of doCall, not as URL parameters, so acl=true joins the
     * client's default query values. The site-skin id fills the path.
     */
    NetworkCall<EventConfigs> getListings() {
        HashMap<String, Object> urlParameters = new HashMap<String, Object>() {{
            put("acl", true);
        }};

        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, String.format(GET_LISTINGS_ENDPOINT, SiteSkinConfigs.getFlashSeatsSiteSkinId()), urlParameters, null, null, null, EventConfigs.class);
    }

    NetworkCall<OfferListings> getOfferListingsForEvent(String eventId) {
        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, String.format(GET_LISTING_FOR_EVENT_ENDPOINT, eventId), null, null, null, null, OfferListings.class);
    }

    NetworkCall<String> getEventSeatMapsUrlByEventId(String eventId) {
        // Uses a custom converter because the response is read as text, not parsed as JSON.
        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, String.format(GET_VENUE_MAP_ENDPOINT, eventId), null, null, null, null, String.class, new NetworkClient.ResponseConverter<String>() {
            @Override
            public String convert(InputStream inputStream, Class<String> modelClass) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                // The non-greedy pattern applied below removes each tag on its own. For example, a
                // first line of <s>map</s> becomes map.
                String url = null;
                try {
                    // Only the first line is read. An IOException leaves url null, so null is
                    // returned.
                    url = reader.readLine();
                } catch (IOException ignored) {
                } finally {
                    // The stream is closed here whether or not the read succeeded.
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Strip any markup tags around the returned URL
                return url != null ? url.replaceAll("<.+?>", "") : url;
            }
        });
    }

    /**
     * ol carries the offer-listing id as a query value; the path itself is fixed.
     */
    NetworkCall<OfferListings> getTicketsForOfferListing(final String offerListingId) {
        HashMap<String, Object> urlParameters = new HashMap<String, Object>() {{
            put("ol", offerListingId);
        }};

        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, GET_TICKETS_FOR_LISTING_ENDPOINT, urlParameters, null, null, null, OfferListings.class);
    }

    /**
     * Asks for a quote for buying quantity tickets from one listing, sent as the ol and qtb query
     * values.
     */
    NetworkCall<BuyerFeeResponse> getBuyerFeeForListing(final String offerListingId, final int quantity) {
        HashMap<String, Object> urlParameters = new HashMap<String, Object>() {{
            put("ol", offerListingId);
            put("qtb", quantity);
        }};

        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, GET_BUYER_FEES_ENDPOINT, urlParameters, null, null, null, BuyerFeeResponse.class);
    }

    /**
     * Fetches a reference list with only the client's default query values; getStates below works
     * the same way.
     */
    NetworkCall<CountriesResponse> getCountries() {
        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, GET_COUNTRIES_ENDPOINT, null, null, null, null, CountriesResponse.class);
    }

    NetworkCall<StatesResponse> getStates() {
        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, GET_STATES_ENDPOINT, null, null, null, null, StatesResponse.class);
    }

    /**
     * st is sent as the constant 2 in the query on the site-skins path.
     */
    NetworkCall<SiteSkinsResponse> getLocations() {
        final HashMap<String, Object> urlParameters = new HashMap<String, Object>() {{
            put("st", 2);
        }};

        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Get, GET_LOCATIONS_ENDPOINT, urlParameters, null, null, null, SiteSkinsResponse.class);
    }

    /**
     * The purchase body uses capitalized keys. TradeAction and ActivityType are fixed constants,
     * the site skin comes from SiteSkinConfigs, and the device type and identifier describe the
     * current device. getUser() must return a user, because its member id is read without a check.
     */
    NetworkCall<BaseResonseModel> buyOfferListing(String offerListingId, long quantity, long settlementMethodId) {
        Map<String, Object> body = new HashMap<>();
        body.put("OfferListingId", offerListingId);
        body.put("Quantity", quantity);
        body.put("SettlementMethodId", settlementMethodId);
        body.put("TradeAction", 2);
        body.put("SiteSkinId", SiteSkinConfigs.getFlashSeatsSiteSkinId());
        body.put("MemberId", getUser().getMemberId());
        body.put("ActivityType", 1);
        body.put("DeviceType", DeviceManager.getInstance().getCurrentDevice().getOs());
        body.put("DeviceIdentifier", DeviceUtils.getDeviceId());

        // The POST passes no query map, but the client's prepareQuery still adds its defaults,
        // since it replaces null with a new map.
        return NetworkClientProvider.getVeritixClient().doCall(NetworkClient.RequestMethod.Post, PURCHASE_OFFER_ENDPOINT, null, null, body, null, BaseResonseModel.class);
    }
}
