/*
 * Shows one vendor quotation with its materials and the supplier's process rates, and saves
 * recomputed totals back. onCreate reads the quotation id and display values from the intent, then
 * starts three GetDataSet queries as separate LocalQuotationItemAsyncTask instances: the quotation
 * row, its material rows, and the rates of the account stored under "AccountID" in "LoginDtls".
 * Their onPostExecute fills quotation, quotationMaterialList and quotationProcessList and binds
 * the list views. The save button adds the per-process amounts in Globle.AmounthashMap, or the
 * stored job-work amount, to the material amounts and weights, and sends one ExecuteSQL batch;
 * before the loads finish, the null checks make it use zeros.
 */
package com.lanritix.winerpconnect.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.winerpconnect.Adapter.MaterialListAdapter;
import com.lanritix.winerpconnect.Adapter.ProcessAdapter;
import com.lanritix.winerpconnect.Fragment.ProcessRateFragment;
import com.lanritix.winerpconnect.Fragment.QuotationListFragment;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.Quotation;
import com.lanritix.winerpconnect.Model.QuotationMaterial;
import com.lanritix.winerpconnect.Model.QuotationProcess;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.ksoap2.serialization.SoapObject;

public class QuotationAddItemActivity extends AppCompatActivity implements View.OnClickListener {

    ActionBar actionBar;
    SharedPreferences sharedPreferences;
    TextView tvQuotationNo, tvDrawingNo, tvQuoteStatus, tvTotalAmount;
    ListView MaterialListView, ProcessListView;
    Button btnSaveQuotation;
    //Data received from the intent.
    String stVendorQuotationID, stEnquiryID, stQuoteStatus, stRevision, stQuoteNumber, stDecription, stQuoteDate;
    /**
     * IsQuotNo is passed on to QuotationDetailsActivity; isFromNotification decides how goBack
     * leaves.
     */
    boolean IsQuotNo, ListFlag, isFromNotification;
    /**
     * Null until the GetQuotation result arrives; then holds the last row returned.
     */
    Quotation quotation;
    /**
     * Null until the material load finishes; save treats null as zero amount and weight.
     */
    List<QuotationMaterial> quotationMaterialList;
    List<QuotationProcess> quotationProcessList;
    /**
     * Non-null only once the process list is bound, and save counts the typed amounts only then.
     */
    ProcessAdapter processAdapter;

    /**
     * Picks both the web operation (ExecuteSQL for SaveQuotation, GetDataSet for the rest) and how
     * onPostExecute handles the result.
     */
    enum enumQuotationItem {GetQuotation, GetMaterialList, GetProcessList, SaveQuotation}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_add_item);
        findViews();
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        actionBar = getSupportActionBar();
        // The same preferences file the login stores into; its AccountID selects the process rates
        // below.
        sharedPreferences = QuotationAddItemActivity.this.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.close_white));
            actionBar.setHomeButtonEnabled(true);
        }

        Intent intent = getIntent();
        stVendorQuotationID = intent.getStringExtra("VendorQuotationID");
        stEnquiryID = intent.getStringExtra("EnquiryID");
        stQuoteStatus = intent.getStringExtra("stQuoteStatus");
        stRevision = intent.getStringExtra("stRevision");
        stQuoteNumber = intent.getStringExtra("stQuoteNumber");
        stDecription = intent.getStringExtra("stDecription");
        stQuoteDate = intent.getStringExtra("stQuoteDate");
        IsQuotNo = intent.getBooleanExtra("IsQuotNo", false);
        ListFlag = intent.getBooleanExtra("ListFlag", false);
        isFromNotification = intent.getBooleanExtra("FromNotification", false);

        // shown until the quotation's row is loaded
        setHeader(stQuoteNumber, null, stQuoteStatus);

        // With no network none of the loads start, the lists stay unbound, and save shows the same
        // toast itself.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Formatted once with NetworkUtils.sqlText and reused for both queries on this
            // quotation, each passing it as the @id parameter of sp_executesql.
            String stId = NetworkUtils.sqlText(stVendorQuotationID);
            // execute() queues these on AsyncTask's serial executor, so the quotation row is
            // handled before the process list, whose handler reads the quotation's job-work
            // amount.
            new LocalQuotationItemAsyncTask(enumQuotationItem.GetQuotation,
                    "exec sp_executesql N'select VQ.VendorQuotationID, VQ.JobOrderComponentsID, VQ.DrawingNo, VQ.QuotationNo, VQ.Status, VQ.TotalJobWorkAmount, JobOrder.JobOrderNo" +
                            " from VendorQuotation as VQ left outer join JobOrder on VQ.JobOrderID = JobOrder.JobOrderID" +
                            " where VQ.VendorQuotationID = @id', N'@id nvarchar(50)', @id = " + stId).execute();
            // Ordered by Seq so the list shows materials in their sequence.
            new LocalQuotationItemAsyncTask(enumQuotationItem.GetMaterialList,
                    "exec sp_executesql N'select VQM.VendorQuotationMaterilsID, VQM.VendorQuotationID, VQM.Seq, VQM.MaterialID, VQM.MaterialDensity, VQM.DensityUnit," +
                            " VQM.CrossSection, VQM.Qty, VQM.ThicknessInMm, VQM.WidthInMm, VQM.LengthInMm, VQM.Weight, VQM.TotalWeight, VQM.Rate, VQM.Amount," +
                            " VQM.Remarks, VQM.Size, Material.MaterialName from VendorQuotationMaterils as VQM" +
                            " left outer join Material on Material.MaterialID = VQM.MaterialID" +
                            " where VQM.VendorQuotationID = @id order by VQM.Seq', N'@id nvarchar(50)', @id = " + stId).execute();
            // Keyed on the account, not the quotation; with the left outer joins an account with
            // no rates still returns one row, whose absent columns become empty strings through
            // getValue.
            new LocalQuotationItemAsyncTask(enumQuotationItem.GetProcessList,
                    "exec sp_executesql N'select Account.AccountID, Account.AccountName, Account.AccountType, AccountProcessRate.AccountProcessID," +
                            " Process.ProcessName, AccountProcessRate.ProcessID, AccountProcessRate.ProcessRate, AccountProcessRate.ProcessRateUnit," +
                            " ProcessType.ProcessType, ProcessType.ProcessTypeID from Account left outer join AccountProcessRate" +
                            " on AccountProcessRate.AccountID = Account.AccountID left outer join Process on Process.ProcessID = AccountProcessRate.ProcessID" +
                            " left outer join ProcessType on ProcessType.ProcessTypeID = Process.ProcessTypeID where Account.AccountID = @id'," +
                            " N'@id nvarchar(50)', @id = " + NetworkUtils.sqlText(sharedPreferences.getString("AccountID", ""))).execute();
        } else {
            NetworkUtils.showToast(this, "No Internet.");
        }
    }

    void findViews() {
        tvQuotationNo = findViewById(R.id.tvQuotationNo);
        tvDrawingNo = findViewById(R.id.tvDrawingNo);
        tvQuoteStatus = findViewById(R.id.tvQuoteStatus);
        tvTotalAmount = findViewById(R.id.tvTotalAmount);
        MaterialListView = findViewById(R.id.MaterialListView);
        ProcessListView = findViewById(R.id.ProcessListView);
        btnSaveQuotation = findViewById(R.id.btnSaveQuotation);
        btnSaveQuotation.setOnClickListener(this);
    }

    /**
     * Null or empty values show "-"; e.g. setHeader("Q-7", null, "") gives "Quotation No: Q-7",
     * "Drawing No: -", "Status: -".
     */
    void setHeader(String quotationNo, String drawingNo, String status) {
        tvQuotationNo.setText("Quotation No: " + (quotationNo != null && !quotationNo.equals("") ? quotationNo : "-"));
        tvDrawingNo.setText("Drawing No: " + (drawingNo != null && !drawingNo.equals("") ? drawingNo : "-"));
        tvQuoteStatus.setText("Status: " + (status != null && !status.equals("") ? status : "-"));
    }

    /**
     * Null, empty or unparsable text gives zero, so a bad amount adds nothing to a sum; e.g.
     * "12.5" gives 12.5, "abc" gives 0 after logging the stack trace.
     */
    private static BigDecimal toDecimal(String value) {
        try {
            if (value != null && !value.equals("")) {
                return new BigDecimal(value);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return BigDecimal.ZERO;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveQuotation:
                try {
                    if (!NetworkUtils.isNetworkAvailable(this)) {
                        NetworkUtils.showToast(this, "No Internet.");
                        return;
                    }
                    BigDecimal processAmount = BigDecimal.ZERO, rmAmount = BigDecimal.ZERO, rmWeight = BigDecimal.ZERO;
                    boolean typed = false;
                    // The typed amounts count only after the process list is bound; otherwise
                    // typed stays false.
                    if (processAdapter != null && Globle.AmounthashMap != null) {
                        for (String amount : Globle.AmounthashMap.values()) {
                            // Any non-empty value marks the amounts as typed, even one that
                            // toDecimal turns into zero.
                            typed |= !amount.equals("");
                            processAmount = processAmount.add(toDecimal(amount));
                        }
                    }
                    //with no quantity typed, the stored job-work amount stays
                    if (!typed && quotation != null) {
                        // Every entry was empty, so the sum was zero anyway; e.g. entries "" and
                        // "" with a stored "1500.00" give 1500.00.
                        processAmount = toDecimal(quotation.getTotalJobWorkAmount());
                    }
                    // Material amounts and total weights are summed separately; an unloaded list
                    // leaves both at zero.
                    if (quotationMaterialList != null) {
                        for (QuotationMaterial material : quotationMaterialList) {
                            rmAmount = rmAmount.add(toDecimal(material.getmAmount()));
                            rmWeight = rmWeight.add(toDecimal(material.getmTotalWeight()));
                        }
                    }
                    // E.g. process amounts 450 and material amounts 100.5 and 20 give rmAmount
                    // 120.5 and a total of 570.5, sent as "570.500".
                    BigDecimal totalAmount = processAmount.add(rmAmount);
                    // Each value is rounded to three decimals with HALF_UP and written without an
                    // exponent; e.g. 1.23456 becomes "1.235" and 1E+3 becomes "1000.000". The same
                    // text is appended to both updates so they store identical totals.
                    String params = " N'@jobWork nvarchar(50), @rmAmount nvarchar(50), @rmWeight nvarchar(50), @total nvarchar(50), @id nvarchar(50)'," +
                            " @jobWork = " + NetworkUtils.sqlText(processAmount.setScale(3, RoundingMode.HALF_UP).toPlainString()) +
                            ", @rmAmount = " + NetworkUtils.sqlText(rmAmount.setScale(3, RoundingMode.HALF_UP).toPlainString()) +
                            ", @rmWeight = " + NetworkUtils.sqlText(rmWeight.setScale(3, RoundingMode.HALF_UP).toPlainString()) +
                            ", @total = " + NetworkUtils.sqlText(totalAmount.setScale(3, RoundingMode.HALF_UP).toPlainString()) +
                            ", @id = " + NetworkUtils.sqlText(stVendorQuotationID);
                    //the quotation, then its item row, which is added from the quotation's own row when it has none
                    String Query = "exec sp_executesql N'update VendorQuotation set TotalJobWorkAmount = @jobWork, RMAmount = @rmAmount," +
                            " TotalRMWeight = @rmWeight, TotalAmount = @total where VendorQuotationID = @id'," + params +
                            "; exec sp_executesql N'update VendorQuotationDtls set TotalJobWorkAmount = @jobWork, RMAmount = @rmAmount," +
                            " TotalRMWeight = @rmWeight, TotalAmount = @total where VendorQuotationID = @id'," + params +
                            "; exec sp_executesql N'insert into VendorQuotationDtls (VendorQuotationDtlsID, VendorQuotationID, JobOrderID," +
                            " JobOrderComponentsID, JobOrderComponentsProcessID, DrawingNo, WithMaterial_JobWork, Quantity, TotalRMWeight, RMAmount," +
                            " TotalJobWorkAmount, TotalAmount, DeliveryTime, Remarks) select @dtlsId, VendorQuotationID, JobOrderID," +
                            " JobOrderComponentsID, JobOrderComponentsProcessID, DrawingNo, WithMaterial_JobWork, Quantity, TotalRMWeight, RMAmount," +
                            " TotalJobWorkAmount, TotalAmount, DeliveryTime, Remarks from VendorQuotation where VendorQuotationID = @id" +
                            " and not exists (select 1 from VendorQuotationDtls where VendorQuotationID = @id)'," +
                            " N'@dtlsId nvarchar(50), @id nvarchar(50)', @dtlsId = " + NetworkUtils.sqlText(UUID.randomUUID().toString()) +
                            ", @id = " + NetworkUtils.sqlText(stVendorQuotationID);
                    // The whole batch is one ExecuteSQL call. The header update runs first, so
                    // when no detail row exists the detail update changes nothing and the insert
                    // copies the just-written totals from VendorQuotation under a fresh random id;
                    // when one exists, the not-exists check skips the insert.
                    new LocalQuotationItemAsyncTask(enumQuotationItem.SaveQuotation, Query).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quotation_add_item, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow leaves the same way as Back.
            case android.R.id.home:
                goBack();
                return true;
            case R.id.action_QuotationChat:
                Intent chatIntent = new Intent(QuotationAddItemActivity.this, ShowQuotationChatActivity.class);
                chatIntent.putExtra("VendorQuotationID", stVendorQuotationID);
                // Before the quotation row loads, the chat gets only the quotation id.
                if (quotation != null) {
                    chatIntent.putExtra("JobOrderNo", quotation.getJobOrderNo());
                    chatIntent.putExtra("JobOrderComponentsID", quotation.getJobOrderComponentsID());
                    chatIntent.putExtra("DrawingNo", quotation.getDrawingNo());
                }
                startActivity(chatIntent);
                // The slide-up entry pairs with the slide-down exit used in goBack.
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                return true;
            case R.id.action_Quotation:
                Intent quotationIntent = new Intent(QuotationAddItemActivity.this, QuotationDetailsActivity.class);
                quotationIntent.putExtra("VendorQuotationID", stVendorQuotationID);
                quotationIntent.putExtra("IsVendorQuotationIDFlag", true);
                quotationIntent.putExtra("IsQuotNo", IsQuotNo);
                startActivity(quotationIntent);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    void goBack() {
        try {
            // From a notification, finishAffinity clears this task's activities and a new
            // HomeActivity is started, so the user lands on the home screen; otherwise finish
            // returns to the caller.
            if (isFromNotification) {
                finishAffinity();
                startActivity(new Intent(QuotationAddItemActivity.this, HomeActivity.class));
            } else {
                finish();
            }
            // Set after finishing so it applies to this activity's exit.
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Runs the web service calls in the background
    class LocalQuotationItemAsyncTask extends AsyncTask<String, Integer, Object> {
        String Query;
        enumQuotationItem enumQuotationItem;
        ProgressDialog progressDialog;

        /**
         * The dialog is built here, on the thread that constructs the task, and shown in
         * onPreExecute; each of the three loads shows its own.
         */
        LocalQuotationItemAsyncTask(enumQuotationItem enumQuotationItem, String Query) {
            this.enumQuotationItem = enumQuotationItem;
            this.Query = Query;
            progressDialog = new ProgressDialog(QuotationAddItemActivity.this);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            // SaveQuotation returns the ExecuteSQL reply, checked against "true" below; the loads
            // return a dataset parsed with getRows.
            switch (enumQuotationItem) {
                case SaveQuotation:
                    return CallWebservices.CallSQLWebsevice(QuotationAddItemActivity.this, "ExecuteSQL", "http://tempuri.org/ExecuteSQL", Query);
                default:
                    return CallWebservices.CallSQLWebsevice(QuotationAddItemActivity.this, "GetDataSet", "http://tempuri.org/GetDataSet", Query);
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // Dismissed before parsing, so a parse failure still leaves no dialog on screen.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                switch (enumQuotationItem) {
                    case GetQuotation:
                        // A new Quotation is made per row, so with several rows the last one wins;
                        // no rows leaves the previous value, null on first load.
                        for (SoapObject row : getRows(result)) {
                            quotation = new Quotation();
                            for (int j = 0; j < NetworkUtils.Quotationparams.length; j++) {
                                // Maps each named column into the Quotation through
                                // QuotationListFragment's static setter; a name that is not an
                                // enum constant makes valueOf throw, which the catch below logs.
                                QuotationListFragment.setQuotationList(enumData.enumQuotationList.valueOf(NetworkUtils.Quotationparams[j]), quotation, getValue(row, NetworkUtils.Quotationparams[j]));
                            }
                        }
                        if (quotation != null) {
                            setHeader(quotation.getQuotationNo(), quotation.getDrawingNo(), quotation.getStatus());
                        }
                        break;
                    case GetMaterialList:
                        // A fresh list per load; an empty result binds an empty adapter.
                        quotationMaterialList = new ArrayList<>();
                        for (SoapObject row : getRows(result)) {
                            QuotationMaterial quotationMaterial = new QuotationMaterial();
                            for (int j = 0; j < NetworkUtils.quoteMaterialParams.length; j++) {
                                setQuoteMaterial(enumData.enumQuoteMaterial.valueOf(NetworkUtils.quoteMaterialParams[j]), quotationMaterial, getValue(row, NetworkUtils.quoteMaterialParams[j]));
                            }
                            quotationMaterialList.add(quotationMaterial);
                        }
                        MaterialListView.setAdapter(new MaterialListAdapter(QuotationAddItemActivity.this, quotationMaterialList));
                        break;
                    case GetProcessList:
                        quotationProcessList = new ArrayList<>();
                        for (SoapObject row : getRows(result)) {
                            QuotationProcess quotationProcess = new QuotationProcess();
                            for (int j = 0; j < NetworkUtils.ProcessListlistparams.length; j++) {
                                ProcessRateFragment.setProcessList(enumData.enumprocesslist.valueOf(NetworkUtils.ProcessListlistparams[j]), quotationProcess, getValue(row, NetworkUtils.ProcessListlistparams[j]));
                            }
                            quotationProcessList.add(quotationProcess);
                        }
                        // The total's view is stored in Globle's shared instance before the
                        // process adapter is built.
                        Globle.getInstance().setTv_PTotalAmount(tvTotalAmount);
                        // Shows the stored job-work amount, or "0.0" when the quotation is not
                        // loaded or the amount is empty.
                        tvTotalAmount.setText("Total Amount: \u20B9 " + (quotation != null && !quotation.getTotalJobWorkAmount().equals("")
                                ? quotation.getTotalJobWorkAmount() : "0.0"));
                        processAdapter = new ProcessAdapter(QuotationAddItemActivity.this, quotationProcessList);
                        ProcessListView.setAdapter(processAdapter);
                        break;
                    case SaveQuotation:
                        // Success only when the reply reads "true" in any case; null or any other
                        // reply shows the failure toast.
                        if (result != null && result.toString().equalsIgnoreCase("true")) {
                            NetworkUtils.showToast(QuotationAddItemActivity.this, "Quotation saved successfully");
                        } else {
                            NetworkUtils.showToast(QuotationAddItemActivity.this, "Failed to save quotation");
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //The rows of a GetDataSet result; none when the diffgram is empty
    List<SoapObject> getRows(Object result) {
        List<SoapObject> rows = new ArrayList<>();
        if (result instanceof SoapObject) {
            // The second property of the reply holds the table data.
            SoapObject diffgram = (SoapObject) ((SoapObject) result).getProperty(1);
            // "anyType{}" is ksoap2's text for an element with no content, so an empty result
            // gives no rows.
            if (!diffgram.toString().equals("anyType{}")) {
                // Each child of the first element is one table row.
                SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);
                for (int i = 0; i < newDataSet.getPropertyCount(); i++) {
                    rows.add((SoapObject) newDataSet.getProperty(i));
                }
            }
        } else {
            // A reply that is not a SoapObject gives a toast and an empty list, so callers bind
            // empty lists.
            NetworkUtils.showToast(QuotationAddItemActivity.this, "Please try again.");
        }
        return rows;
    }

    /**
     * A missing column or an empty element gives "" rather than null, so setters get "" and
     * toDecimal reads it as zero.
     */
    String getValue(SoapObject row, String name) {
        if (row.hasProperty(name) && !row.getProperty(name).toString().equals("anyType{}")) {
            return row.getProperty(name).toString();
        }
        return "";
    }

    /**
     * Routes one column value to the matching QuotationMaterial setter; a constant with no case
     * here is ignored.
     */
    void setQuoteMaterial(enumData.enumQuoteMaterial en, QuotationMaterial obj, String value) {
        switch (en) {
            case VendorQuotationMaterilsID:
                obj.setVendorQuotationMaterilsID(value);
                break;
            case VendorQuotationID:
                obj.setmVendorQuotationID(value);
                break;
            case Seq:
                obj.setmSeq(value);
                break;
            case MaterialID:
                obj.setmMaterialID(value);
                break;
            case MaterialDensity:
                obj.setmMaterialDensity(value);
                break;
            case DensityUnit:
                obj.setmDensityUnit(value);
                break;
            case CrossSection:
                obj.setmCrossSection(value);
                break;
            case Qty:
                obj.setmQty(value);
                break;
            case ThicknessInMm:
                obj.setmThicknessInMm(value);
                break;
            case WidthInMm:
                obj.setmWidthInMm(value);
                break;
            case LengthInMm:
                obj.setmLengthInMm(value);
                break;
            case Weight:
                obj.setmWeight(value);
                break;
            case TotalWeight:
                obj.setmTotalWeight(value);
                break;
            case Rate:
                obj.setmRate(value);
                break;
            case Amount:
                obj.setmAmount(value);
                break;
            case Remarks:
                obj.setmRemarks(value);
                break;
            case MaterialName:
                obj.setMaterialName(value);
                break;
            case Size:
                obj.setmSize(value);
                break;
        }
    }
}
