/*
 * Drives a two-page event pager: page 0 shows a TicketFragment built from the event, order number
 * and seat count, and page 1 shows the event's info. The constructor injects the analytics
 * provider that setPrimaryItem uses to log when the info page becomes current. setEvent and
 * getItem push the current event into an existing ticket page, found by its FragmentManager tag,
 * instead of replacing it.
 */
package com.belrelia.android.widget.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.belrelia.android.R;
import com.belrelia.android.analytics.AnalyticsProvider;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.fragment.detail.EventInfoFragment;
import com.belrelia.android.fragment.detail.TicketFragment;

import javax.inject.Inject;

public class DetailPagerAdapter extends FragmentPagerAdapter
{
    @Inject AnalyticsProvider analyticsProvider;
    Event event;
    FragmentManager fm;
    String orderNumber;
    private final int seatCount;
    /**
     * Last position seen as primary; -1 means none yet, so the first call always records its
     * position.
     */
    private int primaryPosition = -1;

    public DetailPagerAdapter(FragmentManager fm, Event event, String orderNumber, int seatCount)
    {
        super(fm);
        AXSApp.getApplication().inject(this);
        this.fm = fm;
        this.orderNumber = orderNumber;
        this.event = event;
        this.seatCount = seatCount;
    }

    public void setEvent(Event event)
    {
        this.event = event;
        // The live ticket page is updated here because notifyDataSetChanged alone keeps existing
        // fragments under the default getItemPosition.
        Fragment ticket = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + 0);
        if (ticket != null)
        {
            ((TicketFragment) ticket).updateList(event);
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i)
    {
        Fragment f = fm.findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
        if (f == null)
        {
            if (i ==0)
            {
                return TicketFragment.newinstance(event, orderNumber, seatCount);
            }else
            {
                // The info-pressed action is logged in setPrimaryItem when the info page is shown.
                return EventInfoFragment.newInstance(event);
            }
        }else
        {
            // A reused ticket page is given the current event so it reflects the latest data.
            if (i ==0)
            {
                ((TicketFragment) f).updateList(event);
            }
        }
        return f;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object)
    {
        super.setPrimaryItem(container, position, object);
        // The ViewPager calls setPrimaryItem on every layout pass, so this check logs once per
        // move onto page 1: the sequence 0, 0, 1, 1, 0, 1 logs twice.
        if (position != primaryPosition)
        {
            primaryPosition = position;
            if (position == 1)
            {
                analyticsProvider.logAction("edp_info_pressed");
            }
        }
    }

    @Override
    public int getCount()
    {
        // No pages exist until an event is set, so getItem is not called while event is null.
        return event != null ? 2 : 0;
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        return position == 0 ? AXSApp.getApplication().getString(R.string.tickets) : AXSApp.getApplication().getString(R.string.info);
    }
}
