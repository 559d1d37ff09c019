/*
 * Groups account details and process details for one process entry: account and process IDs and
 * names, rate and rate unit, type and type ID, ProcessTime_Qty and two amount fields, all as text.
 * Each of the thirteen fields is read and written through its own get/set pair. The pairs share no
 * state and can be called in any order. Nothing here multiplies rate by time or quantity, or sums
 * amounts.
 */
package com.lanritix.winerpconnect.Model;

public class QuotationProcess {

    /**
     * ProcessAmt and TotalPAmount are independent Strings; the class keeps no relation between
     * them or to ProcessRate and ProcessTime_Qty.
     */
    private String AccountProcessID,AccountID,ProcessName,ProcessID,ProcessRate,ProcessRateUnit,ProcessType
                    ,ProcessTypeID,AccountName,AccountType, ProcessTime_Qty,TotalPAmount, ProcessAmt;

    public String getProcessAmt() {
        return ProcessAmt;
    }

    public void setProcessAmt(String processAmt) {
        ProcessAmt = processAmt;
    }

    public String getTotalPAmount() {
        return TotalPAmount;
    }

    public void setTotalPAmount(String totalPAmount) {
        TotalPAmount = totalPAmount;
    }

    public String getProcessTime_Qty() {
        return ProcessTime_Qty;
    }

    /**
     * The underscore in ProcessTime_Qty carries into both accessor names, getProcessTime_Qty and
     * setProcessTime_Qty.
     */
    public void setProcessTime_Qty(String processTime_Qty) {
        ProcessTime_Qty = processTime_Qty;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String accountName) {
        AccountName = accountName;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getAccountProcessID() {
        return AccountProcessID;
    }

    public void setAccountProcessID(String accountProcessID) {
        AccountProcessID = accountProcessID;
    }

    public String getProcessName() {
        return ProcessName;
    }

    public void setProcessName(String processName) {
        ProcessName = processName;
    }

    public String getProcessID() {
        return ProcessID;
    }

    public void setProcessID(String processID) {
        ProcessID = processID;
    }

    public String getProcessRate() {
        return ProcessRate;
    }

    /**
     * The rate is stored as text and is separate from ProcessRateUnit; changing one leaves the
     * other as set.
     */
    public void setProcessRate(String processRate) {
        ProcessRate = processRate;
    }

    public String getProcessRateUnit() {
        return ProcessRateUnit;
    }

    public void setProcessRateUnit(String processRateUnit) {
        ProcessRateUnit = processRateUnit;
    }

    public String getProcessType() {
        return ProcessType;
    }

    /**
     * ProcessType and ProcessTypeID are separate fields; setting one does not update the other.
     */
    public void setProcessType(String processType) {
        ProcessType = processType;
    }

    public String getProcessTypeID() {
        return ProcessTypeID;
    }

    public void setProcessTypeID(String processTypeID) {
        ProcessTypeID = processTypeID;
    }
}
