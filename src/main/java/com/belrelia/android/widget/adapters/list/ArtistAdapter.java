/*
 * Binds each Performer's name and category text into a two-line row. When the last row is bound
 * and more results exist, it starts AXSApiService to fetch the next page of the same query.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.android.activity.AXSBaseActivity;
import com.belrelia.android.api.AXSApiService;
import com.belrelia.android.api.models.Performer;

import java.util.List;

/**
 * List adapter for the artists a search found; reaching the last row requests the search's next page.
 */
public class ArtistAdapter extends BaseAXSObjectAdapter<Performer> {

  String query;

  public ArtistAdapter(Context context, List<Performer> items, int apiIdentifier, String query) {
    this.context = context;
    this.items = items;
    this.apiIdent = apiIdentifier;
    this.query = query;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
    }
    Performer item = getItem(position);
    ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.name);
    ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.majorCategoryText);

    // lastRequestedCount keeps a rebind of the last row from sending a second request for the same
    // list size; a new request goes out only after the count changes.
    if (hasMore && position == getCount() - 1 && getCount() != lastRequestedCount) {
      lastRequestedCount = getCount();
      Intent getMore = new Intent(context, AXSApiService.class);
      getMore.putExtra("api_type", 6);
      getMore.putExtra("identifier", apiIdent);
      getMore.putExtra("query", query);
      // context must be an AXSBaseActivity; any other context throws ClassCastException here.
      getMore.putExtra("location", ((AXSBaseActivity) context).getlocation());
      // Pages hold ten rows: with 10 items, (10 + 1) / 10 + 1 = 2; with 20 items it asks for page
      // 3.
      getMore.putExtra("page", (getCount() + 1) / 10 + 1);
      context.startService(getMore);
    }
    return convertView;
  }
}
