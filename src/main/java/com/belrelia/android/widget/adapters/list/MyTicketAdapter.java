/*
 * Shows a user's tickets as rows with section, row, seat and share status, and keeps the seats the
 * user has picked for forwarding. How each row looks, and whether it can be picked, depends on the
 * seat's barcode status and the ticket's sharing flag. Tapping a row or its checkbox adds the seat
 * to selectedSeats or removes it; the host reads that list with getSelectedSeats and empties it
 * with clearSelectedSeats. A ticket that may not be shared answers taps with a dialog instead.
 * setData leaves the selection as it is, so only clearSelectedSeats resets it.
 */
package com.belrelia.android.widget.adapters.list;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.tickets.models.Ticket;
import com.belrelia.android.util.AXSUtils;

import java.util.ArrayList;
import java.util.List;

public class MyTicketAdapter extends BaseAdapter {

    Context mContext;
    List<Ticket> mData;

    /**
     * Seats selected by tapping a row or its checkbox
     */
    List<Order.Seat> selectedSeats = new ArrayList<>();

    public MyTicketAdapter(Context context, List<Ticket> data) {
        mData = data;
        mContext = context;
    }

    /**
     * Replaces the ticket list and redraws. Seats already in selectedSeats stay selected, and a
     * row draws as checked when its seat is equal to one in the list, because membership is tested
     * with Seat.equals.
     */
    public void setData(List<Ticket> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns true as soon as one ticket's barcode status is 1 or 4, the statuses whose checkbox
     * stays clickable while sharing is allowed. A null or empty list gives false. Example:
     * statuses 2, 3, 4 stop at the third ticket and return true.
     */
    public boolean hasAvailableSeats() {
        boolean result = false;
        if(mData != null) {
            for (Ticket ticket : mData) {
                Order.Seat seat = ticket.getSeat();
                if (seat.barcode.statusId == 1 || seat.barcode.statusId == 4) {
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public int getCount() {
        // mData must be non-null here; only hasAvailableSeats checks for null.
        return mData.size();
    }

    @Override
    public Ticket getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Returns the field itself, not a copy, so a caller that changes this list also changes which
     * rows are drawn as checked.
     */
    public List<Order.Seat> getSelectedSeats() {
        return selectedSeats;
    }

    public void clearSelectedSeats() {
        selectedSeats.clear();
    }

    @Override
    public View getView(int position, View rowView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its holder, so findViewById runs only once for each
        // inflated row.
        if (rowView != null) {
            viewHolder = (ViewHolder) rowView.getTag();

        } else {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            rowView = inflater.inflate(R.layout.layout_ticket_list, null);

            viewHolder = new ViewHolder(rowView);

            rowView.setTag(viewHolder);
        }

        final Ticket ticket = getItem(position);
        final Order.Seat finalSeat = ticket.getSeat();

        viewHolder.seat.setText(finalSeat.number);
        // The ticket count view is hidden for every row in this list.
        viewHolder.ticketNum.setVisibility(View.GONE);

        viewHolder.checkBox.setVisibility(View.VISIBLE);

        // Setting this listener makes the checkbox clickable again, so the setClickable(false)
        // calls in the switch below must come after it to keep pending and shared checkboxes
        // inert.
        viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticket.isSharingAllowed()) {
                    // Here v is the checkbox itself, and findViewById matches a view's own id, so
                    // the lookup returns this same ImageView.
                    if (selectedSeats.contains(finalSeat)) {
                             selectedSeats.remove(finalSeat);
                            ((ImageView) v.findViewById(R.id.checkbox)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checkbox_unchecked));
                    } else {
                        selectedSeats.add(finalSeat);
                            ((ImageView) v.findViewById(R.id.checkbox)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checkbox_checked));
                    }
                } else {
                    // Seats that cannot be shared are never added to the selection. The dialog's
                    // only button is OK, and it has no action.
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.cannot_forward)
                            .setMessage(R.string.cannot_forward_message)
                            .setNeutralButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        });

        viewHolder.row.setText(finalSeat.row);
        viewHolder.section.setText(finalSeat.section);

        final int status = finalSeat.barcode.statusId;
        viewHolder.status.setText(getStatusText(status));
        // A status other than 1, 2, 3, 4 or 123 matches no case, so a recycled row keeps the
        // overlay, checkbox and receiver line it showed last, and getStatusText gives it an empty
        // label.
        switch (status) {
            case 1: // not shared yet
            case 4: // revoked
                viewHolder.sentParent.setVisibility(View.GONE);
                // Resource 0 clears any shared overlay left on a recycled row.
                viewHolder.overlay.setBackgroundResource(0);
                // The checked state is rebuilt from selectedSeats on every bind, so a recycled row
                // shows this seat's selection, not the drawable of the row it showed before.
                viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(selectedSeats.contains(finalSeat) ? R.drawable.ic_checkbox_checked : R.drawable.ic_checkbox_unchecked));
                viewHolder.checkBox.setClickable(true);
                break;
            case 2: // shared, pending
                viewHolder.sentParent.setVisibility(View.VISIBLE);
                viewHolder.overlay.setBackgroundResource(0);
                viewHolder.sentTV.setText(mContext.getString(R.string.sent_to) + AXSUtils.getCustomerString(finalSeat.barcode.customer, true));
                viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_pending_watch));
                viewHolder.checkBox.setClickable(false);
                break;
            case 3: // shared, received
            // Status 123 is drawn exactly like status 3.
            case 123:
                viewHolder.sentParent.setVisibility(View.VISIBLE);
                viewHolder.overlay.setBackgroundResource(R.drawable.shared_ticket_overlay);
                viewHolder.sentTV.setText(mContext.getString(R.string.sent_to) + AXSUtils.getCustomerString(finalSeat.barcode.customer, true));
                viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_received_check));
                viewHolder.checkBox.setClickable(false);
        }

        // This overrides the case 1 branch for seats not yet shared that may not be forwarded: the
        // row gets the shared overlay, shows no status text and cannot be ticked, while a row tap
        // still shows the cannot-forward dialog. Revoked seats (status 4) get no such override.
        if (status == 1) {
            if (!ticket.isSharingAllowed()) {
                viewHolder.overlay.setBackgroundResource(R.drawable.shared_ticket_overlay);

                viewHolder.status.setText("");
                viewHolder.checkBox.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checkbox_unchecked));
                viewHolder.checkBox.setClickable(false);
            }
        }

        // Row taps also fire for pending or shared seats whose checkbox is not clickable; those
        // seats are not added to selectedSeats.
        rowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ticket.isSharingAllowed()) {
                    // status was captured when the row was bound, so this check uses the state the
                    // row currently shows.
                    if (status == 2 || status == 3 || status == 123) {
                        return;
                    }
                    if (selectedSeats.contains(finalSeat)) {
                            selectedSeats.remove(finalSeat);
                            ((ImageView) v.findViewById(R.id.checkbox)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checkbox_unchecked));
                    } else {
                        selectedSeats.add(finalSeat);
                            ((ImageView) v.findViewById(R.id.checkbox)).setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_checkbox_checked));
                    }
                } else {
                    new AlertDialog.Builder(mContext)
                            .setTitle(R.string.cannot_forward)
                            .setMessage(R.string.cannot_forward_message)
                            .setNeutralButton(android.R.string.ok, null)
                            .create()
                            .show();
                }
            }
        });


        return rowView;
    }

    /**
     * Turns a barcode status into its label. Statuses 3 and 123 share one label, and any other
     * value gives an empty string, which leaves the status view blank.
     */
    private String getStatusText(int statusId) {
        String result = "";

        switch (statusId) {
            case 1:
                result = mContext.getString(R.string.available);
                break;
            case 2:
                result = mContext.getString(R.string.pending);
                break;
            case 3:
            case 123:
                result = mContext.getString(R.string.shared);
                break;
            case 4:
                result = mContext.getString(R.string.revoked);
                break;
        }

        return result;
    }

    static class ViewHolder {
        ViewGroup sentParent;
        TextView sentTV;
        TextView seat;
        TextView section;
        TextView row;
        TextView status;
        TextView ticketNum;
        TextView header;
        ImageView checkBox;
        View divider;
        View overlay;

        public ViewHolder(View layout) {
            header = (TextView) layout.findViewById(R.id.headerTV);
            divider = layout.findViewById(R.id.myTicketsDivider);
            section = (TextView) layout.findViewById(R.id.ticketSection);
            row = (TextView) layout.findViewById(R.id.ticketRow);
            seat = (TextView) layout.findViewById(R.id.ticketSeat);
            status = (TextView) layout.findViewById(R.id.ticketStatus);
            sentTV = (TextView) layout.findViewById(R.id.receiverTV);
            sentParent = (ViewGroup) layout.findViewById(R.id.receiverParent);
            overlay = layout.findViewById(R.id.shared_ticket_overlay);
            ticketNum = (TextView) layout.findViewById(R.id.ticketCount);
            checkBox = (ImageView) layout.findViewById(R.id.checkbox);
        }
    }
}
