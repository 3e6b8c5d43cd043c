/*
 * Serves marketplace data. It fetches the site skin list through MarketPlaceManager, sorts it and
 * keeps it in memory for later calls. It also clears cached offers through CacheManager, and it
 * splits an offer list into sports or music subsets by matching each event's comma-separated
 * category ids against a fixed id set. The two filters share the same matching steps and differ
 * only in the id set.
 */
package com.belrelia.sdk.core.repositories;

import com.belrelia.sdk.core.events.flashseats.OnSiteSkinsFetchedListener;
import com.belrelia.sdk.core.managers.flashseats.CacheManager;
import com.belrelia.sdk.core.managers.flashseats.marketplace.MarketPlaceManager;
import com.belrelia.sdk.core.models.flashseats.Offer;
import com.belrelia.sdk.core.models.flashseats.SiteSkin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class MarketplaceRepository {
    /**
     * Empty until the first successful fetch. An empty list counts as not loaded, so a fetch that
     * returns no skins leads every later call to fetch again.
     */
    private List<SiteSkin> siteSkinsCache = new ArrayList<>();

    public void getLocations(final LocationsCallback callback) {

        // With cached data the callback runs at once on the caller's thread. Otherwise it runs
        // whenever the fetch listener fires.
        if (siteSkinsCache.size() > 0) {
            callback.onSuccess(siteSkinsCache);
        } else {
            MarketPlaceManager.getInstance().fetchSiteSkinList(new OnSiteSkinsFetchedListener() {
                @Override
                public void onSiteSkinsSuccess(List<SiteSkin> siteSkins) {
                    // Sorted in place by SiteSkin's natural ordering. That same list object
                    // becomes the cache and is also handed to the callback.
                    Collections.sort(siteSkins);
                    siteSkinsCache = siteSkins;
                    callback.onSuccess(siteSkins);
                }

                @Override
                public void onError(Throwable throwable) {
                    callback.onError(throwable);
                }
            });
        }
    }

    /**
     * Delegates to CacheManager's offer cache; the site skin cache in this class is left as it is.
     */
    public void clearOldEvents() {
        CacheManager.getInstance().clearOffers();
    }

    public interface LocationsCallback {
        void onSuccess(List<SiteSkin> siteSkins);

        void onError(Throwable throwable);
    }

    /**
     * Keeps an offer when at least one of its event's category ids is in the sports set. Offers
     * with no event or no category string are skipped, and a null input gives an empty list.
     * Example: "5 , 19" splits into ["5", "19"], and "19" is in the set, so the offer is kept.
     */
    public List<Offer> getSportsOffers(List<Offer> offers) {

        List<Offer> sportsOffers = new ArrayList<>();

        ArrayList<String> sportsCategoriesId = new ArrayList<String>() {{
            add("18");
            add("19");
            add("20");
            add("21");
            add("22");
            add("23");
            add("24");
            add("27");
            add("28");
            add("30");
            add("31");
        }};

        if (offers != null) {

            for (int i = 0; i < offers.size(); i++) {

                Offer offer = offers.get(i);

                if (offer.getEvent() != null && offer.getEvent().getEventCategories() != null) {

                    // The pattern splits on commas and absorbs the whitespace around each comma.
                    // For example, "20 ,31" becomes ["20", "31"], which matches the set entries
                    // exactly.
                    ArrayList<String> eventCategories =
                            new ArrayList<>(Arrays.asList(offer.getEvent().getEventCategories().split("\\s*,\\s*")));

                    if (!Collections.disjoint(sportsCategoriesId, eventCategories)) {
                        sportsOffers.add(offer);
                    }
                }
            }
        }
        return sportsOffers;
    }

    /**
     * Uses the same matching as getSportsOffers but with the two-id music set. An offer whose
     * categories hit both sets appears in both results.
     */
    public List<Offer> getMusicOffers(List<Offer> offers) {

        List<Offer> musicOffers = new ArrayList<>();

        ArrayList<String> musicCategoriesId = new ArrayList<String>() {{
            add("25");
            add("29");
        }};

        if (offers != null) {

            for (int i = 0; i < offers.size(); i++) {

                Offer offer = offers.get(i);

                if (offer.getEvent() != null && offer.getEvent().getEventCategories() != null) {

                    ArrayList<String> eventCategories =
                            new ArrayList<>(Arrays.asList(offer.getEvent().getEventCategories().split("\\s*,\\s*")));

                    if (!Collections.disjoint(musicCategoriesId, eventCategories)) {
                        musicOffers.add(offer);
                    }
                }
            }
        }
        return musicOffers;
    }
}
