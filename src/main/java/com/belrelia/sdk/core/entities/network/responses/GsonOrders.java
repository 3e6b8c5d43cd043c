/*
 * Maps one page of orders via Gson: an optional error block, the order list and paging metadata.
 * Meta holds the page number, the rows and the total count; Gson fills it and it is exposed
 * read-only. The outer class offers setters only for the error and the list, so meta can come only
 * from parsing.
 */
package com.belrelia.sdk.core.entities.network.responses;

import com.belrelia.sdk.core.models.BaseModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GsonOrders extends BaseModel {

    public class Meta {

        @SerializedName("page")
        int page;

        @SerializedName("rows")
        int rows;

        @SerializedName("total")
        int total;

        public int getPage() {
            return page;
        }

        public int getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }
    }

    @SerializedName("error")
    private OrderHistoryError orderHistoryError;

    @SerializedName("orders")
    private List<GsonOrder> orders;

    @SerializedName("meta")
    private Meta meta;

    public OrderHistoryError getOrderHistoryError() {
        return orderHistoryError;
    }

    public List<GsonOrder> getOrders() {
        return orders;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setOrderHistoryError(OrderHistoryError orderHistoryError) {
        this.orderHistoryError = orderHistoryError;
    }

    public void setOrders(List<GsonOrder> orders) {
        this.orders = orders;
    }
}
