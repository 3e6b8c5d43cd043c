/*
 * Binds order rows from a cursor into event list items. bindView builds an Order from the current
 * cursor row and picks the first or second product that carries an event. It then fills the title,
 * tour subtitle, venue, date, image and a ticket-count button. A ViewHolder cached in each view's
 * tag means the view lookups run once per inflated view. The ticket button opens
 * TicketDetailActivity with the event as JSON and the order number, shows the product's
 * mobile-ticketing message in a dialog, or shows a toast while the order's tickets are updating.
 */
package com.belrelia.android.widget.adapters.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrelia.android.R;
import com.belrelia.android.activity.TicketDetailActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.util.AXSUtils;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

public class MyEventAdapterOld extends CursorAdapter {

	/**
	 * The true flag asks CursorAdapter to requery automatically when the cursor's content changes.
	 */
	public MyEventAdapterOld(Context context, Cursor c) {
		super(context, c, true);
	}

	@Override
	public Order getItem(int position){
		 Cursor c = getCursor();
		 // Returns null instead of an Order when the position is outside the cursor, e.g. position
		 // 5 on a three-row cursor.
		 return c.moveToPosition(position) ? new Order(c) : null;
	 }
	
	@Override
	public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
		 return LayoutInflater.from(context).inflate(R.layout.list_item_event, viewGroup, false);

	}
	
	 @Override
	 public void bindView(View view, final Context context, Cursor cursor) {

		ViewHolder holder;

        // Reuse the holder cached on a recycled view, so only a freshly inflated view pays for the
        // findViewById calls.
        if (view.getTag() != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            holder = new ViewHolder(view);
            view.setTag(holder);
        }

        final Order order = new Order (cursor);
        // The product chosen here matches the event search below. With products [A without events,
        // B], B is used, so the click handler reads the mobile-ticket flags of the same product
        // the event came from. With no products it is null and the block below is skipped.
        final Order.Product product = (order.products.size() > 1 && !order.products.get(0).hasEvents()) ? order.products.get(1) : (order.products.isEmpty() ? null : order.products.get(0));

        if (order.products.size() != 0) {
        	Event e;
        	// Only the first two products are searched for an event; if neither has one the row is
        	// cleared so a recycled view shows nothing from a previous order.
        	if (order.products.get(0).hasEvents())
        		e = order.products.get(0).event.get(0);
			else if (order.products.size() > 1 && order.products.get(1).hasEvents())
				e = order.products.get(1).event.get(0);
			else {
				holder.mTitle.setText(null);
				holder.mSubTitle.setVisibility(View.GONE);
				holder.mEventTicket.setOnClickListener(null);
				holder.mEventTicket.setVisibility(View.GONE);
				holder.mVenue.setText(null);
				holder.mDate.setText(null);
				Picasso.get().load((String) null).placeholder(R.drawable.axs_default).into(holder.mImage);
				return;
			}

            holder.mTitle.setText (e.title.eventTitleText);

            if  ( e.title.tour != null ) {
                holder.mSubTitle.setVisibility (View.VISIBLE);
                holder.mSubTitle.setText (e.title.tour);
			} else {
                holder.mSubTitle.setVisibility (View.GONE);
			}

			// Visibility is restored here because the no-event branch hides the button on views
			// that may be recycled.
			holder.mEventTicket.setVisibility(View.VISIBLE);
			if (order.areTicketsUpdating)
				holder.mEventTicket.setBackgroundResource(R.drawable.btn_ticket_grey);
			else
				holder.mEventTicket.setBackgroundResource(R.drawable.btn_ticket_blue);
			// A final copy so the anonymous listener can capture the chosen event.
			final Event event = e;
			holder.mEventTicket.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The updating flag is read at click time from the Order object created during
					// this bind.
					if (!order.areTicketsUpdating) {

						if (product.mobileTicketsEnabled) {
							Intent toTicket = new Intent (mContext, TicketDetailActivity.class);

							toTicket.putExtra("item", new Gson().toJson (event));
							toTicket.putExtra("item2", order.orderNumber);
							toTicket.putExtra("count", 0);
							mContext.startActivity(toTicket);
						} else {
							new AlertDialog.Builder(mContext)
									.setTitle(mContext.getString(R.string.mobile_ticketing))
									.setMessage(product.mobileTicketsEnabledMessage)
									.setPositiveButton(mContext.getString(R.string.ok), new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											dialogInterface.dismiss();
										}
									}).show();
						}
					} else {
						Toast.makeText(context, R.string.retrieving_tickets, Toast.LENGTH_SHORT).show();
					}
				}
			});
			// The button label is the number of tickets in the order, e.g. "4" for four tickets.
			holder.mEventTicket.setText(Integer.toString(order.getTickets().size()));
            holder.mVenue.setText (e.venue.title);

            holder.mDate.setText(AXSUtils.getDateNoTimeZoneString (e.eventDateTime, e.dateOnly, DateFormat.is24HourFormat(context)));

            String s = null;
            if (e.relatedMedia != null) {
                // Only the image with id 17 is used; without related media s stays null and
                // Picasso shows the placeholder image.
                s = e.relatedMedia.getImageForId(17).fileName;
            }

            Picasso.get().load(s).fit().placeholder(R.drawable.axs_default)
                    .error(R.drawable.axs_default).into(holder.mImage);

        }
	 }


     /**
      * Holds the six child views of list_item_event so bindView doesn't look them up on every
      * bind.
      */
     static class ViewHolder {
         TextView mDate;
		 TextView mTitle;
		 ImageView mImage;
		 TextView mSubTitle;
		 TextView mEventTicket;
		 TextView mVenue;

         public ViewHolder(View v) {
             mDate = (TextView) v.findViewById(R.id.event_date);
             mTitle = (TextView) v.findViewById(R.id.event_title);
             mImage = (ImageView) v.findViewById(R.id.event_image);
              mSubTitle = (TextView) v.findViewById(R.id.event_subtitle);
             mEventTicket = (TextView) v.findViewById(R.id.event_ticket);
               mVenue = (TextView) v.findViewById(R.id.event_venue);
         }
     }


}
