/*
 * Holds one quotation record as a mutable set of text values: identifiers, dates, job order and
 * enquiry references, quantities, weights, amounts, remarks and revisions. Every value is a String
 * reached through its own get/set pair. Each setter replaces only its own field, so no field
 * depends on another and the setters can be called in any order. Nothing here parses, checks or
 * computes a value. A getter returns exactly what the last call to its setter stored, or null if
 * that setter never ran.
 */
package com.lanritix.winerpconnect.Model;

/**
 * No constructor is declared, so Java supplies the default no-argument one and every field starts
 * as null; an instance is filled field by field through the setters.
 */
public class Quotation {

    /**
     * All twenty-nine fields are Strings, including those named as amounts, weights, quantities
     * and dates, so values are kept as text with no rounding, format or range check; for example
     * setTotalAmount("1250.50") followed by getTotalAmount() yields "1250.50" exactly as passed.
     */
    private String AccountID,VendorQuotationID,QuotationNo,QuotationDate,CreatedByID,CreatedOn,Status, JobOrderNo,EnquiryNo,EnquiryDate, MaxNo, DeliveryTime,TotalAmount,TotalJobWorkAmount,RMAmount,TotalRMWeight, TotalPOQty, Quantity,WithMaterial_JobWork,DrawingNo, JobOrderComponentsProcessID, JobOrderComponentsID, JobOrderID,
                    Remarks,Revision,JORevision, TotalOkQty, ProcessesNameInStage, EnquiryID;

    public String getProcessesNameInStage() {
        return ProcessesNameInStage;
    }

    /**
     * Field names begin with a capital letter and parameter names with a lower-case one, so the
     * bare assignment already targets the field and needs no this; most setters in this class
     * follow that pattern.
     */
    public void setProcessesNameInStage(String processesNameInStage) {
        ProcessesNameInStage = processesNameInStage;
    }

    public String getTotalOkQty() {
        return TotalOkQty;
    }

    public void setTotalOkQty(String totalOkQty) {
        TotalOkQty = totalOkQty;
    }

    public String getJORevision() {
        return JORevision;
    }

    /**
     * Here the parameter has the same name as the field, so this is required: a bare JORevision =
     * JORevision would assign the parameter to itself and leave the field unchanged, null on a
     * fresh object.
     */
    public void setJORevision(String JORevision) {
        this.JORevision = JORevision;
    }

    /**
     * Revision and JORevision are two separate fields; setting one does not touch the other.
     */
    public String getRevision() {
        return Revision;
    }

    public void setRevision(String revision) {
        Revision = revision;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public String getJobOrderNo() {
        return JobOrderNo;
    }

    /**
     * Passing null is accepted and returns the field to the same state as a fresh object, since no
     * setter here rejects or replaces null.
     */
    public void setJobOrderNo(String jobOrderNo) {
        JobOrderNo = jobOrderNo;
    }

    /**
     * EnquiryID and EnquiryNo are stored independently; nothing here keeps them consistent with
     * each other.
     */
    public String getEnquiryID() {
        return EnquiryID;
    }

    public void setEnquiryID(String enquiryID) {
        EnquiryID = enquiryID;
    }

    public String getEnquiryNo() {
        return EnquiryNo;
    }

    public void setEnquiryNo(String enquiryNo) {
        EnquiryNo = enquiryNo;
    }

    public String getEnquiryDate() {
        return EnquiryDate;
    }

    public void setEnquiryDate(String enquiryDate) {
        EnquiryDate = enquiryDate;
    }

    /**
     * JobOrderID, JobOrderComponentsID and JobOrderComponentsProcessID are three unrelated Strings
     * as far as this class goes; none is derived from another.
     */
    public String getJobOrderID() {
        return JobOrderID;
    }

    public void setJobOrderID(String jobOrderID) {
        JobOrderID = jobOrderID;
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

    public String getDrawingNo() {
        return DrawingNo;
    }

    public void setDrawingNo(String drawingNo) {
        DrawingNo = drawingNo;
    }

    public String getWithMaterial_JobWork() {
        return WithMaterial_JobWork;
    }

    public void setWithMaterial_JobWork(String withMaterial_JobWork) {
        WithMaterial_JobWork = withMaterial_JobWork;
    }

    public String getTotalPOQty() {
        return TotalPOQty;
    }

    public void setTotalPOQty(String totalPOQty) {
        TotalPOQty = totalPOQty;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getTotalRMWeight() {
        return TotalRMWeight;
    }

    public void setTotalRMWeight(String totalRMWeight) {
        TotalRMWeight = totalRMWeight;
    }

    public String getRMAmount() {
        return RMAmount;
    }

    /**
     * The parameter shadows the field, as in setJORevision, so this is what selects the field.
     */
    public void setRMAmount(String RMAmount) {
        this.RMAmount = RMAmount;
    }

    public String getTotalJobWorkAmount() {
        return TotalJobWorkAmount;
    }

    public void setTotalJobWorkAmount(String totalJobWorkAmount) {
        TotalJobWorkAmount = totalJobWorkAmount;
    }

    /**
     * Returns the stored text, not a sum: TotalAmount is not recomputed from TotalJobWorkAmount or
     * RMAmount, so after setting only those two it still reads null.
     */
    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getDeliveryTime() {
        return DeliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        DeliveryTime = deliveryTime;
    }

    /**
     * MaxNo is held and returned as given; no method here increments or compares it.
     */
    public String getMaxNo() {
        return MaxNo;
    }

    public void setMaxNo(String maxNo) {
        MaxNo = maxNo;
    }

    public String getVendorQuotationID() {
        return VendorQuotationID;
    }

    public void setVendorQuotationID(String vendorQuotationID) {
        VendorQuotationID = vendorQuotationID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getQuotationNo() {
        return QuotationNo;
    }

    public void setQuotationNo(String quotationNo) {
        QuotationNo = quotationNo;
    }

    /**
     * QuotationDate, like CreatedOn and EnquiryDate, is a plain String, so any date format passed
     * in comes back unchanged.
     */
    public String getQuotationDate() {
        return QuotationDate;
    }

    public void setQuotationDate(String quotationDate) {
        QuotationDate = quotationDate;
    }

    public String getCreatedByID() {
        return CreatedByID;
    }

    public void setCreatedByID(String createdByID) {
        CreatedByID = createdByID;
    }

    public String getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(String createdOn) {
        CreatedOn = createdOn;
    }

    public String getStatus() {
        return Status;
    }

    /**
     * Status is free text; the setter checks it against no list of allowed values.
     */
    public void setStatus(String status) {
        Status = status;
    }
}
