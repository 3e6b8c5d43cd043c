/*
 * Holds the item list, paging flags and API identifier shared by the event list adapters, whose
 * row binding reads hasMore and lastRequestedCount to decide on next-page requests.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.widget.BaseAdapter;

import com.belrelia.android.api.models.BaseAXSObject;

import java.util.List;

public abstract class BaseAXSObjectAdapter<T extends BaseAXSObject> extends BaseAdapter {

  protected int apiIdent;
  protected List<T> items;
  protected Context context;
  /**
   * Starts true, so subclasses keep asking for pages until setHasMore(false) is called.
   */
  protected boolean hasMore = true;
  /**
   * Item count at which the last page request was sent, so a page is requested once per count.
   */
  protected int lastRequestedCount = -1;
  
  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public T getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public boolean hasMore() {
    return hasMore;
  }
  
  /**
   * Appends into the current list, so items must already be set; a null argument only refreshes
   * the view.
   */
  public void addData(List<T> items) {
    if (items != null) {
      this.items.addAll(items);
    }
    notifyDataSetChanged();
  }
  
  public void swapData(List<T> items) {
    if (items != null) {
      this.items = items;
    }
    notifyDataSetChanged();
  }

}
