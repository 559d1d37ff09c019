/*
 * Holds shared network helpers and the column-name lists that reply parsers match against. Each
 * params array names, by position, a column expected in a web-service result row. LoginDataParser
 * walks loginparams in order and uses each name's index to choose where the value is stored, so
 * reordering an array moves values between fields. The static helpers test connectivity, quote
 * text for sp_executesql, and build toasts and alert dialogs on a given Context.
 */
package com.lanritix.winerpconnect.NetWorkUtills;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

public class NetworkUtils {
    /**
     * 44 names at 0 to 43; the first 15 are the same columns the login query in CallWebservices
     * selects, in a different order, which does not matter since lookup is by name.
     * LoginDataParser stores nothing for the names from 15 on.
     */
    public static String[] loginparams = new String[]{
            "AccountID",    //0
            "AccountName",//1
            "AccountType",//2
            "Address1",//3
            "Address2",//4
            "Address3",//5
            "Address4",//6
            "Pin",//7
            "Phone1",//8
            "Phone2",//9
            "Mobile",//10
            "EmailID",//11
            "WebSite",//12
            "LoginID",//13
            "LoginPassword",//14
            "DirectorName",//15
            "DirectorMobile",//16
            "DirectorEmail",//17
            "DirectorSkype",//18
            "VAT",//19
            "CSTNo",//20
            "PAN",//21
            "GSTIN",//22
            "StateID",//23
            "ContactPerson",//24
            "ContactPersonDesig",//25
            "ContactPersonMobile",//26
            "ContactPersonEmail",//27
            "ContactPersonSkype",//28
            "ContactPerson1",//29
            "ContactPersonDesig1",//30
            "ContactPersonMobile1",//31
            "ContactPersonEmail1",//32
            "ContactPersonSkype1",//33
            "ContactPerson2",//34
            "ContactPersonDesig2",//35
            "ContactPersonMobile2",//36
            "ContactPersonEmail2",//37
            "ContactPersonSkype2",//38
            "NumberOfStaff",//39
            "NumberOfWorkers",//40
            "JobWorkType",//41
            "WeeklyOffDay",//42
            "WorkingHours"//43
    };

    /**
     * 27 names at 0 to 26; the trailing comma after the last one adds no element.
     */
    public static String[] Quotationparams = new String[]{
            "VendorQuotationID", //0
            "EnquiryID",//1
            "EnquiryNo",//2
            "EnquiryDate",//3
            "AccountID",//4
            "JobOrderID",//5
            "JobOrderComponentsID",//6
            "JobOrderComponentsProcessID",//7
            "DrawingNo",//8
            "Quantity",//9
            "WithMaterial_JobWork",//10
            "QuotationNo",//11
            "QuotationDate",//12
            "TotalRMWeight",//13
            "RMAmount",//14
            "TotalJobWorkAmount",//15
            "TotalAmount",//16
            "DeliveryTime",//17
            "Remarks",//18
            "CreatedByID",//19
            "CreatedOn",//20
            "Status",//21
            "MaxNo",//22
            "JobOrderNo",//23
            "Revision",//24
            "JORevision",//25
            "ProcessesNameInStage",//26

    };

    /**
     * 13 names at 0 to 12.
     */
    public static String[] ProcessListlistparams = new String[]{
            "AccountID",    //0
            "AccountName", //1
            "AccountType", //2
            "AccountProcessID",//3
            "ProcessName",    //4
            "ProcessID",      //5
            "ProcessRate",    //6
            "ProcessRateUnit",//7
            "ProcessType",//8
            "ProcessTypeID",//9
            "ProcessTime_Qty",//10
            "TotalPAmount",//11
            "ProcessAmt"//12
    };

    /**
     * 4 names at 0 to 3.
     */
    public static String[] materialParams = new String[]{
            "MaterialID",    //0
            "MaterialName", //1
            "Density", //2
            "DensityUnit"//3
    };

    /**
     * 7 names at 0 to 6; the leading commas from Range on are ordinary separators.
     */
    public static String[] InspectionSetupParams = new String[]{
            "AccountInspectionSetupID",    //0
            "AccountID", //1
            "Description", //2
            "Range"//3
            ,"Acceptance"//4
            ,"Make"//5
            ,"ImageCount"//6
    };

    /**
     * 20 names at 0 to 19.
     */
    public static String[] quoteMaterialParams = new String[]{
            "VendorQuotationMaterilsID",    //0
            "VendorQuotationID", //1
            "Seq", //2
            "MaterialID"//3
            ,"MaterialDensity"//4
            ,"DensityUnit"//5
            ,"CrossSection"//6
            ,"Qty" //7
            ,"ThicknessInMm"//8
            ,"WidthInMm" //9
            ,"LengthInMm"//10
            ,"Weight" //11
            ,"TotalWeight"//12
            ,"Rate"//13
            ,"Amount"//14
            ,"Remarks"//15
            ,"TotalRMAAmount"//16
            ,"MaterialName"//17
            ,"TotalRMAWeight"//18
            ,"Size"//19
    };



    /**
     * 7 names at 0 to 6; names are matched as exact strings, so each spelling must be the one the
     * service returns.
     */
    public static String[] toolRoomParams = new String[]{
            "AccountToolRoomID",    //0
            "AccountID", //1
            "Machines", //2
            "Make"//3
            ,"Capacity"//4
            ,"Qty"//5
            ,"ImageCunt"//6

    };

    /**
     * 65 names at 0 to 64 with no index notes: ConversioFactor sits at 33 and PurchaseOrderDtlsID
     * at 34. JobOrderNo at 55 and PoAccepetedByID at 56 share a line but are separate entries.
     */
    public static String[] PurchaseOrderParams = new String[]{
            "PurchaseOrderID",
            "PurchaseOrderNo",
            "PurchaseOrderDate",
            "PurchaseOrderType",
            "Filename",
            "PurchaseReqID",
            "JobOrderID",
            "SupplierID",
            "Address",
            "DeliveryAt",
            "DeliveryAddress",
            "ModeOfTransport",
            "BasicAmount",
            "TaxPer",
            "Excise",
            "PackingForwarding",
            "SplDiscount",
            "TaxAmount",
            "TotalAmount",
            "Remarks",
            "CreatedBy",
            "CreatedOn",
            "ApprovedBy",
            "ApprovedOn",
            "SecondApprovedBy",
            "SecondApprovedOn",
            "TermsNConditions",
            "POClosedBy",
            "POClosedON",
            "POClosingRemark",
            "SupplierRefNo",
            "SupplierRefDate",
            "CurrencyID",
            "ConversioFactor",
            "PurchaseOrderDtlsID",
            "JobOrderComponentsID",
            "JobOrderComponentsProcessID",
            "Seq",
            "BoughtOutType",
            "BoughtOutSubType",
            "BoughtOutCode",
            "BoughtOutName",
            "UnitCode",
            "SupplierCode",
            "Description",
            "Quantity",
            "Rate",
            "Amount",
            "Discount",
            "FollowupRemarks",
            "ExpectedOn",
            "DeliveryDate",
            "DrawingNo",
            "Revision",
            "Status",
            "JobOrderNo", "PoAccepetedByID",
            "PoAcceptedOn",
            "DeliveryStatusByVendor",
            "DeliveryRemarksByVendor",
            "DeliveryStatusUpdatedOn",
            "MessageCount",
            "TotalOkQty",
            "TotalPOQty",
            "Priority"
    };

    /**
     * 12 names at 0 to 11.
     */
    public static String[] PurchaseOrderAttachementsParams = new String[]{
            "AttachementsID",
            "AttachementType",
            "RefDocumentID",
            "SrNo",
            "FileName",
            "FilePath",
            "Description",
            "Sensitivity",
            "AttachedBy",
            "AttachedOn",
            "CancelledByID",
            "CancelledOn"
    };

    /**
     * 14 names at 0 to 13.
     */
    public static String[] NotificationParams = new String[]{
            "NotificationID",
            "JobOrderComponentsID",
            "NotificationDate",
            "NotifcationFrom",
            "SupplierID",
            "RefType",
            "ReferanceID",
            "Message",
            "UserID",
            "ReadStatus",
            "ReadByID",
            "ReadOn",
            "JobOrderNo",
            "DrawingNo"
    };



    /**
     * True only when an active network exists and reports both connected and available; no active
     * network, or an exception while asking, leaves info null and gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = connectivity.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info != null && info.isConnected() && info.isAvailable()) {

            return true;
        }

        return false;
    }

    //A value for exec sp_executesql's parameters: a T-SQL unicode literal, quotes doubled
    public static String sqlText(String value) {
        // String.valueOf turns a null value into the text null, so it is sent as N'null', not SQL
        // NULL; for example, it's becomes N'it''s'.
        return "N'" + String.valueOf(value).replace("'", "''") + "'";
    }

    /**
     * Shown for the long duration and centred on screen; AsyncData calls it from onPostExecute,
     * which runs on the main thread.
     */
    public static void showToast(Context context, String message) {

        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Builds the dialog but does not show it, so the caller calls show(); the single OK button
     * just cancels it.
     */
    public static AlertDialog dialog(Context context, String msg, String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();

        WindowManager.LayoutParams wmlp = dialog.getWindow().getAttributes();

        return dialog;
    }
}
