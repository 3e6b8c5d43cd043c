/*
 * Shows search or browse event results as list rows and pages more in as the user scrolls. Each
 * bind fills a cached ViewHolder from an Event; binding the last row, while hasMore is set and the
 * count differs from lastRequestedCount, starts AXSApiService with the page to load. The browse
 * constructor switches that request to api_type 2 with a category id.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.content.Intent;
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

public class EventAdapter extends BaseAXSObjectAdapter<Event> {

  /**
   * only used for browse case
   */
  boolean browse;
  /**
   * Sent as cat_id only when browse is true.
   */
  int categoryId;

  /**
   * Leaves browse false, so page requests use api_type 0 and carry no category.
   */
  public EventAdapter(Context context, List<Event> items, int apiIdentifier) {
    this.context = context;
    this.items = items;
    this.apiIdent = apiIdentifier;
  }
  
  public EventAdapter(Context context, List<Event> items, boolean browse, int categoryId, int apiIdentifier) { // browse
    this.context = context;
    this.items = items;
    this.browse = browse;
    this.categoryId = categoryId;
    this.apiIdent = apiIdentifier;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    // A null convertView gets a fresh row and holder; otherwise the holder cached in the tag is
    // reused, skipping the findViewById lookups.
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(R.layout.list_item_search_event, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    Event item = getItem(position);
    holder.title.setText(item.title.eventTitleText);
    // Only null hides the subtitle; an empty tour still leaves it visible with no text.
    if (item.title.tour != null) {
      holder.subTitle.setVisibility(View.VISIBLE);
      holder.subTitle.setText(item.title.tour);
    } else {
      holder.subTitle.setVisibility(View.GONE);
    }
    holder.venue.setText(item.venue.title);
    String eventTime = item.getEventDateTime();
    holder.monthDate.setText(AXSUtils.getMonthDayString(eventTime));
    holder.day.setText(AXSUtils.getDayString(eventTime));
    // INVISIBLE keeps the space the time takes in the layout; the else branch restores visibility
    // for a recycled row that was date-only before.
    if (item.dateOnly) {
      holder.time.setVisibility(View.INVISIBLE);
    } else {
      if (DateFormat.is24HourFormat(context)) {
        holder.time.setText(AXSUtils.getTime24HourString(eventTime));
      } else {
        holder.time.setText(AXSUtils.getTimeString(eventTime));
      }
      holder.time.setVisibility(View.VISIBLE);
    }
    holder.location.setText(item.venue.getLocationString());

    // Reaching the last row requests the next page of events
    if (hasMore) {
      // Runs on bind of the last row while hasMore is true; only one request is sent per item
      // count.
      if (position == getCount() - 1 && getCount() != lastRequestedCount) {
        // Recorded before the request, so later binds of the same last row at this count send
        // nothing more.
        lastRequestedCount = getCount();
        Intent getMore = new Intent(context, AXSApiService.class);
        // Browse requests use api_type 2 and add the category; other requests use 0.
        getMore.putExtra("api_type", browse ? 2 : 0);
        if (browse) {
          getMore.putExtra("cat_id", categoryId);
        }
        getMore.putExtra("identifier", apiIdent);
        // Casts the context, which must be an AXSBaseActivity.
        getMore.putExtra("location", ((AXSBaseActivity) context).getlocation());
        // Page number matches the 20 rows requested per page, e.g. 20 items gives 20/20+1 = 2.
        getMore.putExtra("page", getCount() / 20 + 1);
        getMore.putExtra("rows", 20);
        context.startService(getMore);
        
        
      }
    }
    return convertView;
  }

  static class ViewHolder {
    TextView title;
    TextView subTitle;
    TextView venue;
    TextView monthDate;
    TextView day;
    TextView time;
    TextView location;

    public ViewHolder(View v) {
      day = (TextView) v.findViewById(R.id.day);
      title = (TextView) v.findViewById(R.id.event_title);
      time = (TextView) v.findViewById(R.id.time);
      subTitle = (TextView) v.findViewById(R.id.event_subtitle);
      monthDate = (TextView) v.findViewById(R.id.mon_date);
      venue = (TextView) v.findViewById(R.id.event_venue);
      location = (TextView) v.findViewById(R.id.event_location);
    }
  }
}
