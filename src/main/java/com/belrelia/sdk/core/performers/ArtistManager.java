/*
 * Fetches an artist through ArtistsApi and reports the outcome to a RequestListener. getArtistById
 * runs the request asynchronously, scans the returned artist list for the requested id, and
 * reports one of three things: the matching artist, a NotFoundException, or the network error.
 * getEventsForArtist reuses that lookup and forwards only the artist's event list. Every callback
 * checks the listener for null, so passing null just discards the result.
 */
package com.belrelia.sdk.core.performers;

import com.belrelia.sdk.core.event.models.Event;
import com.belrelia.sdk.core.events.RequestListener;
import com.belrelia.sdk.core.exceptions.NotFoundException;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkResponse;
import com.belrelia.sdk.core.performers.api.models.ArtistsResponse;
import com.belrelia.sdk.core.performers.models.Artist;

import java.util.List;

public class ArtistManager {

    private final ArtistsApi api = new ArtistsApi();

    /**
     * The response holds a list rather than a single artist, so the match is found by comparing
     * ids. The first match is reported and returns at once, so onFailure is not also called. A
     * null list, an empty list or one without the id falls through to the NotFoundException.
     */
    public void getArtistById(final long id, final RequestListener<Artist> listener) {
        api.getArtistById(id).executeAsync(new NetworkCall.NetworkCallback<ArtistsResponse>() {
            @Override
            public void onReceived(NetworkResponse<ArtistsResponse> response) {
                if (response.isSuccessful()) {
                    List<Artist> data = response.getData().getArtists();
                    if(data != null) {
                        for (Artist artist : data) {
                            if (artist.getId() == id) {
                                if (listener != null) {
                                    listener.onSuccess(artist);
                                }
                                return;
                            }
                        }

                    }
                    if (listener != null) {
                        listener.onFailure(new NotFoundException("Artist not found: " + id));
                    }
                } else if (listener != null) {
                    listener.onFailure(response.getError());
                }
            }
        });
    }

    /**
     * Lookup failures, including the NotFoundException, pass through unchanged. On success the
     * listener gets exactly the list that the artist's getEvents returns.
     */
    public void getEventsForArtist(long artistId, final RequestListener<List<Event>> listener) {
        getArtistById(artistId, new RequestListener<Artist>() {
            @Override
            public void onSuccess(Artist data) {
                if (listener != null) {
                    listener.onSuccess(data.getEvents());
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
}
