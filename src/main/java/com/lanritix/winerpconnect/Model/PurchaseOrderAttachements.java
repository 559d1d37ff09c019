/*
 * Plain data holder for one attachment record: eleven private strings, each read and set only
 * through its own accessor pair. There is no logic, so values stay exactly as supplied and start
 * null.
 */
package com.lanritix.winerpconnect.Model;

public class PurchaseOrderAttachements {
    /**
     * FileName and FilePath are separate, and nothing joins them or checks that the path exists.
     * RefDocumentID is plain text that points to another record.
     */
    private String AttachementsID, AttachementType, RefDocumentID, SrNo, FileName, FilePath, Sensitivity, AttachedBy, AttachedOn, CancelledByID, CancelledOn;

    public String getAttachementsID() {
        return AttachementsID;
    }

    public void setAttachementsID(String attachementsID) {
        AttachementsID = attachementsID;
    }

    public String getAttachementType() {
        return AttachementType;
    }

    public void setAttachementType(String attachementType) {
        AttachementType = attachementType;
    }

    public String getRefDocumentID() {
        return RefDocumentID;
    }

    public void setRefDocumentID(String refDocumentID) {
        RefDocumentID = refDocumentID;
    }

    public String getSrNo() {
        return SrNo;
    }

    /**
     * SrNo is text, so ordering attachments by it needs parsing; as strings, "10" sorts before
     * "2".
     */
    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public String getFileName() {
        return FileName;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getSensitivity() {
        return Sensitivity;
    }

    public void setSensitivity(String sensitivity) {
        Sensitivity = sensitivity;
    }

    public String getAttachedBy() {
        return AttachedBy;
    }

    public void setAttachedBy(String attachedBy) {
        AttachedBy = attachedBy;
    }

    public String getAttachedOn() {
        return AttachedOn;
    }

    public void setAttachedOn(String attachedOn) {
        AttachedOn = attachedOn;
    }

    public String getCancelledByID() {
        return CancelledByID;
    }

    /**
     * A cancellation is recorded only in these two values, which change nothing else in the
     * record, and either one can be set without the other.
     */
    public void setCancelledByID(String cancelledByID) {
        CancelledByID = cancelledByID;
    }

    public String getCancelledOn() {
        return CancelledOn;
    }

    public void setCancelledOn(String cancelledOn) {
        CancelledOn = cancelledOn;
    }
}
