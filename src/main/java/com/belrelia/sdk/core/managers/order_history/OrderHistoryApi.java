/*
 * Builds the authorized GET call that fetches one page of a user's order history. The query map
 * always holds includeTickets and clientId, and may also hold rows, page, a comma-joined ticket
 * status filter and an eventEndDate of yesterday in UTC. The call is returned unexecuted, made by
 * a User-type client with a timeout of 120 in whatever unit ClientParameters uses.
 */
package com.belrelia.sdk.core.managers.order_history;

import com.belrelia.sdk.core.api.ApiType;
import com.belrelia.sdk.core.entities.network.responses.GsonOrders;
import com.belrelia.sdk.core.enums.BarcodeStatus;
import com.belrelia.sdk.core.http.NetworkCall;
import com.belrelia.sdk.core.http.NetworkClientProvider;
import com.belrelia.sdk.core.http.clients.NetworkClient;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

class OrderHistoryApi {
    private static final String GET_ORDER_HISTORY_ENDPOINT = "users/%s/order/history";
    private static final int GET_ORDER_HISTORY_TIMEOUT = 120;

    /**
     * Subtracts one day on a UTC calendar, so month and year boundaries roll over through Calendar
     * rather than by hand.
     */
    private String getYesterdayDateString() {
        // The formatter uses UTC as well, so its output matches the UTC calendar date it formats.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.add(Calendar.DATE, -1);
        return dateFormat.format(cal.getTime());
    }

    /**
     * Joins each status's getVal() with commas and no trailing comma: values a, b, c give "a,b,c",
     * one value gives just that value, and an empty list gives "".
     */
    private String getStatusesString(List<BarcodeStatus> statusList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < statusList.size(); i++) {
            sb.append(statusList.get(i).getVal());
            if (i < statusList.size() - 1) sb.append(',');
        }
        return sb.toString();
    }

    /**
     * A null numRows, pageNum or ticketStatusFilter leaves that key out of the query, and a false
     * onlyYesterdayEvents leaves out eventEndDate.
     */
    NetworkCall<GsonOrders> getOrderHistory(String userId, Integer numRows, Integer pageNum, List<BarcodeStatus> ticketStatusFilter, String clientId, boolean onlyYesterdayEvents) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("includeTickets", "outbox");

        if (numRows != null) {
            params.put("rows", numRows);
        }

        if (pageNum != null) {
            params.put("page", pageNum);
        }

        if (ticketStatusFilter != null) {
            params.put("filterByTicketStatus", getStatusesString(ticketStatusFilter));
        }

        if (onlyYesterdayEvents) {
            params.put("eventEndDate", getYesterdayDateString());
        }

        // clientId is put without a null check, unlike the optional keys above.
        params.put("clientId", clientId);

        NetworkClientProvider.ClientParameters clientParameters = new NetworkClientProvider.ClientParameters(GET_ORDER_HISTORY_TIMEOUT);
        NetworkClient client = NetworkClientProvider.getAuthorizedAxsClient(ApiType.User, clientParameters);

        // The userId fills the %s in the endpoint template, so "u1" gives the path
        // users/u1/order/history.
        return client.doCall(
                NetworkClient.RequestMethod.Get,
                String.format(GET_ORDER_HISTORY_ENDPOINT, userId),
                params,
                null,
                null,
                null,
                GsonOrders.class
        );
    }
}
