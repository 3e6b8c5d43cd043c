/*
 * Runs searches asynchronously through SearchApi and reports the results to listeners. The public
 * searchByTerm returns suggestion results. The three category methods each call the private paged
 * searchByTerm with a fixed SearchCategory. They then unpack the matching list, the top match and
 * the total count from SearchByCategoryResult for a SearchListener. Network errors are forwarded
 * unchanged, and every listener is checked for null before use.
 */
package com.belrelia.sdk.core.search;

import com.belrelia.sdk.core.event.models.Event;
import com.belrelia.sdk.core.events.RequestListener;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.location.models.Location;
import com.belrelia.sdk.core.performers.models.Artist;
import com.belrelia.sdk.core.search.api.models.SearchResultsResponse;
import com.belrelia.sdk.core.search.models.SearchByCategoryResult;
import com.belrelia.sdk.core.search.models.SearchCategory;
import com.belrelia.sdk.core.search.models.SearchResult;
import com.belrelia.sdk.core.venues.models.Venue;

import java.util.List;

public class SearchManager {

    private final SearchApi api = new SearchApi();

    /**
     * Despite the shared name, this overload calls the suggestion endpoint, not the paged category
     * search. It passes on the results list from the response as is.
     */
    public void searchByTerm(String searchTerm, Location location, final RequestListener<List<SearchResult>> listener) {
        api.searchSuggested(searchTerm, location).executeAsync(new NetworkCall.NetworkCallback<SearchResultsResponse>() {
            @Override
            public void onReceived(NetworkResponse<SearchResultsResponse> response) {
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData().getResults());
                    }
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }

    /**
     * startingPage becomes the request's page parameter. Only the events list is passed on,
     * together with topMatch and totalResultsCount.
     */
    public void searchEventsByTerm(String term, int startingPage, int numberOfRows, Location location, final SearchListener<Event> listener)
    {
        searchByTerm(term, SearchCategory.Event, startingPage, numberOfRows, location, new RequestListener<SearchByCategoryResult>() {
            @Override
            public void onSuccess(SearchByCategoryResult result) {
                if (listener != null) {
                    // The raw List cast lets topMatch be passed where a list of the listener's
                    // element type is expected. Java checks the element types only when an element
                    // is read.
                    listener.onSuccess(result.events, (List) result.topMatch, result.totalResultsCount);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
        });
    }

    /**
     * Same flow as searchEventsByTerm, but with the Artist category, and it passes on the artists
     * list.
     */
    public void searchArtistsByTerm(String term, int startingPage, int numberOfRows, Location location, final SearchListener<Artist> listener)
    {
        searchByTerm(term, SearchCategory.Artist, startingPage, numberOfRows, location, new RequestListener<SearchByCategoryResult>() {
            @Override
            public void onSuccess(SearchByCategoryResult result) {
                if (listener != null) {
                    listener.onSuccess(result.artists, (List) result.topMatch, result.totalResultsCount);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
        });
    }

    /**
     * Same flow, but with the Venue category, and it passes on the venues list.
     */
    public void searchVenuesByTerm(String term, int startingPage, int numberOfRows, Location location, final SearchListener<Venue> listener)
    {
        searchByTerm(term, SearchCategory.Venue, startingPage, numberOfRows, location, new RequestListener<SearchByCategoryResult>() {
            @Override
            public void onSuccess(SearchByCategoryResult result) {
                if (listener != null) {
                    listener.onSuccess(result.venues, (List) result.topMatch, result.totalResultsCount);
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (listener != null) {
                    listener.onFailure(ex);
                }
            }
        });
    }

    /**
     * Private overload shared by the three category searches. It only adapts the network callback
     * to a RequestListener, so the public wrappers decide which part of the result reaches the
     * caller.
     */
    private void searchByTerm(String term, SearchCategory category, int startingPage, int numberOfRows, Location location, final RequestListener<SearchByCategoryResult> listener) {
        api.searchByTerm(term, category, startingPage, numberOfRows, location).executeAsync(new NetworkCall.NetworkCallback<SearchByCategoryResult>() {
            @Override
            public void onReceived(NetworkResponse<SearchByCategoryResult> response) {
                if (response.isSuccessful()) {
                    if (listener != null) {
                        listener.onSuccess(response.getData());
                    }
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }
}
