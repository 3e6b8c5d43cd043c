/*
 * Maps one order from JSON via Gson and flattens its nested blocks for callers. Private holder
 * classes mirror the JSON nesting, such as the refund data and date objects whose value sits under
 * a scalar key. Getters return null, 0, false or Unknown when a block is absent, and setters
 * create missing holders before writing. The ticketing system string drives both getProvider and
 * getTicketingSystemContextId, so it must be set before either is called. The user id is kept out
 * of Gson as a transient field and is pulled lazily from UserPreference.
 */
package com.belrelia.sdk.core.entities.network.responses;

import android.text.TextUtils;

import com.belrelia.sdk.models.AXSOrder;
import com.belrelia.sdk.core.models.BaseModel;
import com.belrelia.sdk.core.models.UserPreference;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GsonOrder extends BaseModel {

    private double totalPrice;
    private String currencyCode;
    private String uniqueOrderId;
    private boolean isMultiDay;
    private String orderNumber;
    @SerializedName("orderStateCode")
    private String orderStatus;
    @SerializedName("system")
    private String ticketingSystem;
    @SerializedName("veritixContextId")
    private String veritixContextId;
    @SerializedName("region")
    private String regionId;
    private FlashSeatInfo flashSeats;
    @SerializedName("eventConfigId")
    private String eventConfigId;
    private List<GsonProduct> products = new ArrayList<>();
    @SerializedName("refund")
    private Refund refund;


    private DateCreated dateCreated;
    /**
     * Transient, so Gson neither reads nor writes it; getUserId fills it on first use.
     */
    private transient String userId;

    public double getTotalPrice() {
        return totalPrice;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getUniqueOrderId() {
        return uniqueOrderId;
    }

    public boolean isMultiDay() {
        return isMultiDay;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getTicketingSystem() {
        return ticketingSystem;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionId() {
        // An empty or missing region defaults to "1" and is written back, so the default sticks
        // for later calls.
        if (TextUtils.isEmpty(regionId)) {
            regionId = "1";
        }
        return regionId;
    }

    // 2 = Flash Seats, 1 = Veritix, 0 = any other ticketing system
    public int getProvider() {
        // The FlashSeats match ignores case, but the VT- prefix check does not. For example,
        // "flashseats" gives 2, "VT-12" gives 1 and "vt-12" gives 0. ticketingSystem must be
        // non-null.
        if (ticketingSystem.equalsIgnoreCase("FlashSeats")) {
            return 2;
        } else if (ticketingSystem.startsWith("VT-")) {
            return 1;
        } else {
            return 0;
        }
    }

    public List<GsonProduct> getProducts() {
        return products;
    }

    public void setProducts(List<GsonProduct> products) {
        this.products = products;
    }

    public long getMemberId() {
        // 0 when the order has no Flash Seats block.
        return flashSeats == null ? 0 : flashSeats.memberId;
    }

    public long getMobileId() {
        return flashSeats == null ? 0 : flashSeats.mobileId;
    }

    /**
     * Returns null for a null or empty product list, so callers must check before use.
     */
    public GsonProduct getFirstProduct() {
        if (products != null && products.size() > 0) {
            return products.get(0);
        }

        return null;
    }

    public String getUserId() {
        if (userId == null) {
            // Read from the UserPreference singleton on the first call and cached. Later
            // preference changes are not seen by this order.
            userId = UserPreference.getInstance().getUserId();
        }
        return userId;
    }

    public boolean hasEvents() {
        // True only when a first product exists and it has a first event. An order whose first
        // product has no events gives false.
        if (getFirstProduct() == null) {
            return false;
        }

        return getFirstProduct().getFirstEvent() != null;
    }

    public String getTicketingSystemContextId() {
        if (ticketingSystem.startsWith("VT-")) {
            // Strips the VT- marker, so "VT-12" gives "12"; any other system gives null.
            return ticketingSystem.replace("VT-", "");
        }

        return null;
    }

    public String getEventConfigId() {
        return eventConfigId;
    }

    public Date getOrderDateTime() {
        return dateCreated == null ? null : dateCreated.orderDateTime;
    }

    public Date getRefundDeadlineDate() {
        // Null when either the refund block or its deadline wrapper is missing.
        return refund == null || refund.refundDeadlineDate == null ? null : refund.refundDeadlineDate.refundDeadlineDateTime;
    }

    public void setRefundDeadlineDate(Date refundDeadlineDate) {
        // Builds whichever holders are missing and keeps any refund status and flags already
        // present.
        if (this.refund == null) {
            refund = new Refund();
        }
        if (refund.refundDeadlineDate == null) {
            refund.refundDeadlineDate = new RefundDeadlineDate();
        }

        refund.refundDeadlineDate.refundDeadlineDateTime = refundDeadlineDate;
    }

    public void setUniqueOrderId(String uniqueOrderId) {
        this.uniqueOrderId = uniqueOrderId;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setTicketingSystem(String ticketingSystem) {
        this.ticketingSystem = ticketingSystem;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setFlashSeats(Long memberId, Long mobileId) {
        // Replaces the whole block. The Long arguments are unboxed, so both must be non-null;
        // siteSkinId stays 0.
        this.flashSeats = new FlashSeatInfo();
        flashSeats.memberId = memberId;
        flashSeats.mobileId = mobileId;
    }

    public void setDateCreated(Date dateCreated) {
        // Always replaces the wrapper, unlike the refund setters, which reuse existing holders.
        this.dateCreated = new DateCreated();
        this.dateCreated.orderDateTime = dateCreated;
    }

    public AXSOrder.Refund.Status getRefundStatus() {
        // A missing refund block maps to Unknown. Otherwise the numeric id goes through the status
        // enum's parse.
        if (refund == null) {
            return AXSOrder.Refund.Status.Unknown;
        }

        return AXSOrder.Refund.Status.Companion.parse(refund.refundStatusId);
    }

    public int getRefundStatusCode() {
        // 0 comes back both for a missing block and for a parsed id of 0.
        if (refund == null) {
            return 0;
        }

        return refund.refundStatusId;
    }

    public void setRefund(AXSOrder.Refund refund) {
        // A null refund leaves any existing refund data untouched.
        if (refund == null) {
            return;
        }

        if (this.refund == null) {
            this.refund = new Refund();
        }
        if (this.refund.refundDeadlineDate == null) {
            this.refund.refundDeadlineDate = new RefundDeadlineDate();
        }

        // Copies the code, both flags and the deadline date onto the reused holder;
        // refund.getDeadline() must be non-null.
        this.refund.refundStatusId = refund.getCode();
        this.refund.allowRefund = refund.getAllowRefund();
        this.refund.allowDonate = refund.getAllowDonate();
        this.refund.refundDeadlineDate.refundDeadlineDateTime = refund.getDeadline().getDate();
    }

    public boolean getRefundAllowed() {
        // Both flags read false when no refund block was parsed.
        return refund != null && refund.allowRefund;
    }

    public boolean getDonateAllowed() {
        return refund != null && refund.allowDonate;
    }

    public String getVeritixContextId() {
        return veritixContextId;
    }

    /**
     * Mirrors the refund JSON object, whose keys are capitalized, so each field names its key
     * explicitly.
     */
    private class Refund {
        @SerializedName("AllowRefund")
        public boolean allowRefund;

        @SerializedName("AllowDonate")
        public boolean allowDonate;

        @SerializedName("RefundStatusId")
        private int refundStatusId;
        @SerializedName("RefundDeadlineDateUTC")
        private RefundDeadlineDate refundDeadlineDate;
    }

    /**
     * The JSON wraps the creation date in an object that holds it under scalar.
     */
    private class DateCreated {
        @SerializedName("scalar")
        private Date orderDateTime;
    }

    private class RefundDeadlineDate {
        @SerializedName("scalar")
        private Date refundDeadlineDateTime;
    }

    /**
     * Gson fills the member and mobile ids from the flashSeats object, and setFlashSeats writes
     * only those two.
     */
    private class FlashSeatInfo {
        private long siteSkinId;
        private long memberId;
        private long mobileId;
    }


}
