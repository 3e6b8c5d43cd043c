/*
 * Background worker that downloads a user's orders and stores them through the content provider.
 * Each intent names a user and may carry a map of order ids to order numbers. handleIntent checks
 * that user against the stored login, then refreshes either the whole order history or only the
 * listed orders. Each order is announced on the event bus, and a failure posts an error toast
 * through the handler built in onCreate.
 */
package com.belrelia.android.api;

import android.app.IntentService;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belrelia.android.api.models.Order;
import com.belrelia.android.api.models.UserInfo;
import com.belrelia.android.app.AXSApp;
import com.belrelia.android.bus.BusProvider;
import com.belrelia.android.persistence.prefs.Datastore;
import com.belrelia.android.persistence.provider.AXSProvider;
import com.belrelia.android.tickets.events.OrderSyncEvent;
import com.belrelia.android.tickets.models.Ticket;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TicketService extends IntentService {

    /**
     * Set around each handled intent and read by checkProgress from other threads. volatile makes
     * the writes visible to those threads.
     */
    private static volatile boolean isRunning = false;
    private static TicketService sInstance = null;

    @Inject
    AXSApi api;

    @Inject
    Datastore mDatastore;

    Handler handler;
    Runnable toastRunnable;

    public TicketService() {
        super("AxsTicketService");
        sInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AXSApp.getApplication().inject(this);
        // onCreate runs on the main thread, so this Handler posts there. Toast needs that thread,
        // while onHandleIntent runs on a worker thread.
        handler = new Handler();
        toastRunnable = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TicketService.this, com.belrelia.android.R.string.retrieving_tickets_error, Toast.LENGTH_SHORT).show();
            }
        };
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(!isRunning){
            Log.d("ticket_service", "refreshing ticket list");
            isRunning = true;

            int userId = intent.getIntExtra("userId", -1);
            // Get order map
            HashMap<String, String> orderMap = null;
            if(intent.hasExtra("order_numbers")){
                orderMap =  (HashMap<String, String>)intent.getSerializableExtra("order_numbers");
            }

            handleIntent(userId, orderMap);
            isRunning = false;
        }
    }

    /**
     * Nothing is fetched unless a user is stored and the intent's user id matches it. That id is
     * -1 when the extra is absent. The screen density is passed to each API call.
     */
    private void handleIntent(int userID, HashMap<String, String> orderMap){
        //only refresh if a user is logged in
        UserInfo info = mDatastore.getUserInfo();

        int dpi =  getBaseContext().getResources().getDisplayMetrics().densityDpi;

        // Confirm user is correct
        if(info != null && info.id == userID){
            if(orderMap == null){
                if(!updateAllTickets(userID, dpi)){
                    handler.post(toastRunnable);
                }
            }
            else{
                if(!updateTickets(userID, dpi,orderMap)){
                    handler.post(toastRunnable);
                }
            }
        }
    }

    /**
     * Returns false if the request throws or any order fails validation in saveTicket. The sync
     * event is posted even for an order that failed to save. A null or empty history counts as
     * success.
     */
    private boolean updateAllTickets(int userId, int dpi){
        boolean retVal = true;
        try {
            List<Order> orderHistory = api.getOrderHistoryWithTickets(userId, dpi);
            if( orderHistory != null && !orderHistory.isEmpty()) {
                for (Order order : orderHistory) {
                    retVal &= saveTicket(userId, order);
                    fireSyncEvent(order);
                }
            }
        } catch (Exception e) {
            Log.e("ticket_service", e.getMessage(), e);
            retVal = false;
        }
        return retVal;
    }

    /**
     * Fetches each listed order separately, so one failure does not stop the rest. The finally
     * block removes every entry, so the caller's map is empty afterwards. Example: with two
     * entries where the second fetch returns null, the first order is saved and announced and the
     * method returns false.
     */
    private boolean updateTickets(int userId, int dpi, HashMap<String, String> orderMap){
        boolean retVal = true;
        Iterator it = orderMap.entrySet().iterator();
        while (it.hasNext()) {
            try {
                Map.Entry pair = (Map.Entry)it.next();
                String orderId = (String) pair.getKey();
                String orderNumber = (String)pair.getValue();

                Order order = api.getOrder(userId, orderId, orderNumber, dpi);
                if(order != null){
                    retVal &= saveTicket(userId, order);
                    fireSyncEvent(order);
                } else{
                    Log.e("ticket_service", "Order " +  userId + "/" + orderNumber + " is null");
                    retVal = false;
                }
            } catch (Exception e) {
                Log.e("ticket_service", e.getMessage(), e);
                retVal = false;
            } finally{
                it.remove();
            }
        }
        return retVal;
    }

    /**
     * Returns false only when validateOrder rejects the order. A signed-out or different user, or
     * an order with no products, is skipped and still counts as success. The login is checked
     * again here because it is read after the network call.
     */
    private boolean saveTicket(int userID, Order order){
        boolean retVal = true;

        //check whether user still logged in
        UserInfo info = mDatastore.getUserInfo();
        if (info != null && info.id == userID) {

            //make sure that at least the order contains some tickets
            if (order.products.size() > 0) {

                if(validateOrder(order)){
                    order.areTicketsUpdating = false;
                    //save the order to the database
                    getContentResolver().insert(AXSProvider.ORDER_URI, order.toContentValues(api.getGson(), "future"));
                    getContentResolver().insert(AXSProvider.TICKET_URI, order.toContentValues(api.getGson(), "future"));
                }
                else{
                    retVal = false;
                }
            }
        }
        return retVal;
    }

    private void fireSyncEvent(Order order){
        final OrderSyncEvent event = new OrderSyncEvent(order);
        BusProvider.getInstance().post(event);
    }

    /**
     * A ticket with a mobile barcode passes at once. Otherwise the order fails when an e-ticket or
     * forward-product seat has a barcode whose status id is neither 3 nor 4 and also has a
     * fulfillment id. The first such seat ends the loop. A seat with a null barcode never fails.
     */
    private boolean validateOrder(Order order) {

        boolean valid = true;

        for (Ticket ticket : order.getTickets()) {
            Order.Seat seat = ticket.getSeat();
            if (seat.barcode != null) {
                if (seat.barcode.mobileTicket != null) {
                    continue;
                }
            }
            if ((seat.isETicket() || ticket.getProduct().isForwardProduct )&& (seat.barcode != null && (seat.barcode.statusId != 3 && seat.barcode.statusId != 4))) {
                if (seat.fulfillmentId != null) {
                    Log.e("ticket_service", String.format("order: %s has invalid barcode for seat: %s", order.orderNumber, seat.number));
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    /**
     * Returns isRunning whether or not a toast was shown. The toast also needs sInstance to be
     * set.
     */
    public static boolean checkProgress(boolean showToast){
        if(showToast && isRunning
                && sInstance != null){
            Toast.makeText(sInstance,  com.belrelia.android.R.string.retrieving_tickets, Toast.LENGTH_SHORT).show();
        }
        return isRunning;
    }
}
