/*
 * Builds a mixed home-page list from one list of Objects whose element types choose the row: a
 * String is a section header, a Collection is a carousel of events, the NO_RESULTS constant is an
 * empty-result message, and any other object gets an event card. getItemViewType maps each element
 * to an enum ordinal, onCreateViewHolder inflates the matching layout and onBindViewHolder fills
 * it. All three add methods append without notifying, so a refresh is needed before additions
 * show.
 */
package com.belrelia.android.widget.adapters.list;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.widget.EventCardView;
import com.tobishiba.circularviewpager.library.CircularViewPagerHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LatestEventAdapter extends RecyclerView.Adapter<LatestEventAdapter.ViewHolder> {
  /**
   * Never null: it starts empty and swapData ignores null.
   */
  private List<Object> eventData = new ArrayList<>();
  /**
   * Shared by every NO_RESULTS row; the latest addEmptyResponseHeader call sets both texts.
   */
  private String mLocText;
  private String mDateText;
  private FragmentActivity mContext;
  private LayoutInflater inflater;

  public enum ListItemType {
    /**
     * Row types are compared by ordinal (EVENT 0, LIST 1, HEADER 2, NO_RESULTS 3), not by the
     * values passed here.
     */
    EVENT(1), LIST(2), HEADER(3), NO_RESULTS(4);
    private final int type;

    ListItemType(int value) {
      this.type = value;
    }

    public int getValue() {
      return type;
    }
  };

  public LatestEventAdapter(FragmentActivity context) {
    mContext = context;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v;
    inflater = LayoutInflater.from(parent.getContext());
    if(viewType == ListItemType.HEADER.ordinal()){
      v = inflater.inflate(R.layout.homepage_section_header, parent, false);
    }else if(viewType == ListItemType.LIST.ordinal()){
      v = inflater.inflate(R.layout.homepage_event_carousel_item, parent, false);
    }else if(viewType == ListItemType.NO_RESULTS.ordinal()){
      v = inflater.inflate(R.layout.no_results_header, parent, false);
    }
    else {
      // Any other type, EVENT's ordinal 0 included, gets the event card layout.
      v = inflater.inflate(R.layout.event_card_layout, parent, false);
    }
    ViewHolder vh = new ViewHolder(v);
    return vh;
  }

  @Override
  public int getItemViewType(int position) {
    // Checks run in order, e.g. an ArrayList is a Collection and gives LIST (1), while an
    // EventLite matches nothing and gives EVENT (0).
    return eventData.get(position) instanceof String ? ListItemType.HEADER.ordinal() :
        (eventData.get(position) instanceof Collection? ListItemType.LIST.ordinal() : (
            eventData.get(position) == ListItemType.NO_RESULTS ? ListItemType.NO_RESULTS.ordinal() :  ListItemType.EVENT.ordinal()));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    if(holder.getItemViewType() == ListItemType.NO_RESULTS.ordinal()){
      // The no-results layout is expected to hold the location text as child 0 and the date text
      // as child 1.
      final RelativeLayout noResultsLayout = (RelativeLayout)holder.view;
      final TextView locationText = (TextView) noResultsLayout.getChildAt(0);
      final TextView dateText = (TextView) noResultsLayout.getChildAt(1);

      locationText.setText(mLocText);
      dateText.setText(mDateText);

    } else if(eventData.get(position) instanceof List){
      // Each bind creates a new carousel adapter and page listener for that row's list, using the
      // activity's support fragment manager.
      holder.eventCarousel.setAdapter(new EventCarouselAdapter(mContext, mContext.getSupportFragmentManager(), (List) eventData.get(position)));
      CircularViewPagerHandler circularViewPagerHandler = new CircularViewPagerHandler(holder.eventCarousel);
      holder.eventCarousel.setOnPageChangeListener(circularViewPagerHandler);
    } else if(eventData.get(position) instanceof EventLite){
      EventLite event = (EventLite)eventData.get(position);
      EventCardView cardView = (EventCardView)holder.view;
      cardView.hideDetailsContainer();
      cardView.setViewData(event);
    }
  }

  @Override
  public int getItemCount() {
    return eventData.size();
  }


  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.event_card_layout, parent, false);
    }
    return convertView;
  }

  /**
   * Null is ignored, and no notify is sent either way.
   */
  public void addItem(Object o){
    if(o != null){
      eventData.add(o);
    }
  }

  public void addEmptyResponseHeader(String locText, String dateString) {
    eventData.add(ListItemType.NO_RESULTS);
    mLocText = locText;
    mDateText = dateString;

  }

  public void addSectionHeader(String header) {
    if(header != null){
      eventData.add(header);
    }
  }

  public void swapData(List<Object> items) {
    if (items != null) {
      eventData = items;
    }
    notifyDataSetChanged();
  }

  public void clearData(){
    if(eventData != null){
      // Clears in place, so a list given to swapData is emptied for its owner too.
      eventData.clear();
      notifyDataSetChanged();
    }
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    View view;
    ViewPager eventCarousel;

    public ViewHolder(View v) {
      super(v);
      view = v;
      eventCarousel = (ViewPager) v.findViewById(R.id.featured_event_list);
    }
  }


}
