/*
 * Holds one account's profile as text. It covers ID, name and type, four address lines with Pin,
 * phones, mobile, email and website, login ID and password, and director details. It also covers
 * working hours, weekly off day, job work type, StateID, three contact-person slots, VAT, CSTNo,
 * PAN, GSTIN, and staff and worker counts. Every field is public and also has a getter and setter,
 * so code can read or write it either way and reach the same value. The accessors only store and
 * return references; none validates, trims or links one field to another.
 */
package com.lanritix.winerpconnect.Model;

/**
 * No constructor is declared; all forty-four fields start as null.
 */
public class UserDtls {

    /**
     * Because the fields are public, writing obj.AccountID directly and calling setAccountID have
     * the same effect, and getAccountID returns whichever value was written last by either route.
     */
    public String AccountID;
    public String AccountName;
    public String AccountType;
    /**
     * Address1 to Address4 are four independent lines; nothing here joins, orders or requires
     * them.
     */
    public String Address1;
    public String Address2;
    public String Address3;
    public String Address4;
    /**
     * Pin, the two phones and Mobile are plain Strings, so leading zeros or spaces are kept
     * exactly as passed.
     */
    public String Pin;
    public String Phone1;
    public String Phone2;
    public String Mobile;
    public String EmailID;
    public String WebSite;
    public String LoginID;
    public String LoginPassword;
    public String DirectorName;
    public String DirectorMobile;
    public String DirectorEmail;
    public String DirectorSkype;
    public String WorkingHours;
    public String WeeklyOffDay;
    public String JobWorkType;
    public String NumberOfWorkers;

    /**
     * Accessors appear in a different order from the fields, and some come before the fields they
     * use; Java resolves members by name, so this layout does not change behaviour.
     */
    public String getContactPersonSkype2() {
        return ContactPersonSkype2;
    }

    public void setContactPersonSkype2(String contactPersonSkype2) {
        ContactPersonSkype2 = contactPersonSkype2;
    }

    public String getNumberOfStaff() {
        return NumberOfStaff;
    }

    public void setNumberOfStaff(String numberOfStaff) {
        NumberOfStaff = numberOfStaff;
    }

    public String getVAT() {
        return VAT;
    }

    /**
     * Parameters VAT, CSTNo, PAN and GSTIN share their fields' names, so these four setters need
     * this to write the field instead of reassigning the parameter.
     */
    public void setVAT(String VAT) {
        this.VAT = VAT;
    }

    public String getCSTNo() {
        return CSTNo;
    }

    public void setCSTNo(String CSTNo) {
        this.CSTNo = CSTNo;
    }

    public String getPAN() {
        return PAN;
    }

    public void setPAN(String PAN) {
        this.PAN = PAN;
    }

    public String getGSTIN() {
        return GSTIN;
    }

    public void setGSTIN(String GSTIN) {
        this.GSTIN = GSTIN;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    /**
     * The three contact slots, unsuffixed, 1 and 2, each have their own name, designation, mobile,
     * email and Skype fields; setting a value in one slot leaves the other two unchanged.
     */
    public String getContactPerson() {
        return ContactPerson;
    }

    public void setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
    }

    public String getContactPersonDesig() {
        return ContactPersonDesig;
    }

    public void setContactPersonDesig(String contactPersonDesig) {
        ContactPersonDesig = contactPersonDesig;
    }

    public String getContactPersonMobile() {
        return ContactPersonMobile;
    }

    public void setContactPersonMobile(String contactPersonMobile) {
        ContactPersonMobile = contactPersonMobile;
    }

    public String getContactPersonEmail() {
        return ContactPersonEmail;
    }

    public void setContactPersonEmail(String contactPersonEmail) {
        ContactPersonEmail = contactPersonEmail;
    }

    public String getContactPersonSkype() {
        return ContactPersonSkype;
    }

    public void setContactPersonSkype(String contactPersonSkype) {
        ContactPersonSkype = contactPersonSkype;
    }

    public String getContactPerson1() {
        return ContactPerson1;
    }

    public void setContactPerson1(String contactPerson1) {
        ContactPerson1 = contactPerson1;
    }

    public String getContactPersonDesig1() {
        return ContactPersonDesig1;
    }

    public void setContactPersonDesig1(String contactPersonDesig1) {
        ContactPersonDesig1 = contactPersonDesig1;
    }

    public String getContactPersonMobile1() {
        return ContactPersonMobile1;
    }

    public void setContactPersonMobile1(String contactPersonMobile1) {
        ContactPersonMobile1 = contactPersonMobile1;
    }

    public String getContactPersonEmail1() {
        return ContactPersonEmail1;
    }

    public void setContactPersonEmail1(String contactPersonEmail1) {
        ContactPersonEmail1 = contactPersonEmail1;
    }

    public String getContactPersonSkype1() {
        return ContactPersonSkype1;
    }

    public void setContactPersonSkype1(String contactPersonSkype1) {
        ContactPersonSkype1 = contactPersonSkype1;
    }

    public String getContactPerson2() {
        return ContactPerson2;
    }

    public void setContactPerson2(String contactPerson2) {
        ContactPerson2 = contactPerson2;
    }

    public String getContactPersonDesig2() {
        return ContactPersonDesig2;
    }

    public void setContactPersonDesig2(String contactPersonDesig2) {
        ContactPersonDesig2 = contactPersonDesig2;
    }

    public String getContactPersonMobile2() {
        return ContactPersonMobile2;
    }

    public void setContactPersonMobile2(String contactPersonMobile2) {
        ContactPersonMobile2 = contactPersonMobile2;
    }

    public String getContactPersonEmail2() {
        return ContactPersonEmail2;
    }

    public void setContactPersonEmail2(String contactPersonEmail2) {
        ContactPersonEmail2 = contactPersonEmail2;
    }

    /**
     * This second block of public fields follows methods that already use it; a field can be
     * referenced anywhere in its class, so its position does not matter.
     */
    public String StateID;
    public String ContactPerson;
    public String ContactPersonDesig;
    public String ContactPersonMobile;
    public String ContactPersonEmail;
    public String ContactPersonSkype;
    public String ContactPerson1;
    public String ContactPersonDesig1;
    public String ContactPersonMobile1;
    public String ContactPersonEmail1;
    public String ContactPersonSkype1;
    public String ContactPerson2;
    public String ContactPersonDesig2;
    public String ContactPersonMobile2;
    public String ContactPersonEmail2;
    public String ContactPersonSkype2;
    /**
     * VAT, CSTNo, PAN and GSTIN are stored as text with no format or length check.
     */
    public String VAT;
    public String CSTNo;
    public String PAN;
    public String GSTIN;
    /**
     * NumberOfStaff is a separate String from NumberOfWorkers, and neither is checked as a number.
     */
    public String NumberOfStaff;

    public String getNumberOfWorkers() {
        return NumberOfWorkers;
    }

    public void setNumberOfWorkers(String numberOfWorkers) {
        NumberOfWorkers = numberOfWorkers;
    }

    public String getJobWorkType() {
        return JobWorkType;
    }

    public void setJobWorkType(String jobWorkType) {
        JobWorkType = jobWorkType;
    }

    /**
     * WeeklyOffDay and WorkingHours are free text; no day or time parsing happens here.
     */
    public String getWeeklyOffDay() {
        return WeeklyOffDay;
    }

    public void setWeeklyOffDay(String weeklyOffDay) {
        WeeklyOffDay = weeklyOffDay;
    }

    public String getWorkingHours() {
        return WorkingHours;
    }

    public void setWorkingHours(String workingHours) {
        WorkingHours = workingHours;
    }

    /**
     * Director fields are separate from the contact-person slots; no method copies values between
     * them.
     */
    public String getDirectorName() {
        return DirectorName;
    }

    public void setDirectorName(String directorName) {
        DirectorName = directorName;
    }

    public String getDirectorMobile() {
        return DirectorMobile;
    }

    public void setDirectorMobile(String directorMobile) {
        DirectorMobile = directorMobile;
    }

    public String getDirectorEmail() {
        return DirectorEmail;
    }

    public void setDirectorEmail(String directorEmail) {
        DirectorEmail = directorEmail;
    }

    public String getDirectorSkype() {
        return DirectorSkype;
    }

    public void setDirectorSkype(String directorSkype) {
        DirectorSkype = directorSkype;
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

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getAddress3() {
        return Address3;
    }

    public void setAddress3(String address3) {
        Address3 = address3;
    }

    public String getAddress4() {
        return Address4;
    }

    public void setAddress4(String address4) {
        Address4 = address4;
    }

    public String getPin() {
        return Pin;
    }

    public void setPin(String pin) {
        Pin = pin;
    }

    public String getPhone1() {
        return Phone1;
    }

    public void setPhone1(String phone1) {
        Phone1 = phone1;
    }

    public String getPhone2() {
        return Phone2;
    }

    public void setPhone2(String phone2) {
        Phone2 = phone2;
    }

    public String getMobile() {
        return Mobile;
    }

    /**
     * Mobile is independent of DirectorMobile and the ContactPersonMobile fields; each keeps its
     * own value.
     */
    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getWebSite() {
        return WebSite;
    }

    public void setWebSite(String webSite) {
        WebSite = webSite;
    }

    /**
     * LoginID is stored like every other field, with no check for null or duplicates at this
     * level.
     */
    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getLoginPassword() {
        return LoginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        LoginPassword = loginPassword;
    }
}
