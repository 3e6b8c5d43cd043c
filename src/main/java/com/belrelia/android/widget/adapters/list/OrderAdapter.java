/*
 * Lists past orders from a database cursor, one row per order. Each row shows the order number and
 * creation time, the first event's title, venue and date, and the total price. newView inflates a
 * row and bindView fills it, building an Order from the cursor's current row through getItem. Each
 * total is formatted in that order's own currency.
 */
package com.belrelia.android.widget.adapters.list;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.CurrencyFormat;

import java.text.NumberFormat;

public class OrderAdapter extends CursorAdapter {

    public OrderAdapter(Context context, Cursor c, boolean autoRequery) {
        super(context, c, autoRequery);
    }

    @Override
    public Order getItem(int position) {
        // This moves the adapter's own cursor, not a copy, so the Order is read from the requested
        // row and the cursor stays there afterwards.
        Cursor c = getCursor();
        c.moveToPosition(position);
        return new Order(c);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
        // The row is inflated against the list but not attached, so its layout parameters come
        // from the list; the list attaches it itself.
        return LayoutInflater.from(context).inflate(R.layout.order_history_list_item, viewGroup, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ViewHolder viewHolder;

        // CursorAdapter passes recycled views back here, so a holder is built only for a view that
        // has none yet.
        if (view.getTag() != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        // The cursor is already on this row, so the moveToPosition inside getItem leaves it where
        // it is.
        Order order = getItem(cursor.getPosition());

        // Each order needs at least one product, and only the first is shown. Example: order 1042
        // gives "Order # 1042 / " followed by the time string.
        Order.Product product = order.products.get(0);
        viewHolder.orderNumber.setText("Order # " + order.orderNumber + " / " + AXSUtils.getOrderTimeString(order.dateCreated.scalar));

        if (product.event.size() > 0) {
            Event event = product.event.get(0);
            viewHolder.name.setText(event.title.eventTitleText);
            viewHolder.venue.setText(event.venue.title);
            viewHolder.date.setText(AXSUtils.getOrderDateString(event.eventDateTime));
            viewHolder.name.setVisibility(View.VISIBLE);
            viewHolder.venue.setVisibility(View.VISIBLE);
            viewHolder.date.setVisibility(View.VISIBLE);
        } else {
            viewHolder.name.setVisibility(View.INVISIBLE);
            viewHolder.venue.setVisibility(View.INVISIBLE);
            viewHolder.date.setVisibility(View.INVISIBLE);
        }

        // A formatter is chosen for each order, so rows with different currency codes format their
        // totals differently.
        NumberFormat usdCostFormat = CurrencyFormat.getInstance(order.currencyCode);
        viewHolder.total.setText(usdCostFormat.format(order.getTotalPrice()));
    }

    public static class ViewHolder {
        TextView orderNumber;
        TextView name;
        TextView venue;
        TextView date;
        TextView total;

        public ViewHolder(View layout) {
            orderNumber = (TextView) layout.findViewById(R.id.order_history_number);
            name = (TextView) layout.findViewById(R.id.order_history_name);
            venue = (TextView) layout.findViewById(R.id.order_history_venue);
            date = (TextView) layout.findViewById(R.id.order_history_date);
            total = (TextView) layout.findViewById(R.id.order_history_total);
        }
    }
}
