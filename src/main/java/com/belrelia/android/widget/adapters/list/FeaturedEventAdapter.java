/*
 * Shows featured events as cards in a RecyclerView, each with a title and an image loaded by
 * Picasso, or a placeholder when the URL is empty. onCreateViewHolder inflates the card and stores
 * the inflater, which getView later reuses; swapData replaces the list by reference.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.EventLite;
import com.squareup.picasso.Picasso;

import java.util.List;

public class FeaturedEventAdapter extends RecyclerView.Adapter<FeaturedEventAdapter.ViewHolder> {
  private List<EventLite> events;
  private Context mContext;
  private LayoutInflater inflater;

  public FeaturedEventAdapter(Context context, List<EventLite> items) {
    this.events = items;
    mContext = context;
  }

  @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
      // Kept in a field because getView depends on it, so getView works only after at least one
      // holder has been created.
      inflater = LayoutInflater.from(parent.getContext());
      View v = inflater.inflate(R.layout.event_card_layout, parent, false);
      ViewHolder vh = new ViewHolder(v);
      return vh;
    }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    // Reads from the current list, so a list passed to swapData is shown as it is, not copied.
    EventLite event = events.get(position);
    holder.title.setText(event.eventTitle);
    // Throws if imageUrl is null; a recycled card loads the image of the event it now shows.
    if(event.imageUrl.isEmpty()){
      holder.image.setImageResource(R.drawable.img_placeholder_small);
    } else {
      Picasso.get().load(event.imageUrl).into(holder.image);
    }
  }

  @Override
  public int getItemCount() {
    // Counts the list directly, so events must not be null.
    return events.size();
  }


  public View getView(int position, View convertView, ViewGroup parent) {

    if (convertView == null) {
      convertView = inflater.inflate(R.layout.event_card_layout, parent, false);
    }
    return convertView;
  }

  /**
   * A null list keeps the old data but still refreshes.
   */
  public void swapData(List<EventLite> items) {
    if (items != null) {
      events = items;
    }
    notifyDataSetChanged();
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    TextView title;
    ImageView image;
    RecyclerView eventList;
    View parent;

    public ViewHolder(View v) {
      super(v);
      title = (TextView) v.findViewById(R.id.title);
      image = (ImageView) v.findViewById(R.id.list_image);
      eventList = (RecyclerView) v.findViewById(R.id.event_list);
      parent = v;
    }
  }


}
