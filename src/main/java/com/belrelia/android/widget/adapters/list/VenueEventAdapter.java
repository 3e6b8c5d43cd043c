package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;

import java.util.List;

/**
 * List adapter for one venue's events; paging requests carry the venue ID.
 */
public class VenueEventAdapter extends EventAdapter {

  String venueID;

  public VenueEventAdapter(Context context, List<Event> events, int apiIdentifier, String venueID) {
    super(context, events, apiIdentifier);
    this.venueID = venueID;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The row binds as in EventAdapter; its next-page request is the venue's, not the search's
    boolean more = hasMore;
    hasMore = false;
    View view = super.getView(position, convertView, parent);
    hasMore = more;
    // Reaching the last row requests the next page of the venue's events
    if (hasMore && position == getCount() - 1 && getCount() != lastRequestedCount) {
      lastRequestedCount = getCount();
      Intent getMore = new Intent(context, AXSApiService.class);
      getMore.putExtra("api_type", 4);
      getMore.putExtra("identifier", apiIdent);
      getMore.putExtra("venue_id", venueID);
      getMore.putExtra("location", ((AXSBaseActivity) context).getlocation());
      getMore.putExtra("page", (getCount() + 1) / 10 + 1);
      context.startService(getMore);
    }
    return view;
  }
}
