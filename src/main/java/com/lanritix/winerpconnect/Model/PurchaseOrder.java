/*
 * Plain data holder that carries a purchase order's header values in one flat object: numbers,
 * dates, supplier, delivery, money totals, approval and closing stamps, and currency. It also
 * carries one order line's values: item codes, quantity, rate, amount, drawing, revision and
 * status. Every value is a String, starts null, and is reached through getter/setter pairs that
 * each read or assign one field. No setter parses, validates or updates any other field, so
 * callers must parse numbers and dates and keep related values consistent themselves.
 */
package com.lanritix.winerpconnect.Model;

public class PurchaseOrder {
    /**
     * These identify the order: its ID, number, date and type, all as text, so the date format is
     * never checked.
     */
    private String PurchaseOrderID, PurchaseOrderNo, PurchaseOrderDate, PurchaseOrderType;
    /**
     * These link to the requisition, job order and supplier, and hold two address fields.
     * DeliveryAt and DeliveryAddress are separate, so neither is filled from the other.
     */
    private String PurchaseReqID, JobOrderID, SupplierID, Address, DeliveryAt, DeliveryAddress;
    /**
     * The vendor-side delivery state, remark and update time are set independently of the Status
     * field further down.
     */
    private String DeliveryStatusByVendor, DeliveryRemarksByVendor, DeliveryStatusUpdatedOn;
    /**
     * The money and rate inputs are held as text. For example, a TaxPer of "18" is not applied to
     * BasicAmount anywhere in this class.
     */
    private String ModeOfTransport, BasicAmount, TaxPer, Excise, PackingForwarding, SplDiscount;
    /**
     * TaxAmount and TotalAmount are stored, not computed from the fields above, so a caller that
     * changes BasicAmount must set them as well.
     */
    private String TaxAmount, TotalAmount, Remarks, TotalPOQty, CreatedBy, CreatedOn;
    /**
     * The two approval stages are separate by/on pairs, and nothing here requires the first to be
     * set before the second.
     */
    private String ApprovedBy, ApprovedOn, SecondApprovedBy, SecondApprovedOn, TermsNConditions;
    /**
     * The closing fields are independent of Status, so setting POClosedON changes no other value.
     */
    private String POClosedBy, POClosedON, POClosingRemark, SupplierRefNo, SupplierRefDate;
    private String PoAccepetedByID, PoAcceptedOn;
    /**
     * CurrencyID and ConversioFactor are kept apart and unparsed, so any conversion of amounts
     * with the factor happens outside this class.
     */
    private String CurrencyID;
    private String ConversioFactor,ExpectedOn,Filename;

    /**
     * Line-level identifiers start here. They share the object with the header fields above, so
     * one instance describes one order line together with its order.
     */
    private String PurchaseOrderDtlsID, JobOrderComponentsID, JobOrderComponentsProcessID, BoughtOutCode;
    private String Description, SupplierCode, UnitCode, Seq, BoughtOutType, BoughtOutSubType, BoughtOutName;
    /**
     * Quantity, Rate and Amount are not linked. A Quantity of "10" and a Rate of "5" leave Amount
     * at whatever was last set, not "50".
     */
    private String Quantity, Rate, Amount, Discount, FollowupRemarks, DeliveryDate, JobOrderNo;
    /**
     * MessageCount and TotalOkQty are counts held as text, so parse them before comparing or
     * adding.
     */
    private String Revision, DrawingNo, Status,MessageCount,Priority,TotalOkQty;

    public String getPriority() {
        return Priority;
    }

    public void setPriority(String priority) {
        // Accepts any text, including null, because no set of allowed priority values is enforced
        // here.
        Priority = priority;
    }


    public String getFilename() {
        return Filename;
    }

    public void setFilename(String filename) {
        // Stores only the name text; no file is opened or checked.
        Filename = filename;
    }

    /**
     * Returns the stored text as it is, so null means no count was ever set, which is not the same
     * as "0".
     */
    public String getMessageCount() {
        return MessageCount;
    }

    public void setMessageCount(String messageCount) {
        MessageCount = messageCount;
    }

    public String getDeliveryStatusByVendor() {
        return DeliveryStatusByVendor;
    }

    public void setDeliveryStatusByVendor(String deliveryStatusByVendor) {
        DeliveryStatusByVendor = deliveryStatusByVendor;
    }

    public String getDeliveryRemarksByVendor() {
        return DeliveryRemarksByVendor;
    }

    public void setDeliveryRemarksByVendor(String deliveryRemarksByVendor) {
        DeliveryRemarksByVendor = deliveryRemarksByVendor;
    }

    public String getDeliveryStatusUpdatedOn() {
        return DeliveryStatusUpdatedOn;
    }

    public void setDeliveryStatusUpdatedOn(String deliveryStatusUpdatedOn) {
        DeliveryStatusUpdatedOn = deliveryStatusUpdatedOn;
    }

    public String getPoAccepetedByID() {
        return PoAccepetedByID;
    }

    public void setPoAccepetedByID(String poAccepetedByID) {
        PoAccepetedByID = poAccepetedByID;
    }

    /**
     * The acceptance ID and time have separate setters, so one can be present without the other.
     */
    public String getPoAcceptedOn() {
        return PoAcceptedOn;
    }

    public void setPoAcceptedOn(String poAcceptedOn) {
        PoAcceptedOn = poAcceptedOn;
    }

    public String getJobOrderNo() {
        return JobOrderNo;
    }

    public void setJobOrderNo(String jobOrderNo) {
        JobOrderNo = jobOrderNo;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Status is free text, and setting it does not touch the closing, approval or delivery fields.
     */
    public void setStatus(String status) {
        Status = status;
    }

    public String getRevision() {
        return Revision;
    }

    public void setRevision(String revision) {
        Revision = revision;
    }

    public String getDrawingNo() {
        return DrawingNo;
    }

    public void setDrawingNo(String drawingNo) {
        DrawingNo = drawingNo;
    }

    public String getPurchaseOrderDtlsID() {
        return PurchaseOrderDtlsID;
    }

    public void setPurchaseOrderDtlsID(String purchaseOrderDtlsID) {
        PurchaseOrderDtlsID = purchaseOrderDtlsID;
    }

    public String getJobOrderComponentsID() {
        return JobOrderComponentsID;
    }

    public void setJobOrderComponentsID(String jobOrderComponentsID) {
        JobOrderComponentsID = jobOrderComponentsID;
    }

    public String getJobOrderComponentsProcessID() {
        return JobOrderComponentsProcessID;
    }

    public void setJobOrderComponentsProcessID(String jobOrderComponentsProcessID) {
        JobOrderComponentsProcessID = jobOrderComponentsProcessID;
    }

    /**
     * Seq is returned as text, so ordering lines by it needs parsing; as strings, "10" sorts
     * before "9".
     */
    public String getSeq() {
        return Seq;
    }

    public void setSeq(String seq) {
        Seq = seq;
    }

    public String getBoughtOutType() {
        return BoughtOutType;
    }

    public void setBoughtOutType(String boughtOutType) {
        BoughtOutType = boughtOutType;
    }

    public String getBoughtOutSubType() {
        return BoughtOutSubType;
    }

    public void setBoughtOutSubType(String boughtOutSubType) {
        BoughtOutSubType = boughtOutSubType;
    }

    public String getBoughtOutCode() {
        return BoughtOutCode;
    }

    public void setBoughtOutCode(String boughtOutCode) {
        BoughtOutCode = boughtOutCode;
    }

    public String getBoughtOutName() {
        return BoughtOutName;
    }

    public void setBoughtOutName(String boughtOutName) {
        BoughtOutName = boughtOutName;
    }

    public String getUnitCode() {
        return UnitCode;
    }

    public void setUnitCode(String unitCode) {
        UnitCode = unitCode;
    }

    public String getSupplierCode() {
        return SupplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        SupplierCode = supplierCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getFollowupRemarks() {
        return FollowupRemarks;
    }

    public void setFollowupRemarks(String followupRemarks) {
        FollowupRemarks = followupRemarks;
    }

    public String getExpectedOn() {
        return ExpectedOn;
    }

    public void setExpectedOn(String expectedOn) {
        ExpectedOn = expectedOn;
    }

    /**
     * ExpectedOn and DeliveryDate are independent strings, and no check keeps one before or after
     * the other.
     */
    public String getDeliveryDate() {
        return DeliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        DeliveryDate = deliveryDate;
    }

    public String getPurchaseOrderID() {
        return PurchaseOrderID;
    }

    public void setPurchaseOrderID(String purchaseOrderID) {
        PurchaseOrderID = purchaseOrderID;
    }

    public String getPurchaseOrderNo() {
        return PurchaseOrderNo;
    }

    public void setPurchaseOrderNo(String purchaseOrderNo) {
        PurchaseOrderNo = purchaseOrderNo;
    }

    public String getPurchaseOrderDate() {
        return PurchaseOrderDate;
    }

    public void setPurchaseOrderDate(String purchaseOrderDate) {
        PurchaseOrderDate = purchaseOrderDate;
    }

    public String getPurchaseOrderType() {
        return PurchaseOrderType;
    }

    public void setPurchaseOrderType(String purchaseOrderType) {
        PurchaseOrderType = purchaseOrderType;
    }

    public String getPurchaseReqID() {
        return PurchaseReqID;
    }

    public void setPurchaseReqID(String purchaseReqID) {
        PurchaseReqID = purchaseReqID;
    }

    public String getJobOrderID() {
        return JobOrderID;
    }

    public void setJobOrderID(String jobOrderID) {
        JobOrderID = jobOrderID;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getDeliveryAt() {
        return DeliveryAt;
    }

    public void setDeliveryAt(String deliveryAt) {
        DeliveryAt = deliveryAt;
    }

    public String getDeliveryAddress() {
        return DeliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        DeliveryAddress = deliveryAddress;
    }

    public String getModeOfTransport() {
        return ModeOfTransport;
    }

    public void setModeOfTransport(String modeOfTransport) {
        ModeOfTransport = modeOfTransport;
    }

    public String getBasicAmount() {
        return BasicAmount;
    }

    public void setBasicAmount(String basicAmount) {
        BasicAmount = basicAmount;
    }

    public String getTaxPer() {
        return TaxPer;
    }

    public void setTaxPer(String taxPer) {
        TaxPer = taxPer;
    }

    public String getExcise() {
        return Excise;
    }

    public void setExcise(String excise) {
        Excise = excise;
    }

    public String getPackingForwarding() {
        return PackingForwarding;
    }

    public void setPackingForwarding(String packingForwarding) {
        PackingForwarding = packingForwarding;
    }

    public String getSplDiscount() {
        return SplDiscount;
    }

    /**
     * This discount belongs to the header and is separate from the line's Discount, and neither
     * adjusts any amount.
     */
    public void setSplDiscount(String splDiscount) {
        SplDiscount = splDiscount;
    }

    public String getTaxAmount() {
        return TaxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        TaxAmount = taxAmount;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * TotalPOQty is stored as given and is not summed from the Quantity of any line.
     */
    public String getTotalPOQty() {
        return TotalPOQty;
    }

    public void setTotalPOQty(String totalPOQty) {
        TotalPOQty = totalPOQty;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getApprovedBy() {
        return ApprovedBy;
    }

    public void setApprovedBy(String approvedBy) {
        ApprovedBy = approvedBy;
    }

    public String getApprovedOn() {
        return ApprovedOn;
    }

    public void setApprovedOn(String approvedOn) {
        ApprovedOn = approvedOn;
    }

    public String getSecondApprovedBy() {
        return SecondApprovedBy;
    }

    public void setSecondApprovedBy(String secondApprovedBy) {
        SecondApprovedBy = secondApprovedBy;
    }

    public String getSecondApprovedOn() {
        return SecondApprovedOn;
    }

    public void setSecondApprovedOn(String secondApprovedOn) {
        SecondApprovedOn = secondApprovedOn;
    }

    public String getTermsNConditions() {
        return TermsNConditions;
    }

    public void setTermsNConditions(String termsNConditions) {
        TermsNConditions = termsNConditions;
    }

    public String getPOClosedBy() {
        return POClosedBy;
    }

    public void setPOClosedBy(String POClosedBy) {
        // The this. prefix tells the field apart from the parameter of the same name. Without it,
        // the field would stay null.
        this.POClosedBy = POClosedBy;
    }

    public String getPOClosedON() {
        return POClosedON;
    }

    public void setPOClosedON(String POClosedON) {
        this.POClosedON = POClosedON;
    }

    public String getPOClosingRemark() {
        return POClosingRemark;
    }

    public void setPOClosingRemark(String POClosingRemark) {
        this.POClosingRemark = POClosingRemark;
    }

    public String getSupplierRefNo() {
        return SupplierRefNo;
    }

    public void setSupplierRefNo(String supplierRefNo) {
        SupplierRefNo = supplierRefNo;
    }

    public String getSupplierRefDate() {
        return SupplierRefDate;
    }

    public void setSupplierRefDate(String supplierRefDate) {
        SupplierRefDate = supplierRefDate;
    }

    public String getCurrencyID() {
        return CurrencyID;
    }

    public void setCurrencyID(String currencyID) {
        CurrencyID = currencyID;
    }

    public String getConversioFactor() {
        return ConversioFactor;
    }

    public void setConversioFactor(String conversioFactor) {
        ConversioFactor = conversioFactor;
    }

    /**
     * The accepted quantity is not checked against Quantity or TotalPOQty, so it can be larger
     * than either if it is supplied that way.
     */
    public String getTotalOkQty() {
        return TotalOkQty;
    }

    public void setTotalOkQty(String totalOkQty) {
        TotalOkQty = totalOkQty;
    }
}
