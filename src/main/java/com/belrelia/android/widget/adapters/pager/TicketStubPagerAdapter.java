/*
 * Builds one TicketStubFragment per ticket of an order and keeps a position-keyed map of the
 * fragments currently alive so ticket data can be pushed into them in place. getItem and
 * instantiateItem add to the map and destroyItem removes from it; updateOrder swaps the order,
 * refreshes the mapped fragments with their new tickets, then notifies the pager. The remaining
 * methods read or change the barcode status of a ticket's seat by index.
 */
package com.belrelia.android.widget.adapters.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.fragment.detail.TicketStubFragment;
import com.belrelia.android.tickets.models.Ticket;

import java.util.List;

public class TicketStubPagerAdapter extends FragmentStatePagerAdapter
{
    /**
     * Barcode status ids that canRevoke accepts.
     */
    private static final int FORWARDED = 2;
    private static final int RECEIVED = 3;
    Event event;
    FragmentManager fm;
    String orderNumber;

    Order order;
    List<Ticket> tickets;
    /**
     * Holds only fragments created by getItem or restored by the pager and not yet destroyed, keyed by position.
     */
    SparseArray<TicketStubFragment> fragmentMap;
    boolean isDrillDownEnabled;

    public TicketStubPagerAdapter(FragmentManager fm, Event event, Order order, boolean isDrillDownEnabled)
    {
        super(fm);
        this.fm = fm;
        this.event = event;
        // order must be non-null and give a non-null ticket list, since getCount reads its size.
        this.tickets = order.getTickets();
        this.order = order;
        this.orderNumber = order.orderNumber;
        this.fragmentMap = new SparseArray<>();
        this.isDrillDownEnabled = isDrillDownEnabled;
    }

    private void updateFragments()
    {
        for(int i = 0; i < tickets.size(); ++i)
        {
            Ticket ticket = tickets.get(i);
            TicketStubFragment fragment = getFragment(i);
            if(fragment != null)
            {
                fragment.updateData(ticket);
            }
        }
    }

    public void updateOrder(Order order)
    {
        this.order = order;
        this.tickets = order.getTickets();
        // Fragments are refreshed before notifying because FragmentStatePagerAdapter's default
        // getItemPosition keeps existing pages rather than rebuilding them.
        updateFragments();
        notifyDataSetChanged();
    }

    public boolean canRevoke(int ticketNum)
    {
        Ticket ticket = tickets.get(ticketNum);
        Order.Seat seat = ticket.getSeat();
        // True only for a seat that has a barcode whose status is 2 or 3.
        return seat.barcode != null && (seat.barcode.statusId == FORWARDED || seat.barcode.statusId == RECEIVED);
    }

    public boolean willRevoke(int ticketNum)
    {
        Ticket ticket = tickets.get(ticketNum);
        Order.Seat seat = ticket.getSeat();
        return seat.barcode != null && seat.barcode.statusId == 123;
    }

    public void setAvailable(int ticketNum)
    {
        Ticket ticket = tickets.get(ticketNum);
        Order.Seat seat = ticket.getSeat();
        // Assumes the seat has a barcode; the change is made on the barcode reached through the
        // ticket held in the list.
        seat.barcode.statusId = 1;
    }

    public void setEvent(Event event)
    {
        this.event = event;
        notifyDataSetChanged();
    }

    public TicketStubFragment getFragment(int i)
    {
        return fragmentMap.get(i);
    }

    @Override
    public Fragment getItem(int i)
    {
        TicketStubFragment frag = TicketStubFragment.newInstance(tickets.get(i), event, order, i, isDrillDownEnabled);
        fragmentMap.put(i, frag);
        return frag;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // When the pager restores pages from saved state it returns fragments without calling
        // getItem, so they are added to the map here.
        Object item = super.instantiateItem(container, position);
        if(item instanceof TicketStubFragment)
        {
            fragmentMap.put(position, (TicketStubFragment) item);
        }
        return item;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        super.destroyItem(container, position, object);
        fragmentMap.remove(position);
    }

    @Override
    public int getCount()
    {
        return tickets.size();
    }

    @Override
    public CharSequence getPageTitle(int position)
    {
        // Positions start at zero, so the first page is titled "Ticket 0".
        return "Ticket " + position;
    }
}
