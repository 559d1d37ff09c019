/*
 * Carries one material line of a quotation as text: material ID and name, density and its unit,
 * cross-section, quantity, three millimetre sizes, size, weights, rate, amount, remarks, sequence
 * and the linking IDs. Each field has a get/set pair that stores and returns the reference
 * unchanged. No value is derived from another here, so weight, total weight and amount read back
 * only what a caller set.
 */
package com.lanritix.winerpconnect.Model;

/**
 * No constructor is declared; every field is null until its setter runs.
 */
public class QuotationMaterial {
    /**
     * Twenty String fields. Sixteen carry an m prefix and their accessors keep it, as in getmRate
     * and setmRate. The last four, VendorQuotationMaterilsID, TotalRMAAmount, MaterialName and
     * TotalRMAWeight, have no prefix, and their accessors follow the capitalised form.
     */
    private String mSeq,mMaterialID,mMaterialDensity,mDensityUnit,mCrossSection,mQty,mThicknessInMm,mWidthInMm,mLengthInMm,
            mWeight,mTotalWeight,mVendorQuotationID,mRemarks,mSize,mRate,mAmount,VendorQuotationMaterilsID,TotalRMAAmount,
            MaterialName,TotalRMAWeight;

    public String getTotalRMAWeight() {
        return TotalRMAWeight;
    }

    public void setTotalRMAWeight(String totalRMAWeight) {
        TotalRMAWeight = totalRMAWeight;
    }

    public String getMaterialName() {
        return MaterialName;
    }

    public void setMaterialName(String materialName) {
        MaterialName = materialName;
    }

    /**
     * TotalRMAAmount is separate from mAmount, and TotalRMAWeight from mTotalWeight; setting one
     * of a pair leaves the other as it was.
     */
    public String getTotalRMAAmount() {
        return TotalRMAAmount;
    }

    public void setTotalRMAAmount(String totalRMAAmount) {
        TotalRMAAmount = totalRMAAmount;
    }
    public String getmRate() {
        return mRate;
    }

    /**
     * Each m-prefixed setter names its parameter exactly like the field, so this is what makes it
     * write the field; without it the assignment would only reassign the parameter.
     */
    public void setmRate(String mRate) {
        this.mRate = mRate;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String mAmount) {
        this.mAmount = mAmount;
    }

    /**
     * The accessor name keeps the field's spelling, VendorQuotationMaterilsID, so callers must use
     * it as written.
     */
    public String getVendorQuotationMaterilsID() {
        return VendorQuotationMaterilsID;
    }

    public void setVendorQuotationMaterilsID(String vendorQuotationMaterilsID) {
        VendorQuotationMaterilsID = vendorQuotationMaterilsID;
    }

    public String getmVendorQuotationID() {
        return mVendorQuotationID;
    }

    public void setmVendorQuotationID(String mVendorQuotationID) {
        this.mVendorQuotationID = mVendorQuotationID;
    }

    public String getmSeq() {
        return mSeq;
    }

    public void setmSeq(String mSeq) {
        this.mSeq = mSeq;
    }

    public String getmMaterialID() {
        return mMaterialID;
    }

    public void setmMaterialID(String mMaterialID) {
        this.mMaterialID = mMaterialID;
    }

    public String getmMaterialDensity() {
        return mMaterialDensity;
    }

    public void setmMaterialDensity(String mMaterialDensity) {
        this.mMaterialDensity = mMaterialDensity;
    }

    public String getmDensityUnit() {
        return mDensityUnit;
    }

    public void setmDensityUnit(String mDensityUnit) {
        this.mDensityUnit = mDensityUnit;
    }

    public String getmCrossSection() {
        return mCrossSection;
    }

    public void setmCrossSection(String mCrossSection) {
        this.mCrossSection = mCrossSection;
    }

    public String getmQty() {
        return mQty;
    }

    public void setmQty(String mQty) {
        this.mQty = mQty;
    }

    /**
     * Thickness, width and length are kept as text; nothing here multiplies them or checks that
     * they are positive.
     */
    public String getmThicknessInMm() {
        return mThicknessInMm;
    }

    public void setmThicknessInMm(String mThicknessInMm) {
        this.mThicknessInMm = mThicknessInMm;
    }

    public String getmWidthInMm() {
        return mWidthInMm;
    }

    public void setmWidthInMm(String mWidthInMm) {
        this.mWidthInMm = mWidthInMm;
    }

    public String getmLengthInMm() {
        return mLengthInMm;
    }

    public void setmLengthInMm(String mLengthInMm) {
        this.mLengthInMm = mLengthInMm;
    }

    public String getmWeight() {
        return mWeight;
    }

    public void setmWeight(String mWeight) {
        this.mWeight = mWeight;
    }

    public String getmTotalWeight() {
        return mTotalWeight;
    }

    /**
     * Total weight is stored as given and is not computed from mWeight and mQty in this class.
     */
    public void setmTotalWeight(String mTotalWeight) {
        this.mTotalWeight = mTotalWeight;
    }

    public String getmRemarks() {
        return mRemarks;
    }

    public void setmRemarks(String mRemarks) {
        this.mRemarks = mRemarks;
    }

    public String getmSize() {
        return mSize;
    }

    public void setmSize(String mSize) {
        this.mSize = mSize;
    }
}
