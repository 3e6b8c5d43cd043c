/*
 * Binds an artist's events into list rows and, when the last row is shown, starts AXSApiService to
 * fetch the next page for that performer. It goes through EventAdapter's three-argument
 * constructor to share its list, count and paging state, but inflates its own row layout and
 * holder, so rows made here carry an ArtistHolder tag. The request is guarded by hasMore and
 * lastRequestedCount from the base adapter.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.util.AXSUtils;

import java.util.List;

public class ArtistEventAdapter extends EventAdapter{

  /**
   * Sent as the performer_id extra with each next-page request; set once at construction.
   */
  String performerID;
  
  public ArtistEventAdapter(Context context, List<Event> events, int apiIdentifier, String performerID) {
    super(context, events, apiIdentifier);
    this.performerID = performerID;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    // Recycled rows are taken to come from this adapter's own layout, since the tag is cast to
    // ArtistHolder.
    ArtistHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.list_item_event_artist, null);
      holder = new ArtistHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ArtistHolder) convertView.getTag();
    }

    Event event = getItem(position);

    holder.title.setText(event.title.eventTitleText);
    holder.city.setText(event.venue.getLocationString());
    holder.date.setText(AXSUtils.getMonthDayString(event.eventDateTime));
    holder.day.setText(AXSUtils.getDayString(event.eventDateTime));
    holder.venue.setText(event.venue.title);

    // Empty and null tours both hide the tour line; setting visibility in both branches keeps a
    // recycled row from showing the previous event's tour.
    if (!TextUtils.isEmpty(event.title.tour)) {
      holder.tour.setVisibility(View.VISIBLE);
      holder.tour.setText(event.title.tour);
    } else {
      holder.tour.setVisibility(View.GONE);
    }

    // Follows the device's 12/24-hour setting, read again on each bind.
    if (DateFormat.is24HourFormat(context)) {
      holder.time.setText(AXSUtils.getTime24HourString(event.eventDateTime));
    } else {
      holder.time.setText(AXSUtils.getTimeString(event.eventDateTime));
    }

    // Reaching the last row requests the next page of the artist's events
    if (hasMore) {
      // Fires on bind of the last row while hasMore is true; only one request is sent per item
      // count.
      if (position == getCount() - 1 && getCount() != lastRequestedCount) {
        lastRequestedCount = getCount();
        Intent getMore = new Intent(context, AXSApiService.class);
        getMore.putExtra("api_type", 5);
        getMore.putExtra("identifier", apiIdent);
        getMore.putExtra("performer_id", performerID);
        // The context must be an AXSBaseActivity, or this cast throws.
        getMore.putExtra("location", ((AXSBaseActivity) context).getlocation());
        // Page is derived from the current count, e.g. 10 items gives (10 + 1) / 10 + 1 = 2.
        getMore.putExtra("page", (getCount() + 1) / 10 + 1);
        context.startService(getMore);
      }
    }
    return convertView;
  }

  static class ArtistHolder {
    TextView title;
    TextView venue;
    TextView city;
    TextView date;
    TextView day;
    TextView time;
    TextView tour;

    public ArtistHolder(View v) {
      day = (TextView) v.findViewById(R.id.day);
      date = (TextView) v.findViewById(R.id.mon_date);
      time = (TextView) v.findViewById(R.id.time);
      title = (TextView) v.findViewById(R.id.title);
      city = (TextView) v.findViewById(R.id.city_state);
      venue = (TextView) v.findViewById(R.id.venue);
      tour = (TextView) v.findViewById(R.id.tour);
    }
  }

}
