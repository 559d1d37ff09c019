/*
 * Plain data holder for one inspection setup entry: seven string properties with matching getters
 * and setters, none of which validates or converts its value.
 */
package com.lanritix.winerpconnect.Model;

public class Inspectionsetup {
    /**
     * The fields are public, so they can be read or written directly as well as through the
     * accessors. Each starts null, and ImageCount is kept as text, so callers must parse it before
     * using it as a count.
     */
    public String AccountInspectionSetupID, AccountID, Description, Range,Acceptance,Make,ImageCount;

    public String getAccountInspectionSetupID() {
        return AccountInspectionSetupID;
    }

    public void setAccountInspectionSetupID(String accountInspectionSetupID) {
        AccountInspectionSetupID = accountInspectionSetupID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getAcceptance() {
        return Acceptance;
    }

    public void setAcceptance(String acceptance) {
        Acceptance = acceptance;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getImageCount() {
        return ImageCount;
    }

    public void setImageCount(String imageCount) {
        ImageCount = imageCount;
    }
}
