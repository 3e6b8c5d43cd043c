/*
 * Supplies the circular view pager with one EventCardFragment per EventLite, built from the stored
 * context and the item; the base class is given the fragment manager and the event list.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.belrelia.android.api.models.EventLite;
import com.belrelia.android.fragment.EventCardFragment;
import com.tobishiba.circularviewpager.library.BaseCircularViewPagerAdapter;

import java.util.List;

public class EventCarouselAdapter extends BaseCircularViewPagerAdapter<EventLite> {
  private final Context mContext;

  public EventCarouselAdapter(Context context, FragmentManager fm, List<EventLite> events) {
    super(fm, events);
    mContext = context;
  }

  @Override
  protected Fragment getFragmentForItem(EventLite item) {
    return EventCardFragment.instantiateWithArgs(mContext, item);
  }
}
