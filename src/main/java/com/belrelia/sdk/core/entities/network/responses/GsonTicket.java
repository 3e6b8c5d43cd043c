/*
 * Holds one ticket as Gson maps it from a network response: flat seat and order fields, plus
 * nested sections for the barcode, fulfillment, refund, forwarding, transfer, resale and offer
 * listing. Accessors flatten these sections and return defaults such as false, 0, "" or null when
 * a section is missing. The barcode and fulfillment sections are created empty on first access, so
 * reading them can change the object. Derived checks such as isSendable, isRevokable, canRevoke
 * and isAvailable compare the barcode status id with BarcodeStatus values. It can also render a QR
 * bitmap from the barcode value and decode a Base64 ticket image.
 */
package com.belrelia.sdk.core.entities.network.responses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.belrelia.sdk.core.enums.BarcodeStatus;
import com.belrelia.sdk.models.AXSTicket;
import com.belrelia.sdk.core.models.BaseModel;
import com.belrelia.sdk.core.models.TicketContainer;
import com.belrelia.sdk.core.utils.QRUtils;
import com.google.gson.annotations.SerializedName;
import com.google.zxing.WriterException;

import java.util.Date;

public class GsonTicket extends BaseModel implements TicketContainer {
    /**
     * Declared as Object because the JSON may carry a number or a boolean here; only isGA() reads
     * it.
     */
    @SerializedName("isGA")
    private Object isGA;
    @SerializedName("row")
    private String seatRow;
    @SerializedName("number")
    private String seatNumber;
    @SerializedName("description")
    private String seatDescription;
    @SerializedName("section")
    private String seatSection;
    @SerializedName(value = "state")
    private String ticketState;
    @SerializedName(value = "seatId")
    private Integer seatId;
    @SerializedName(value = "primarySeatId")
    private Integer primarySeatId;
    @SerializedName(value = "primarySeatGroupId")
    private String primarySeatGroupId;
    @SerializedName(value = "primaryOrderId")
    private String primaryOrderId;
    @SerializedName(value = "rowPrintDescription")
    private String rowPrintDescription;
    @SerializedName(value = "sectionPrintDescription")
    private String sectionPrintDescription;


    private String id;
    private String name;
    /**
     * Can be null after parsing, so read it through getBarcode(), which creates an empty Barcode
     * on demand.
     */
    private Barcode barcode;
    /**
     * Only Gson sets this; no setter exists, and isSendable returns false unless it is true.
     */
    private boolean barcodeIsValid;
    @SerializedName(value = "externalSeatInfo1")
    private String externalSeatInfo1;
    @SerializedName(value = "externalSeatInfo2")
    private String externalSeatInfo2;
    @SerializedName(value = "seatNeighborhood")
    private String neighborhood;
    @SerializedName(value = "priceCodePrintDescription")
    private String priceCodeDescription;
    private Double unitPriceNet;
    private Double minAskPrice;
    private Double maxAskPrice;
    private String seatAttributes;
    /**
     * This and the other nested sections below stay null when the JSON omits them, and every
     * accessor guards that case.
     */
    @SerializedName(value = "fulfillment")
    private Fulfillment fulfillment;
    @SerializedName(value = "refund")
    private Refund refund;
    private ForwardInformation forwardInformation;
    @SerializedName(value = "transferInformation")
    private TransferInformation transferInformation;
    private String fulfillmentId;
    private Integer itemNumber;
    private OfferListing offerListing;

    @SerializedName(value = "resaleInformation")
    private ResaleInformation resaleInformation;
    private String flashBarcode;
    private String lastScannedDate;


    /**
     * setId and setTicketId both write id, and getId and getTicketId both return it.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the whole Barcode, so any parsed originalCustomerName, customer and mobile ticket
     * data are dropped.
     */
    public void setBarcode(String value, String status, int statusId) {
        barcode = new Barcode();
        barcode.value = value;
        barcode.status = status;
        barcode.statusId = statusId;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSeatRow(String seatRow) {
        this.seatRow = seatRow;
    }

    public void setSeatDescription(String seatDescription) {
        this.seatDescription = seatDescription;
    }

    public void setFulfillmentId(String fulfillmentId) {
        this.fulfillmentId = fulfillmentId;
    }

    public void setItemNumber(Integer itemNumber) {
        this.itemNumber = itemNumber;
    }

    public void setForwardInformation(ForwardInformation forwardInformation) {
        this.forwardInformation = forwardInformation;
    }

    public void setNeighborhood(String neighborhood) {
        this.neighborhood = neighborhood;
    }

    public void setExternalSeatInfo1(String externalSeatInfo1) {
        this.externalSeatInfo1 = externalSeatInfo1;
    }

    public void setExternalSeatInfo2(String externalSeatInfo2) {
        this.externalSeatInfo2 = externalSeatInfo2;
    }

    public void setPriceCodeDescription(String priceCodeDescription) {
        this.priceCodeDescription = priceCodeDescription;
    }

    public void setSeatAttributes(String seatAttributes) {
        this.seatAttributes = seatAttributes;
    }

    public void setMinAskPrice(Double minAskPrice) {
        this.minAskPrice = minAskPrice;
    }

    public void setMaxAskPrice(Double maxAskPrice) {
        this.maxAskPrice = maxAskPrice;
    }

    public Integer getSeatId() {
        return seatId;
    }

    public void setSeatId(Integer seatId) {
        this.seatId = seatId;
    }

    public void setPrimarySeatId(Integer primarySeatId) {
        this.primarySeatId = primarySeatId;
    }

    /**
     * With no refund section this returns Unknown; otherwise the numeric refundStatusId goes
     * through the companion's parse.
     */
    public AXSTicket.Refund.Status getRefundStatus() {
        if (this.refund == null) {
            return AXSTicket.Refund.Status.Unknown;
        }

        return AXSTicket.Refund.Status.Companion.parse(refund.refundStatusId);
    }

    /**
     * Returns 0 when the refund section is missing, so callers cannot tell that case from a parsed
     * status id of 0.
     */
    public int getRefundStatusCode() {
        if (this.refund == null) {
            return 0;
        }
        return refund.refundStatusId;
    }

    /**
     * Returns null when either the refund section or its nested deadline wrapper is absent.
     */
    public Date getRefundDeadlineDate() {
        return this.refund != null && this.refund.refundDeadlineDate != null
                ? this.refund.refundDeadlineDate.refundDeadlineDateTime : null;
    }

    /**
     * A null argument leaves any existing refund data unchanged; otherwise all four refund values
     * are overwritten.
     */
    public void setRefund(AXSTicket.Refund refund) {
        if (refund == null) {
            return;
        }
        // The refund and its deadline wrapper are created on demand so the field writes below
        // always have a target, even on a ticket parsed without a refund.
        if (this.refund == null) {
            this.refund = new Refund();
        }

        if (this.refund.refundDeadlineDate == null) {
            this.refund.refundDeadlineDate = new RefundDeadlineDate();
        }

        this.refund.refundStatusId = refund.getCode();
        this.refund.allowRefund = refund.getAllowRefund();
        this.refund.allowDonate = refund.getAllowDonate();
        this.refund.refundDeadlineDate.refundDeadlineDateTime = refund.getDeadline().getDate();
    }

    public boolean getRefundAllowed() {
        return this.refund != null && refund.allowRefund;
    }

    public boolean getDonateAllowed() {
        return this.refund != null && refund.allowDonate;
    }

    public String getTicketId() {
        return id;
    }

    public void setTicketId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public boolean isBarcodeValid() {
        return barcodeIsValid;
    }

    /**
     * Falls back to the string form of BarcodeStatus.Unknown when no status was parsed; the read
     * also attaches an empty Barcode if none existed.
     */
    public String getBarcodeStatus() {
        return getBarcode().status == null ? BarcodeStatus.Unknown.toString() : getBarcode().status;
    }

    public void setBarcodeStatus(String barcodeStatus) {
        getBarcode().status = barcodeStatus;
    }

    public int getBarcodeStatusId() {
        return getBarcode().statusId;
    }

    public void setBarcodeStatusId(int statusId){
        getBarcode().statusId = statusId;
    }

    public String getBarcodeOriginalCustomerName() {
        return getBarcode().originalCustomerName;
    }

    /**
     * getCustomer() creates an empty Customer when none was parsed, so these forwarded-name
     * getters return null instead of throwing.
     */
    public String getBarcodeForwardedFirstName() {
        return getBarcode().getCustomer().firstName;
    }

    public void setBarcodeForwardedFirstName(String firstName) {
        getBarcode().getCustomer().firstName = firstName;
    }

    public String getBarcodeForwardedLastName() {
        return getBarcode().getCustomer().lastName;
    }

    public void setBarcodeForwardedLastName(String lastName) {
        getBarcode().getCustomer().lastName = lastName;
    }

    public String getBarcodeForwardedEmail() {
        return getBarcode().getCustomer().email;
    }

    public void setBarcodeForwardedEmail(String email) {
        getBarcode().getCustomer().email = email;
    }

    public String getBarcodeValue() {
        return getBarcode().getBarcodeValue();
    }

    /**
     * The single size argument sets both bitmap dimensions. Returns null when there is no barcode
     * value, or when generation throws WriterException, which is logged under the tag
     * "GsonTicket".
     */
    public Bitmap getTicketQRCode(int ticketQRCode) {
        Bitmap barcodeBitmap = null;
        try {
            if (getBarcodeValue() != null) {
                barcodeBitmap = QRUtils.generateBitmap(getBarcodeValue(), ticketQRCode, ticketQRCode, 0);
            }
        } catch (WriterException e) {
            Log.e("GsonTicket", e.getMessage());
        }
        return barcodeBitmap;
    }

    /**
     * Returns null when the mobile ticket carries no rendered data. BitmapFactory.decodeByteArray
     * also returns null when the decoded bytes are not an image format it can read.
     */
    public Bitmap getTicketImage() {
        Bitmap ticketImgBitmap = null;
        if (getBarcode().getTicketImage() != null) {
            // The rendered ticket is held as Base64 text and must be decoded to raw bytes before
            // BitmapFactory can read it.
            final byte[] ticketImgBytes = Base64.decode(getBarcode().getTicketImage(), Base64.DEFAULT);
            ticketImgBitmap = BitmapFactory.decodeByteArray(ticketImgBytes, 0, ticketImgBytes.length);
        }
        return ticketImgBitmap;
    }

    /**
     * Returns the same Base64 text that getTicketImage decodes, without decoding it.
     */
    public String getTicketImageData() {
        return getBarcode().getTicketImage();
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getSeatRow() {
        return seatRow;
    }

    public String getSeatDescription() {
        return seatDescription;
    }

    /**
     * A number equal to 1 or Boolean true count as general admission; any other type, including
     * null or a string, gives false.
     */
    public boolean isGA() {
        boolean isGATicket = false;
        if (isGA instanceof Number) {
            // Gson stores a JSON number in an Object field as a Double, so comparing doubleValue()
            // treats both 1 and 1.0 as true; 0 or 2 give false.
            isGATicket = ((Number) isGA).doubleValue() == 1;
        } else if (isGA instanceof Boolean) {
            // A Boolean's toString() is "true" or "false", so parsing it returns the Boolean's own
            // value.
            isGATicket = Boolean.parseBoolean(isGA.toString());
        }
        return isGATicket;
    }

    public String getSeatSection() {
        return seatSection;
    }

    public void setSeatSection(String seatSection) {
        this.seatSection = seatSection;
    }

    public String getTicketState() {
        return ticketState;
    }

    /**
     * Returns false when the forwarding section is missing.
     */
    public boolean getForwardAllowed() {
        return forwardInformation == null ? false : forwardInformation.forwardAllowed;
    }

    /**
     * Creates the forwarding section on demand, so the flag can be set on a ticket that was parsed
     * without one.
     */
    public void setForwardAllowed(boolean forwardAllowed){
        if (forwardInformation == null){
            forwardInformation = new ForwardInformation();
        }
        forwardInformation.forwardAllowed = forwardAllowed;
    }

    public String getFulfillmentId() {
        return fulfillmentId;
    }

    public Integer getItemNumber() {
        return itemNumber;
    }

    public String getPrimarySeatGroupId() {
        return primarySeatGroupId;
    }

    public Integer getPrimarySeatId() {
        return primarySeatId;
    }

    /**
     * Returns 0 when there is no offer listing or its Long id is null; otherwise the id is
     * unboxed.
     */
    public long getListingId() {
        return (offerListing == null || offerListing.listingId == null) ? 0 : offerListing.listingId;
    }

    /**
     * Creates the listing on demand, so passing a null id still leaves a non-null OfferListing
     * behind.
     */
    public void setListingId(Long listingId) {
        if (offerListing == null){
            offerListing = new OfferListing();
        }
        offerListing.listingId = listingId;
    }

    /**
     * Creates the Barcode lazily, so even a read-only call such as getBarcodeStatusId() attaches
     * an empty Barcode; its statusId then reads 0.
     */
    private Barcode getBarcode() {
        if (barcode == null) {
            barcode = new Barcode();
        }
        return barcode;
    }

    /**
     * An empty Fulfillment has every flag false, so isFlashTicket, isETicket and isDeliveryDelayed
     * return false when the section is absent.
     */
    private Fulfillment getFulfillment() {
        if (fulfillment == null) {
            fulfillment = new Fulfillment();
        }
        return fulfillment;
    }

    /**
     * All five conditions must hold. For example, a ticket that allows forwarding and has the
     * Available status but carries an originalCustomerName is not sendable. The status id is
     * compared here with Available.ordinal().
     */
    public boolean isSendable() {
        return !(!getForwardAllowed() || getBarcodeStatusId() != BarcodeStatus.Available.ordinal() // Ticket must be in the available (not already forwarded) state
                || getBarcodeOriginalCustomerName() != null // Ticket must be original not forwarded
                || (getFulfillmentId() == null) // Ticket must have a valid fulfillment
                || !isBarcodeValid()); // Barcode must be valid
    }

    /**
     * True only when the status id equals Forwarded.getVal(); canRevoke also accepts FSForwarded.
     */
    public boolean isRevokable() {
        return !(getBarcodeStatusId() != BarcodeStatus.Forwarded.getVal());
    }

    /**
     * Returns false when the resale section is missing.
     */
    public boolean getCanSell(){
        return resaleInformation == null ? false : resaleInformation.isResaleAllowed;
    }

    /**
     * Creates the resale section on demand before setting the flag; setCanTransfer below does the
     * same for the transfer section.
     */
    public void setCanSell(boolean isResaleAllowed){
        if(resaleInformation == null)
            resaleInformation = new ResaleInformation();
        resaleInformation.isResaleAllowed = isResaleAllowed;
    }

    public boolean getCanTransfer(){
        return transferInformation == null ? false : transferInformation.isTransferAllowed;
    }

    public void setCanTransfer(boolean isTransferAllowed){
        if (transferInformation == null)
            transferInformation = new TransferInformation();
        transferInformation.isTransferAllowed = isTransferAllowed;
    }

    public long getTransferActionId(){
        // Returns 0 when there is no forward section or it carries no transfer action id.
        return forwardInformation == null || forwardInformation.transferActionId == null
                ? 0 : forwardInformation.transferActionId;
    }

    /**
     * Returns "" only when the forwarding section or its recipient is missing; a recipient parsed
     * without the field still yields null. The three getters below follow the same rule.
     */
    public String getForwardFirstName(){
        return forwardInformation != null && forwardInformation.forwardedToCustomer != null
                ? forwardInformation.forwardedToCustomer.firstName : "";
    }

    public String getForwardLastName(){
        return forwardInformation != null && forwardInformation.forwardedToCustomer != null
                ? forwardInformation.forwardedToCustomer.lastName : "";
    }

    public String getForwardEmail(){
        return forwardInformation != null && forwardInformation.forwardedToCustomer != null
                ? forwardInformation.forwardedToCustomer.email : "";
    }

    public String getForwardMessage(){
        return forwardInformation != null && forwardInformation.forwardedToCustomer != null
                ? forwardInformation.forwardedToCustomer.message : "";
    }

    public String getFlashBarcode() {
        return flashBarcode;
    }

    public void setFlashBarcode(String barcode) {
        flashBarcode = barcode;
    }

    public String getLastScannedDate() {
        return lastScannedDate;
    }

    public void setLastScannedDate(String scannedDate) {
        lastScannedDate = scannedDate;
    }

    /**
     * Reads through getFulfillment(), which may attach an empty Fulfillment.
     */
    public boolean isFlashTicket() {
        return getFulfillment().isFlashSeat;
    }

    public boolean isETicket() {
        return getFulfillment().isETicket;
    }

    public boolean isDeliveryDelayed() {
        return getFulfillment().deliveryDelayed;
    }

    public OfferListing getOfferListing() {
        return offerListing;
    }

    public void setOfferListing(OfferListing offerListing) {
        this.offerListing = offerListing;
    }

    /**
     * Returns externalSeatInfo1; the second value has its own getter, getExternalSeatInfo2.
     */
    public String getExternalSeatInfo() {
        return externalSeatInfo1;
    }

    /**
     * Accepts either of two statuses, Forwarded or FSForwarded, both compared by getVal().
     */
    public boolean canRevoke() {
        return getBarcodeStatusId() == BarcodeStatus.Forwarded.getVal() || getBarcodeStatusId() == BarcodeStatus.FSForwarded.getVal();
    }

    /**
     * These overrides give the TicketContainer view of id, seatRow, seatNumber, seatSection and
     * priceCodeDescription.
     */
    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getRow() {
        return seatRow;
    }

    @Override
    public String getSeat() {
        return seatNumber;
    }

    @Override
    public String getSection() {
        return seatSection;
    }

    @Override
    public String getSectionPriceCodeDescription() {
        return priceCodeDescription;
    }

    @Override
    public boolean isAvailable() {
        // Compares the status id with Available.getVal().
        return getBarcodeStatusId() == BarcodeStatus.Available.getVal();
    }

    public Double getUnitPriceNet() {
        return unitPriceNet;
    }

    public Double getMinAskPrice() {
        return minAskPrice;
    }

    public Double getMaxAskPrice() {
        return maxAskPrice;
    }

    public String getNeighborhood() {
        return neighborhood;
    }

    public String getExternalSeatInfo2() {
        return externalSeatInfo2;
    }

    public String getPriceCodeDescription() {
        return priceCodeDescription;
    }

    public String getSeatAttributes() {
        return seatAttributes;
    }

    public String getRowPrintDescription() {
        return rowPrintDescription;
    }

    public void setRowPrintDescription(String rowPrintDescription) {
        this.rowPrintDescription = rowPrintDescription;
    }

    public String getSectionPrintDescription() {
        return sectionPrintDescription;
    }

    public void setSectionPrintDescription(String sectionPrintDescription) {
        this.sectionPrintDescription = sectionPrintDescription;
    }

    public String getPrimaryOrderId() {
        return primaryOrderId;
    }

    public void setPrimaryOrderId(String primaryOrderId) {
        this.primaryOrderId = primaryOrderId;
    }

    /**
     * The nested "barcode" JSON object. Its package-private getters are reached only through the
     * outer ticket's accessors, which create it on demand.
     */
    public class Barcode {
        private String value;
        private String status;
        private int statusId;
        private String originalCustomerName;
        private MobileData mobileTicket;
        private Customer customer;

        /**
         * Gson fills these fields under their own names: value, status, statusId,
         * originalCustomerName, mobileTicket and customer.
         */
        String getBarcodeValue() {
            return this.value;
        }

        Customer getCustomer() {
            if (customer == null) {
                customer = new Customer();
            }
            return customer;
        }

        /**
         * getMobileData() creates an empty MobileData when none was parsed, so this returns null
         * rather than throwing.
         */
        String getTicketImage() {
            return getMobileData().renderedTicketData;
        }

        MobileData getMobileData() {
            if (mobileTicket == null) {
                mobileTicket = new MobileData();
            }
            return mobileTicket;
        }


        /**
         * Holds the rendered ticket as Base64 text; getTicketImage decodes it.
         */
        public class MobileData {
            private String dataMimeType;
            private String renderedTicketData;
        }

    }

    /**
     * Each flag defaults to false when its key is missing from the JSON.
     */
    private class Fulfillment {
        @SerializedName("deliveryDelayed")
        boolean deliveryDelayed;
        @SerializedName("isETicket")
        boolean isETicket;
        @SerializedName("isFlashSeat")
        boolean isFlashSeat;
    }

    /**
     * The same shape serves both the barcode's customer and the forwarding recipient. Apart from
     * setCustomer, this file reads and writes only the names, email and message.
     */
    public class Customer {
        private String firstName;
        private String lastName;
        private long userId;
        private String email;
        private long externalCustomerID;
        private String message;
    }


    /**
     * The refund JSON uses capitalised keys, and the deadline sits in a nested object under
     * "RefundDeadlineDateUTC".
     */
    private class Refund {
        @SerializedName("RefundStatusId")
        private int refundStatusId;

        @SerializedName("AllowRefund")
        public boolean allowRefund;

        @SerializedName("AllowDonate")
        public boolean allowDonate;

        @SerializedName("RefundDeadlineDateUTC")
        private RefundDeadlineDate refundDeadlineDate;
    }

    /**
     * The deadline date itself is read from that nested object's "scalar" key.
     */
    private class RefundDeadlineDate {
        @SerializedName("scalar")
        private Date refundDeadlineDateTime;
    }

    /**
     * Maps the JSON key "transferAllowed"; ResaleInformation below maps "resaleAllowed" in the
     * same way.
     */
    class TransferInformation {
        @SerializedName("transferAllowed")
        boolean isTransferAllowed;
    }

    class ResaleInformation {
        @SerializedName("resaleAllowed")
        boolean isResaleAllowed;
    }

    /**
     * Fields are matched by their own names. transferActionId is a Long, so a missing value stays
     * null, and getTransferActionId turns that into 0.
     */
    public class ForwardInformation {
        private boolean forwardAllowed;
        private boolean wasForwarded;
        private Customer forwardedToCustomer;
        private Long transferActionId;

        public void setTransferActionId(Long transferActionId) {
            this.transferActionId = transferActionId;
        }

        /**
         * Replaces any previous recipient with a new Customer; userId and externalCustomerID are
         * left at 0.
         */
        public void setCustomer(String firstName, String lastName, String email, String message){
            forwardedToCustomer = new Customer();
            forwardedToCustomer.firstName = firstName;
            forwardedToCustomer.lastName = lastName;
            forwardedToCustomer.email = email;
            forwardedToCustomer.message = message;
        }
    }

    /**
     * Static nested class, so it can be built without a ticket. A null listingId is what
     * getListingId reports as 0.
     */
    public static class OfferListing {
        private Long listingId;
        private float pricePerTicket;

        private String sellerNotes;
        private int quantity;
        private int expirationFormat;
        private DateWrapper expireDateTime;

        private int splitFormat;

        private DateWrapper createdDateTime;

        public void setListingId(Long listingId) {
            this.listingId = listingId;
        }

        /**
         * Two overloads both store the price as a float.
         */
        public void setPricePerTicket(float pricePerTicket){
            this.pricePerTicket = pricePerTicket;
        }

        public Long getListingId() {
            return this.listingId;
        }

        public String getSellerNotes() {
            return sellerNotes;
        }

        public void setSellerNotes(String sellerNotes) {
            this.sellerNotes = sellerNotes;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getExpirationFormat() {
            return expirationFormat;
        }

        public void setExpirationFormat(int expirationFormat) {
            this.expirationFormat = expirationFormat;
        }

        public float getPricePerTicket() {
            return pricePerTicket;
        }

        /**
         * The int widens to float, so 25 is stored as 25.0f; ints above 16,777,216 can lose
         * precision.
         */
        public void setPricePerTicket(int pricePerTicket) {
            this.pricePerTicket = pricePerTicket;
        }

        public int getSplitFormat() {
            return splitFormat;
        }

        public void setSplitFormat(int splitFormat) {
            this.splitFormat = splitFormat;
        }

        public DateWrapper getCreatedDateTime() {
            return createdDateTime;
        }

        public void setCreatedDateTime(DateWrapper createdDateTime) {
            this.createdDateTime = createdDateTime;
        }

        public DateWrapper getExpireDateTime() {
            return expireDateTime;
        }

        public void setExpireDateTime(DateWrapper expireDateTime) {
            this.expireDateTime = expireDateTime;
        }
    }


    /**
     * Holds a single int read from the JSON key "timestamp".
     */
    public static class DateWrapper {
        private int timestamp;

        public int getTimestamp() {
            return this.timestamp;
        }

        public void setTimestamp(int timestamp) {
            this.timestamp = timestamp;
        }
    }
}
