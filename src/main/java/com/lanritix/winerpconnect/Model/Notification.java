/*
 * Plain data holder for one notification record: sixteen private string properties behind getters
 * and setters with no logic, validation or conversion. Every field stays null until its setter
 * runs.
 */
package com.lanritix.winerpconnect.Model;

public class Notification {
    /**
     * Dates, IDs and the read time are all strings, so no date or number format is checked here.
     * NotifcationFrom and ReferanceID keep these spellings in their accessor names too.
     */
    private String JONumber, NotificationID, JobOrderComponentsID, NotificationDate, NotifcationFrom, ReferanceID, Message, ReadByID, ReadOn;
    /**
     * TotalOkQty is text as well, so callers must parse it before any arithmetic.
     */
    private String TotalOkQty, DrawingNo;
    /**
     * ReadStatus and isMesgUpload hold flag-like values as strings, so any comparison depends on
     * the exact text stored.
     */
    private String UserID, ReadStatus, RefType,SupplierID,isMesgUpload;

    public String getTotalOkQty() {
        return TotalOkQty;
    }

    public void setTotalOkQty(String totalOkQty) {
        TotalOkQty = totalOkQty;
    }

    public String getDrawingNo() {
        return DrawingNo;
    }

    public void setDrawingNo(String drawingNo) {
        DrawingNo = drawingNo;
    }

    public String getJONumber() {
        return JONumber;
    }

    public void setJONumber(String JONumber) {
        // The this. prefix is needed because the parameter has the same name as the field. Without
        // it, the assignment would set the parameter to itself and leave the field null.
        this.JONumber = JONumber;
    }

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String notificationID) {
        NotificationID = notificationID;
    }

    public String getJobOrderComponentsID() {
        return JobOrderComponentsID;
    }

    public void setJobOrderComponentsID(String jobOrderComponentsID) {
        JobOrderComponentsID = jobOrderComponentsID;
    }

    public String getNotificationDate() {
        return NotificationDate;
    }

    public void setNotificationDate(String notificationDate) {
        NotificationDate = notificationDate;
    }

    public String getNotifcationFrom() {
        return NotifcationFrom;
    }

    public void setNotifcationFrom(String notifcationFrom) {
        NotifcationFrom = notifcationFrom;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getRefType() {
        return RefType;
    }

    public void setRefType(String refType) {
        RefType = refType;
    }

    public String getReferanceID() {
        return ReferanceID;
    }

    public void setReferanceID(String referanceID) {
        ReferanceID = referanceID;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getReadStatus() {
        return ReadStatus;
    }

    public void setReadStatus(String readStatus) {
        ReadStatus = readStatus;
    }

    public String getReadByID() {
        return ReadByID;
    }

    public void setReadByID(String readByID) {
        ReadByID = readByID;
    }

    public String getReadOn() {
        return ReadOn;
    }

    public void setReadOn(String readOn) {
        ReadOn = readOn;
    }

    public String getIsMesgUpload() {
        return isMesgUpload;
    }

    public void setIsMesgUpload(String isMesgUpload) {
        // This has the same shadowing as setJONumber: the parameter matches the lower-case field
        // name, so this. selects the field.
        this.isMesgUpload = isMesgUpload;
    }
}
