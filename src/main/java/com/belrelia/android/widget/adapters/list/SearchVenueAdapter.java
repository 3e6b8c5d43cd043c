/*
 * Search-result variant of VenueAdapter that passes its arguments, including the query, straight
 * to the parent.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;

import com.belrelia.android.api.models.Venue;

import java.util.List;

public class SearchVenueAdapter extends VenueAdapter {

    public SearchVenueAdapter(Context context, List<Venue> items, int ident, String query) {
        super(context, items, ident, query);
    }
}
