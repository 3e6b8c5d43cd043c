/*
 * Search-result variant of ArtistAdapter that passes its arguments, including the query, straight
 * to the parent.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;

import com.belrelia.android.api.models.Performer;

import java.util.List;

public class SearchArtistAdapter extends ArtistAdapter {

    public SearchArtistAdapter(Context context, List<Performer> items, int ident, String query) {
        super(context, items, ident, query);
    }
}
