/*
 * Declares a set of nested enum types that hold only constant identifiers, with no fields,
 * constructors or methods, grouped under one outer class so they are referred to as
 * enumData.enumX. Each constant's exact spelling is returned by name(), and its declared position
 * is returned by ordinal() and fixes its place in values(), so renaming or reordering constants
 * changes both results.
 */
package com.lanritix.winerpconnect.NetWorkUtills;

/**
 * Holds no state; nested enums are implicitly static, so they are used without any instance of
 * this class.
 */
public class enumData {
    /**
     * Ordinals follow declaration order: LOGIN is 0, UserLog is 1 and UpdateToken is 2.
     */
    public enum enumParser{LOGIN,UserLog,UpdateToken}
    /**
     * The line break inside this list does not split it; all constants on both lines belong to one
     * enum, in the order written.
     */
    public enum enumQuotationList { VendorQuotationID,EnquiryID,EnquiryNo,EnquiryDate,AccountID,JobOrderID,JobOrderComponentsID,JobOrderComponentsProcessID,DrawingNo,Quantity,WithMaterial_JobWork,QuotationNo,QuotationDate,
                                    TotalRMWeight,RMAmount,TotalJobWorkAmount,TotalAmount,TotalPOQty,DeliveryTime,Remarks,CreatedByID,CreatedOn,Status,MaxNo,JobOrderNo,Revision,JORevision,ProcessesNameInStage,TotalOkQty}
    /**
     * VendorQuotationID also appears in enumQuotationList, but the two constants belong to
     * different types, so equals between them is false.
     */
    public enum enumQuoteMaterial { VendorQuotationMaterilsID,VendorQuotationID,Seq,MaterialID,MaterialDensity,DensityUnit,CrossSection,Qty,ThicknessInMm,WidthInMm,LengthInMm,Weight,TotalWeight,
                                    Rate,Amount,Remarks,TotalRMAAmount,MaterialName,TotalRMAWeight,Size}
    /**
     * valueOf is case-sensitive: valueOf("MaterialID") returns the constant, while
     * valueOf("materialid") throws IllegalArgumentException.
     */
    public enum enumMaterial{ MaterialID,MaterialName,Density,DensityUnit}

    public enum enumprocesslist {AccountID,AccountName,AccountType,AccountProcessID,ProcessName,ProcessID,ProcessRate,ProcessRateUnit,ProcessType,ProcessTypeID,
                                ProcessTime_Qty,TotalPAmount,ProcessAmt}
    /**
     * AccountID here is unrelated to the AccountID constants in the other enums, even though the
     * spelling matches.
     */
    public enum enumAccountdetaills {AccountID, AccountName, AccountType, Address1, Address2, Address3, Address4, Pin, Phone1, Phone2, Mobile, EmailID, WebSite,
                                    LoginID, LoginPassword, DirectorName, DirectorMobile, DirectorEmail, DirectorSkype, VAT, CSTNo, PAN, GSTIN, StateID,
                                    ContactPerson, ContactPersonDesig, ContactPersonMobile, ContactPersonEmail, ContactPersonSkype,
                                    ContactPerson1, ContactPersonDesig1, ContactPersonMobile1, ContactPersonEmail1, ContactPersonSkype1,
                                    ContactPerson2, ContactPersonDesig2, ContactPersonMobile2, ContactPersonEmail2, ContactPersonSkype2,
                                    NumberOfStaff,NumberOfWorkers,JobWorkType,WeeklyOffDay,WorkingHours}
    public enum enumToolRoomDetails {AccountToolRoomID, AccountID, Machines, Make, Capacity, Qty,ImageCunt}
    public enum enumInspectionsetup { AccountInspectionSetupID, AccountID, Description, Range, Acceptance, Make,ImageCount }
    /**
     * Filename and FileName are two distinct constants, because Java identifiers are
     * case-sensitive; valueOf("FileName") returns the second one.
     */
    public enum enumPurchaseOrder {PurchaseOrderID,PurchaseOrderNo,PurchaseOrderDate,Filename,PurchaseOrderType,PurchaseReqID,JobOrderID,SupplierID,Address,DeliveryAt,DeliveryAddress,ModeOfTransport,BasicAmount,TaxPer,Excise,
                                    PackingForwarding,SplDiscount,TaxAmount,TotalAmount,Remarks,CreatedBy,CreatedOn,ApprovedBy,ApprovedOn,SecondApprovedBy,SecondApprovedOn,
                                    TermsNConditions,POClosedBy,POClosedON,POClosingRemark,SupplierRefNo,SupplierRefDate,CurrencyID,ConversioFactor,
                                    PurchaseOrderDtlsID,JobOrderComponentsID,JobOrderComponentsProcessID,Seq,BoughtOutType,BoughtOutSubType,BoughtOutCode,BoughtOutName,
                                    UnitCode,SupplierCode,Description,Quantity,TotalPOQty,Rate,Amount,Discount,FollowupRemarks,ExpectedOn,DeliveryDate,DrawingNo,TotalOkQty,Revision,Status,
                                    JobOrderNo,PoAccepetedByID,PoAcceptedOn,DeliveryStatusByVendor,DeliveryRemarksByVendor,DeliveryStatusUpdatedOn,MessageCount,Priority,
                                    AttachementsID,AttachementType,RefDocumentID,SrNo,FileName,FilePath,Sensitivity,AttachedBy,AttachedOn,CancelledByID,CancelledOn}
    /**
     * Shares most of its names with the last constants of enumPurchaseOrder, but the numbering
     * restarts here, so AttachementsID has ordinal 0 in this enum.
     */
    public enum enumPurchaseOrderAttachements {AttachementsID,AttachementType,RefDocumentID,SrNo,FileName,FilePath,Description,Sensitivity,AttachedBy,AttachedOn,CancelledByID,CancelledOn}
    public enum enumNotification {NotificationID,JobOrderComponentsID,NotificationDate,NotifcationFrom,SupplierID,RefType,ReferanceID,Message,UserID,ReadStatus,ReadByID,ReadOn,JobOrderNo,DrawingNo,TotalPOQty,TotalOkQty}

}
