/*
 * Shows search or browse results as event rows with title, optional tour subtitle, venue,
 * location, date and door time, and asks for the next page once the last row is drawn. The paging
 * request is an Intent to AXSApiService carrying either the query or the category, the page number
 * and a page size of 20. The decision uses fields of the parent EventAdapter: hasMore,
 * lastRequestedCount, browse, categoryId and apiIdent.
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

public class SearchEventAdapter extends EventAdapter {

    /**
     * Starts at 1 and goes up by one just before each request, so the first request sent from
     * scrolling asks for page 2.
     */
    private int page = 1;
    /**
     * Stays null when the browse constructor is used, which sends requests with the non-search API
     * type.
     */
    String query;

    public SearchEventAdapter(Context context, List<Event> items, int ident, String query) {
        super(context, items, ident);
        this.query = query;
    }

    /**
     * Browse mode: query is left unset, so paging requests use the category path.
     */
    public SearchEventAdapter(Context context, List<Event> items, boolean browse, int categoryId, int ident) {
        super(context, items, browse, categoryId, ident);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_search_event, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder =(ViewHolder)convertView.getTag();
        }

        Event event = getItem(position);

        viewHolder.title.setText(event.title.eventTitleText);

        // A recycled row hides the subtitle again when the event has no tour.
        if (event.title.tour != null ) {
            viewHolder.subTitle.setVisibility(View.VISIBLE);
            viewHolder.subTitle.setText(event.title.tour);
        } else {
            viewHolder.subTitle.setVisibility(View.GONE);
        }

        // With no venue the venue and location texts are cleared, so a recycled row does not
        // show the previous event's venue.
        if (event.venue != null) {
            viewHolder.venue.setText(event.venue.title);
            viewHolder.location.setText(event.venue.getLocationString());
        } else {
            viewHolder.venue.setText("");
            viewHolder.location.setText("");
        }

        viewHolder.monthDate.setText(AXSUtils.getMonthDayString(event.eventDateTime));
        viewHolder.day.setText(AXSUtils.getDayString(event.eventDateTime));
        viewHolder.time.setText(AXSUtils.getDoorTimeString(event.eventDateTime, DateFormat.is24HourFormat(context)));

        // Loading is triggered by drawing the last row. If that row is drawn again before the list
        // grows, no further request is sent.
        if (hasMore) {
            // Example: with 20 events and lastRequestedCount not 20, drawing position 19 stores 20
            // and asks for page 2; after that, no request is sent until the list holds a different
            // number of events.
            if (position == getCount() - 1 && getCount() != lastRequestedCount) {
                lastRequestedCount = getCount();
                page++;
                Intent intent = new Intent(context, AXSApiService.class);

                if (browse) {
                    intent.putExtra("cat_id", categoryId);
                }

                // A search query takes priority over browse mode: api_type 6 and cat_id 1 replace
                // any category set just above.
                if(!TextUtils.isEmpty(query)) {
                    intent.putExtra("query", query);
                    intent.putExtra("api_type", 6);
                    intent.putExtra("cat_id", 1);
                }
                else {
                    intent.putExtra("api_type", browse ? 2 : 0);
                }

                intent.putExtra("identifier", apiIdent);
                // context must be an AXSBaseActivity, or this cast throws.
                intent.putExtra("location", ((AXSBaseActivity) context).getlocation());
                intent.putExtra("page", page);
                intent.putExtra("rows", 20);

                context.startService(intent);
            }
        }

        return convertView;
    }

    static class ViewHolder {
        TextView title;
        TextView subTitle;
        TextView venue;
        TextView location;
        TextView time;
        TextView day;
        TextView monthDate;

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
