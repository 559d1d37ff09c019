/*
 * Holds seven text values for one ToolRoom entry: AccountToolRoomID, AccountID, Machines, Make,
 * Capacity, Qty and ImageCunt. Each value sits behind a plain get/set pair that stores and returns
 * the reference unchanged.
 */
package com.lanritix.winerpconnect.Model;

public class ToolRoom {

    /**
     * Capacity, Qty and ImageCunt are Strings like the rest, so no numeric range is enforced; all
     * seven start as null.
     */
    private String AccountToolRoomID,AccountID,Machines,Make,Capacity,Qty,ImageCunt;

    public String getAccountToolRoomID() {
        return AccountToolRoomID;
    }

    public void setAccountToolRoomID(String accountToolRoomID) {
        AccountToolRoomID = accountToolRoomID;
    }

    public String getAccountID() {
        return AccountID;
    }

    public void setAccountID(String accountID) {
        AccountID = accountID;
    }

    public String getMachines() {
        return Machines;
    }

    public void setMachines(String machines) {
        Machines = machines;
    }

    public String getMake() {
        return Make;
    }

    public void setMake(String make) {
        Make = make;
    }

    public String getCapacity() {
        return Capacity;
    }

    public void setCapacity(String capacity) {
        Capacity = capacity;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getImageCunt() {
        return ImageCunt;
    }

    /**
     * The setter keeps the field's spelling, so callers use setImageCunt.
     */
    public void setImageCunt(String imageCunt) {
        ImageCunt = imageCunt;
    }
}
