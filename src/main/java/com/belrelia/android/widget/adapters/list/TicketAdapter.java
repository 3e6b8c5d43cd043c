/*
 * Shows an event's ticket tab as one mixed RecyclerView list. The list is built from mData, an
 * ordered list of mixed objects, and each row's runtime type or Integer marker decides its view.
 * getItemViewType turns each row into a layout resource id, and that id is also the view type that
 * onCreateViewHolder inflates and switches on to pick a holder. onBindViewHolder then casts the
 * holder back by the same row test and fills it. setEvent and setOrder must run before
 * artist-label, button or ticket-stub rows are created or bound, because those holders read mEvent
 * and mOrder.
 */
package com.belrelia.android.widget.adapters.list;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrelia.android.R;
import com.belrelia.android.activity.EventDetailActivity;
import com.belrelia.android.activity.ManageTicketsActivity;
import com.belrelia.android.api.models.Event;
import com.belrelia.android.api.models.ManageTicketServiceHelper;
import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.models.PromotionInfo;
import com.belrelia.android.enums.EventSaleType;
import com.belrelia.android.tickets.models.Ticket;
import com.belrelia.android.util.AXSUtils;
import com.belrelia.android.util.DateUtils;
import com.belrelia.android.util.UIUtils;
import com.belrelia.android.widget.adapters.pager.TicketStubPagerAdapter;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.joda.time.DateTimeZone;

/**
 * Event details Ticket Tab adapter
 */

public class TicketAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "TicketAdapter";

    private Event mEvent;

    /**
     * Rows in display order. A PromotionInfo becomes a ticket option, an Event becomes an event
     * info block, a String becomes a section header, and an Integer equal to one of the constants
     * below becomes a special row.
     */
    private List<Object> mData = new ArrayList<>();

    private TicketClickListener mListener;



    private Context mContext;

    private Fragment mFragment;

    /**
     * Integer markers that callers put into mData through addData. They are only compared by
     * value, so TICKET_STUB_PAGER, NEED_MORE_TICKTS and ARTIST_LABEL must keep distinct values.
     */
    public static final int NEED_MORE_TICKTS = 2;

    public static final int TICKET_STUB_PAGER = 1;

    public static final int ARTIST_LABEL = 4;



    /**
     * Takes the context from the fragment's activity when the adapter is built. The fragment
     * itself is kept so each bind can reach its child fragment manager.
     */
    public TicketAdapter(Fragment frag) {
        mFragment = frag;
        mContext = mFragment.getActivity();
    }

    public void setEvent(Event event) {
        mEvent = event;
    }

    private Order mOrder;

    public void setOrder(Order order) { this.mOrder = order; }

    /**
     * Appends to the row list. None of the mutators here notify the RecyclerView, so callers must
     * signal the change themselves after adding or clearing rows.
     */
    public void addTicketInfo(PromotionInfo info) {
        mData.add(info);
    }

    public void addTicketInfo(List<PromotionInfo> info) {
        mData.addAll(info);

    }

    public void addData(Object o) {
        mData.add(o);
    }

    public void clearData() {
        mData.clear();
    }

    public interface TicketClickListener {
        void onTicketClick(PromotionInfo info);
    }

    public void setTicketClickListener(TicketClickListener listener) {
        mListener = listener;
    }



    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is already a layout id, so it is inflated directly and the switch below
        // only has to choose the holder class.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        RecyclerView.ViewHolder holder;

        switch (viewType) {
            case R.layout.list_item_ticket_info:
                holder = new TicketInfoViewHolder(view, parent.getContext(), new TicketInfoViewHolder.OnTicketClickListener() {
                    @Override
                    public void onTicketClick(PromotionInfo info) {
                        // Relays a click from a ticket row to the listener set through
                        // setTicketClickListener.
                        mListener.onTicketClick(info);
                    }
                });
                break;
            case R.layout.list_item_event_info:
                holder = new EventInfoViewHolder(view);
                break;
            case R.layout.list_header_ticket_options:
                holder = new HeaderViewHolder(view);
                break;
            case R.layout.list_header_listen_now:
                holder = new HeaderViewHolder(view);
                break;
            case R.layout.layout_artist_label:
                // The headliner name is read once, when the holder is created, and is fixed into
                // the label; this needs mEvent and its associations to be set by then.
                String artistName = mEvent.associations.getFirstHeadliner().name;
                holder = new ArtistLabelHolder(view, artistName);
                break;
            case R.layout.layout_detail_ticket:
                holder = new TicketStubViewHolder(view, mFragment.getActivity());
                break;
            case R.layout.list_item_button:
                // The event is captured at creation time, so the button launches whatever mEvent
                // was when this holder was built.
                holder = new ButtonViewHolder(view, mEvent);
                break;
            default:
                holder = new EventInfoViewHolder(view);
        }
        return holder;
    }


    @Override
    public int getItemViewType(int position) {
        // Example: mData of ["Options", info, 1] gives list_header_ticket_options,
        // list_item_ticket_info and layout_detail_ticket. An Integer other than 1, 2 or 4, or an
        // object of another type, gives 0.
        Object row = mData.get(position);
        return row instanceof PromotionInfo ? R.layout.list_item_ticket_info :
                (row instanceof Event ? R.layout.list_item_event_info :
                        (row instanceof String ? R.layout.list_header_ticket_options :
                                (row instanceof Integer && (Integer) row == TICKET_STUB_PAGER ? R.layout.layout_detail_ticket :
                                    (row instanceof Integer && (Integer) row == NEED_MORE_TICKTS ? R.layout.list_item_button :
                                            (row instanceof Integer && (Integer) row == ARTIST_LABEL ? R.layout.layout_artist_label :
                                                    0)))));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = mData.get(position);



        // Each branch repeats the type test from getItemViewType, so each cast matches the holder
        // built for that view type. Marker rows 2 and 4 have no bind step because their holders
        // fill themselves in their constructors.
        if (row instanceof PromotionInfo) {
            ((TicketInfoViewHolder) holder).setPromoInfo((PromotionInfo)mData.get(position));
            ((TicketInfoViewHolder) holder).setTicketInfo();
        } else if (row instanceof Event) {
            ((EventInfoViewHolder) holder).setEventInfo((Event) mData.get(position));
        } else if (row instanceof String) {
            ((HeaderViewHolder) holder).setText((String) row);
        } else if (row instanceof Integer && (Integer)row == 1){
             // A new pager adapter is built on every bind, with the fragment's child fragment
             // manager, for the current mEvent and mOrder. setOrder must come before
             // resolveTicketStatus, because that method reads the order's tickets at the pager's
             // current page.
             TicketStubPagerAdapter ticketStubAdapter =  new TicketStubPagerAdapter(mFragment.getChildFragmentManager(), mEvent, (Order) mOrder, true);
            ((TicketStubViewHolder) holder).setOrder(mOrder);
            ((TicketStubViewHolder) holder).setTicketStubAdapter(ticketStubAdapter);
            ((TicketStubViewHolder) holder).resolveTicketStatus();
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public static class EventInfoViewHolder extends RecyclerView.ViewHolder {

        private TextView mAges;
        private TextView mDoorsOpen;
        private TextView mOnsale;
        private TextView mDescription;
        private TextView mPrice;
        private TextView mDoorPrice;
        private RelativeLayout mAgesLayout;
        private RelativeLayout mDoorsLayout;
        private RelativeLayout mOnsaleLayout;
        private RelativeLayout mDescriptionLayout;
        private RelativeLayout mPriceLayout;
        private RelativeLayout mDoorPriceLayout;

        public EventInfoViewHolder(View v) {
            super(v);
            mAges = (TextView) v.findViewById(R.id.event_ages);
            mDescription = (TextView) v.findViewById(R.id.event_expanded_info);
            mDoorsOpen = (TextView) v.findViewById(R.id.event_doors_open);
            mOnsale = (TextView) v.findViewById(R.id.event_onsale);
            mPrice = (TextView) v.findViewById(R.id.event_price);
            mDoorPrice = (TextView) v.findViewById(R.id.event_door_price);
            mAgesLayout = (RelativeLayout)v.findViewById(R.id.ages_layout);
            mDoorsLayout = (RelativeLayout) v.findViewById(R.id.doors_open_layout);
            mOnsaleLayout = (RelativeLayout) v.findViewById(R.id.onsale_layout);
            mDescriptionLayout = (RelativeLayout) v.findViewById(R.id.expanded_info_layout);
            mPriceLayout = (RelativeLayout) v.findViewById(R.id.price_layout);
            mDoorPriceLayout = (RelativeLayout) v.findViewById(R.id.door_price_layout);
        }

        /**
         * Fills the event info block from the event's fields. Doors-open and on-sale values are
         * the formatted date plus a short zone key. An absent date passes an empty string to the
         * same helper as a present one.
         */
        public void setEventInfo(Event event) {

            UIUtils.setViewOrHideContainer(mAgesLayout, mAges, event.age);
            UIUtils.setViewOrHideContainer(mPriceLayout, mPrice, event.ticketPrice);

            if (event.doorDateTime != null) {

                String tz = getShortenedTimeZone(event.eventDateTimeZone);
                String doorDateTime = DateUtils.format(event.doorDateTime,  mDoorsOpen.getContext().getString(R.string.format_MMM_d_yyyy_Ka));
                UIUtils.setViewOrHideContainer(mDoorsLayout, mDoorsOpen, doorDateTime + " " + tz);
            } else {
                UIUtils.setViewOrHideContainer(mDoorsLayout, mDoorsOpen, "");
            }

            if (event.onsaleDateTime != null) {
                String tz = getShortenedTimeZone(event.onsaleDateTimeZone);
                String onsaleDateTime = DateUtils.format(event.onsaleDateTime, mOnsale.getContext().getString(R.string.format_MMM_d_yyyy_Ka));
                UIUtils.setViewOrHideContainer(mOnsaleLayout, mOnsale, onsaleDateTime + " " + tz);
            } else {
                UIUtils.setViewOrHideContainer(mOnsaleLayout, mOnsale, "");
            }

            // A null door price hides its container; a non-null one is shown as it is.
            if (event.doorPrice != null) {
                mDoorPrice.setText(event.doorPrice);
            } else {
                mDoorPriceLayout.setVisibility(View.GONE);
            }

            // Hides the description when it is null or empty. Otherwise the text is parsed as
            // HTML, so markup in the event description is rendered rather than shown raw.
            if (event.description == null || TextUtils.isEmpty(event.description)) {
                mDescriptionLayout.setVisibility(View.GONE);
            } else {
                mDescription.setText(Html.fromHtml(event.description));
            }
        }

        /**
         * Returns an empty string for a null zone id, so the displayed time ends with a trailing
         * space. The name key comes from the zone at the current instant; the getName result is
         * discarded.
         */
        private String getShortenedTimeZone(String timezone) {
            String s = "";
            if (timezone != null) {
                // DateTimeZone.forID throws IllegalArgumentException for an id it does not
                // recognize.
                DateTimeZone tz = DateTimeZone.forID(timezone);
                tz.getName((new GregorianCalendar()).getTimeInMillis());
                s = tz.getNameKey(System.currentTimeMillis());
            }
            return s;
        }
    }

    /**
     * Holder for one promotion or ticket option row. The whole row is clickable and reports its
     * bound PromotionInfo to the adapter's listener.
     */
    public static class TicketInfoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private PromotionInfo mTicketInfo;
        private ImageView mTicketIcon;
        private TextView mTicketName;
        private TextView mTicketDescription;

        private OnTicketClickListener mListener;
        private Context context;

        public TicketInfoViewHolder(View v, Context context, OnTicketClickListener listener) {
            super(v);
            mListener = listener;
            v.setOnClickListener(this);
            mTicketIcon = (ImageView)v.findViewById(R.id.ic_ticket);
            mTicketName = (TextView)v.findViewById(R.id.ticket_name);
            mTicketDescription = (TextView)v.findViewById(R.id.ticket_description);
            this.context = context;

        }

        /**
         * Must be called before setTicketInfo, which reads mTicketInfo without checking it.
         */
        public void setPromoInfo(PromotionInfo info) {
            mTicketInfo = info;
        }

        public void setTicketInfo() {

            // Group 0 and group 13 each get a bundled drawable. Every other group loads image id
            // 38 from the promotion's media through Picasso.
            if (mTicketInfo.groupId == 0) {
                mTicketIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_general_tickets));
            } else if (mTicketInfo.groupId  == 13) {
                mTicketIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_accessibility));
            } else {
                Picasso.get().load(mTicketInfo.media.getImageForId(38).fileName).into(mTicketIcon);
            }

            mTicketName.setText(mTicketInfo.getPromotionName(context));
            mTicketDescription.setText(mTicketInfo.getCallToAction(context));
        }

        @Override
        public void onClick(View view) {
            if (mListener != null) {
                // Reports the info from the latest bind, so a recycled holder always sends the row
                // it currently shows.
                mListener.onTicketClick(mTicketInfo);
            }
        }

        public interface OnTicketClickListener {
            void onTicketClick(PromotionInfo info);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView headerText;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView)itemView.findViewById(R.id.ticket_options_header);
        }
        public void setText(String text) {
            headerText.setText(text);
        }
    }

    public static class ArtistLabelHolder extends RecyclerView.ViewHolder {
        private LinearLayout artistLabelContainer;
        public ArtistLabelHolder(View itemView, String artistName) {
            super(itemView);
            // The item's root view must be a LinearLayout; the label text is the artist_label
            // format string with the name put in.
            artistLabelContainer = (LinearLayout)itemView;
            TextView artistLabel = (TextView)artistLabelContainer.findViewById(R.id.artist_label);
            artistLabel.setText(String.format(itemView.getContext().getResources().getString(R.string.artist_label), artistName));
        }
    }

    public static class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button button;
        private Event event;

        public ButtonViewHolder(View view,  Event event) {
            super(view);
            this.event = event;
            button = (Button)view.findViewById(R.id.need_more_tickets_btn);
            button.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Opens the event detail screen for the captured event. The event goes in as JSON
            // under "item" and its id under "query", with "myEvents" set to false.
            Intent intent = new Intent(view.getContext(), EventDetailActivity.class);
            intent.putExtra("myEvents", false);
            intent.putExtra("item", new Gson().toJson(event));
            intent.putExtra("query", event.eventId);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Holder for the swipeable ticket stubs of an order, with share and revoke buttons. The
     * buttons are recomputed for the ticket on the pager's current page each time the page changes
     * or a revoke is confirmed.
     */
    public static class TicketStubViewHolder  extends RecyclerView.ViewHolder implements View.OnClickListener {

        private CirclePageIndicator cpi;
        private ViewPager pager;
        private Order order;
        private Context context;
        private Ticket ticket;
        private Order.Seat seat;
        private Button shareButton;
        private Button revokeButton;
        private Drawable shareButtonBackground;

        public TicketStubViewHolder(View itemView, Context ctx) {
            super(itemView);

            shareButton = (Button) itemView.findViewById(R.id.share_button);
            // The original background is saved so a non-multi-day ticket can get it back after a
            // multi-day ticket on another page or bind turned it gray.
            shareButtonBackground = shareButton.getBackground();
            revokeButton = (Button) itemView.findViewById(R.id.revoke_button);
            cpi = (CirclePageIndicator) itemView.findViewById(R.id.pager_indicator);
            shareButton.setOnClickListener(this);
            revokeButton.setOnClickListener(this);

            pager = (ViewPager) itemView.findViewById(R.id.pager);
            context = ctx;
        }

        /**
         * Starts from share visible and revoke hidden, then narrows. A forward product or a seat
         * being revoked hides both buttons. An already shared seat swaps share for revoke.
         * Otherwise share stays visible, whether or not sharing is allowed. Example: not forward,
         * not revoking, already shared gives share GONE and revoke VISIBLE.
         */
        public void resolveTicketStatus() {
            ticket = (Ticket) this.order.getTickets().get(pager.getCurrentItem());
            seat = ticket.getSeat();

            shareButton.setVisibility(View.VISIBLE);
            revokeButton.setVisibility(View.GONE);

            if (ticket.getProduct().eventSaleType == EventSaleType.MULTI_DAY) {
                shareButton.setBackgroundColor(Color.GRAY);
            } else {
                shareButton.setBackgroundDrawable(shareButtonBackground);
            }
            if (!ticket.getProduct().isForwardProduct && !seat.isRevoking()) {
                if (seat.alreadyShared()) {
                    shareButton.setVisibility(View.GONE);
                    revokeButton.setVisibility(View.VISIBLE);
                } else if (ticket.isSharingAllowed()) {
                    revokeButton.setVisibility(View.GONE);
                }
            } else {
                shareButton.setVisibility(View.GONE);
                revokeButton.setVisibility(View.GONE);
            }
        }

        public ViewPager getPager() {
            return pager;
        }

        /**
         * The adapter must be on the pager before the indicator is bound to it. The page listener
         * goes on the indicator, which passes on the page events of the pager it is bound to, so
         * each swipe re-resolves the buttons for the new ticket.
         */
        public void setTicketStubAdapter(TicketStubPagerAdapter stubAdapter) {
            pager.setAdapter(stubAdapter);
            cpi.setViewPager(pager);

            cpi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    resolveTicketStatus();
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }

        public void setOrder(Order order) {
            this.order = order;
        }

        @Override
        public void onClick(View view) {
            // Both buttons share this listener, so the action is chosen by the clicked view's id.
            switch (view.getId()) {
                case R.id.share_button:
                    shareTicket();
                    break;
                case R.id.revoke_button:
                    revokeTicket();
                    break;
                default:
                    break;
            }
        }

        /**
         * Reads the seat again from the current page instead of the cached field, then asks for
         * confirmation with the seat's customer string; choosing no just dismisses the dialog.
         */
        private void revokeTicket() {
            int ticketIndex = pager.getCurrentItem();
            seat = ((Ticket)order.getTickets().get(ticketIndex)).getSeat();

            String revokeText = context.getString(R.string.revoke_confirmation, AXSUtils.getCustomerString(seat.barcode.customer, false));
            new AlertDialog.Builder(context)
                    .setTitle(R.string.revoke)
                    .setMessage(revokeText)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts the revoke request, then sets the status id on the local seat
                            // and re-resolves the buttons so they update without waiting for the
                            // service.
                            ManageTicketServiceHelper.getInstance().startRevokeTicketService(context, seat, order);
                            seat.barcode.statusId = 123;
                            resolveTicketStatus();
                        }
                    }).setNegativeButton(R.string.no, null).create().show();
        }

        /**
         * The multi-day check uses the ticket cached by the last resolveTicketStatus, which runs
         * on each page change and so matches the visible page. Multi-day tickets get an error
         * dialog. Any other ticket opens ticket management with the order number under "item".
         */
        private void shareTicket() {
            if (ticket.getProduct().eventSaleType == EventSaleType.MULTI_DAY) {
                new AlertDialog.Builder(context).setTitle(R.string.cannot_forward_message).setMessage(R.string.share_multi_day_ticket_error).setNegativeButton(R.string.ok, null).create().show();
            } else {
                ticket = (Ticket)order.getTickets().get(pager.getCurrentItem());
                Intent intent = new Intent(context, ManageTicketsActivity.class);
                intent.putExtra("item", order.orderNumber);
                context.startActivity(intent);

            }
        }
    }
}
