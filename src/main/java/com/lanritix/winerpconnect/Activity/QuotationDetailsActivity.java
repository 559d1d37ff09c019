/*
 * Shows one vendor quotation, creates its header row or edits its description, and all database
 * work goes through SQL text sent to a SOAP service on a background task. Each resume reloads the
 * quotation by its ID. When rows come back, the screen switches to update mode and fills the
 * number, date and item list. On submit in create mode, the code first asks for the next serial
 * number in the current April–March financial year, then builds the quotation number, then inserts
 * the header. The task's result handler chains these steps, and shared fields carry the ID, number
 * and year parts between calls.
 */
package com.lanritix.winerpconnect.Activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.winerpconnect.Adapter.QuotationDetailsAdapter;
import com.lanritix.winerpconnect.Model.Quotation;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import org.ksoap2.serialization.SoapObject;

/**
 * Acts as the click listener for both buttons, and onClick tells them apart by view ID.
 */
public class QuotationDetailsActivity extends AppCompatActivity  implements View.OnClickListener{

    ActionBar actionBar;
    TextView tvQuotDate,tvQuotationNumber;
    EditText edtDescription;
    Button btnAddItem,btnSubmit;
    /**
     * stVendorQuotationID is used both as the lookup key on resume and as the ID written on
     * insert. FYStart and FYEnd are two-digit years that are filled only as a side effect of
     * FYstartDate and FYEndDate.
     */
    String stVendorQuotationID,stQuoteNumber,stQuoteDate,stDecription,FYStart,FYEnd;
    SharedPreferences sharedPreferences;
    DatePickerDialog.OnDateSetListener QuoteDateSetListener;
    Toolbar toolbar;
    ListView ItemlistView;
    /**
     * Set by generateVendorQuotationID so that a new quotation keeps one UUID for every later
     * call.
     */
    boolean isVendorQuotationIDGenerate=false;
    /**
     * Chooses both the SOAP method that the background task calls and the branch that parses its
     * result.
     */
    enum enumQuotationDetail{GetQuotationNumber,GetQuotationData,InsertQuotation,UpdateQuotation}
    /**
     * Stays null until the first GetQuotationData result arrives. After that it is rebuilt on
     * every load.
     */
    List<Quotation> Quotedatalist;
    /**
     * update starts from the intent extra and becomes true once a load returns rows. It decides
     * between the update and insert paths on submit.
     */
    Boolean update,IsQuotNo;


    /**
     * Sets up the views and the back arrow and reads the intent extras. In create mode it also
     * stamps the current time as the quotation date.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_details);
        findview();
        try{
            // Keeps the keyboard from opening over the screen on entry.
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        actionBar=getSupportActionBar();
        // AccountID from this preferences file is written as both AccountID and CreatedByID on
        // insert.
        sharedPreferences = QuotationDetailsActivity.this.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        if (actionBar!=null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_arrow1));
            actionBar.setHomeButtonEnabled(true);
        }

        // A missing VendorQuotationID extra leaves the ID null until generateVendorQuotationID
        // assigns one.
        Intent intent=getIntent();
        stVendorQuotationID=intent.getStringExtra("VendorQuotationID");
        update=intent.getBooleanExtra("IsVendorQuotationIDFlag",false);
        IsQuotNo=intent.getBooleanExtra("IsQuotNo",false);


        // Only a new quotation gets today's date. In update mode the date comes from
        // setQuotationData after loading.
        if (!update){
            Date c = new Date();
            // This stored form, for example 02/05/2024 03:07:09 PM, is the value that
            // InsertVendorQuotation writes to QuotationDate.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
            stQuoteDate=df.format(c);

            // The display form is separate from the stored one, for example 05/Feb/2024.
            SimpleDateFormat df2 = new SimpleDateFormat("dd/MMM/yyyy");
            tvQuotDate.setText(df2.format(c));
        }

        // quotation data is only loaded in onResume, so it may not be there yet
        if (!IsQuotNo && Quotedatalist!=null && !Quotedatalist.isEmpty()){
            tvQuotationNumber.setText(Quotedatalist.get(0).getQuotationNo());
        }

    }

    /**
     * Binds the views and registers this activity as the click handler for both buttons. Any
     * lookup failure is only printed.
     */
    void findview(){
        try{
            tvQuotationNumber=findViewById(R.id.tvquotationno);
            tvQuotDate=findViewById(R.id.tvQuotDate);
            edtDescription=findViewById(R.id.edt_Description);
            btnAddItem=findViewById(R.id.btnAddItem);
            btnSubmit=findViewById(R.id.btnSubmit);
            ItemlistView=findViewById(R.id.ItemlistView);

            btnSubmit.setOnClickListener(this);
            btnAddItem.setOnClickListener(this);

        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Opens a date picker set to today and reports the picked date to QuoteDateSetListener.
     * Cancelling clears the date label.
     */
    void selectFromDate(){
        Calendar c = Calendar.getInstance();

        DatePickerDialog mDialog = new DatePickerDialog(this, QuoteDateSetListener, c.get(c.YEAR), c.get(c.MONTH), c.get(c.DAY_OF_MONTH));
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            public void onCancel(DialogInterface dia){
                tvQuotDate.setText("");
            }
        });
        mDialog.show();
    }

    /**
     * Creates the listener that selectFromDate hands to the picker. It must run before
     * selectFromDate for the picked date to reach the label.
     */
    void OnClickListener(){
        QuoteDateSetListener = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int month, int date) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DATE, date);
                // Locale.US fixes English month abbreviations, for example 5 Feb 2024 becomes
                // 05/Feb/2024.
                SimpleDateFormat format = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                tvQuotDate.setText(format.format(cal.getTime()));
            }
        };
    }

    /**
     * Runs on first show and again on return from the add-item screen, so the header and item list
     * are refetched each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            // Without a network only a toast is shown, and the screen keeps its current contents.
            if (NetworkUtils.isNetworkAvailable(this)) {
                QuotationData();
            } else {
                NetworkUtils.showToast(this,"No Internet");
            }
        }catch(Exception ex){
            try {
                ex.printStackTrace();
            }catch (Exception ex1){
                ex1.printStackTrace();
            }
        }
    }

    /**
     * Treats the toolbar back arrow as closing this screen.
     */
    @Override

    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id){
            case android.R.id.home:
                finish();
                return true;
            default:break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Add Item passes the quotation context to the item screen. Submit either updates the
     * description or starts the number-then-insert chain.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.btnAddItem:
                Intent intent=new Intent(QuotationDetailsActivity.this,QuotationAddItemActivity.class);
                // The item screen gets the displayed date text, not the stored stQuoteDate value.
                String s=tvQuotDate.getText().toString();

                // A new quotation gets its UUID here if Add Item is pressed first. The later
                // insert reuses the same ID through the flag in generateVendorQuotationID.
                if (update){
                    intent.putExtra("VendorQuotationID",stVendorQuotationID);
                }else {
                    intent.putExtra("VendorQuotationID",generateVendorQuotationID());
                }
                intent.putExtra("stQuoteNumber",stQuoteNumber);
                intent.putExtra("stDecription",stDecription);
                intent.putExtra("stQuoteDate",s);
                startActivity(intent);
                overridePendingTransition(R.anim.bottom_up, R.anim.nothing);
                break;
            case R.id.btnSubmit:
                try{
                    // update is true either from the intent or after a load returned rows, so an
                    // existing quotation is never inserted a second time.
                    if (update){
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            UpdateQuotation();

                        } else {
                            NetworkUtils.showToast(this, "No Internet.");
                        }
                    }else {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            QuotationNumber();
                        } else {
                            NetworkUtils.showToast(this, "No Internet.");
                        }
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Loads the header joined with its detail rows for stVendorQuotationID. The result is handled
     * in the GetQuotationData branch of onPostExecute.
     */
    void QuotationData(){
        try{
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The left outer join still returns one row when a quotation has no items, with
                // the detail columns empty. Rows are ordered by job ticket number.
                String sSQL="select VQ.VendorQuotationID,VQ.AccountID,VQ.QuotationNo,VQ.QuotationDate,VQ.JobType,VQ.QuotationDescription, VQ.CreatedByID,VQ.CreatedOn,VQ.Status " +
                        ", VQD.VendorQuotationDtlsID, VQD.JobTicketNo,VQD.JobOrderID,VQD.JobOrderComponentsID,VQD.JobOrderComponentsProcessID,VQD.DrawingNo,VQD.WithMaterial_JobWork,VQD.Quantity,VQD.TotalRMWeight," +
                        " VQD.RMAmount,VQD.TotalJobWorkAmount,VQD.TotalAmount,VQD.DeliveryTime,VQD.Remarks  from VendorQuotation as VQ " +
                        " left outer join VendorQuotationDtls as VQD on VQ.VendorQuotationID=VQD.VendorQuotationID" +
                        " where VQ.VendorQuotationID='"+escapeSqlLiteral(stVendorQuotationID)+"' order by VQD.JobTicketNo";
                new QuotationDeatailsLocalAsynTask(sSQL,enumQuotationDetail.GetQuotationData).execute();
            }else {
                NetworkUtils.showToast(this, "No Internet.");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * method to get quotation number
     */
    void QuotationNumber(){
        try{
            if (NetworkUtils.isNetworkAvailable(this)) {
                // Takes the highest five-character suffix of QuotationNo in the current financial
                // year, adds one and zero-pads it to five digits. If the highest is 00012, MaxNo
                // is 00013. If there are no rows, ISNULL gives 0 and MaxNo is 00001. Building this
                // string also sets the FYStart and FYEnd fields that onPostExecute uses later.
                String query = "SELECT right('00000' + convert(varchar(5),(ISNULL(MAX(RIGHT(QuotationNo, 5)), 0) +1)),5) AS MaxNo" +
                        " FROM VendorQuotation WHERE (QuotationDate BETWEEN '01/Apr/"+FYstartDate()+"' AND '31/Mar/"+FYEndDate()+"') ";
                // The rest of the submit chain continues in the GetQuotationNumber branch once
                // this result arrives.
                new QuotationDeatailsLocalAsynTask(query, enumQuotationDetail.GetQuotationNumber).execute();
            } else {
                NetworkUtils.showToast(this,"No Internet.");
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }


    /**
     * vendor quotation id will generate
     */
    String generateVendorQuotationID() {
        // Only the first call keeps its UUID. Every later call returns the stored
        // stVendorQuotationID, so the item screen and the insert share one ID.
        UUID uuid = UUID.randomUUID();
        if (!isVendorQuotationIDGenerate) {
            isVendorQuotationIDGenerate = true;
            stVendorQuotationID=uuid.toString();
            return stVendorQuotationID;
        } else {
            return stVendorQuotationID;
        }
    }

    /**
     * Builds and sends the header insert. It does nothing unless a quotation number and a stored
     * date exist.
     */
    void InsertVendorQuotation(){
        UUID uuid = UUID.randomUUID();


        try{

            // Anything other than letters, digits and spaces is removed, so "Steel, 2mm!" becomes
            // "Steel 2mm".
            if (!edtDescription.getText().toString().equals("")){
                stDecription=edtDescription.getText().toString().replaceAll("[^a-zA-Z0-9 ]", "");
            }else {
                stDecription="";
            }

            if (!tvQuotDate.getText().equals("")&&stQuoteNumber!=null){

                // stQuoteDate is set only in onCreate's create branch, so this guard blocks
                // inserts when the screen opened in update mode.
                if (stQuoteDate!=null){
                    if (NetworkUtils.isNetworkAvailable(this)) {

                        // Every string value has its single quotes doubled by escapeSqlLiteral.
                        // CreatedOn uses the server clock through GetDate(), and Status starts as
                        // New.
                        String insertquery = "Insert into VendorQuotation ( " +
                                "VendorQuotationID, " +
                                "AccountID, " +
                                "QuotationNo, " +
                                "QuotationDate, " +
                                "QuotationDescription, " +
                                "CreatedByID, " +
                                "CreatedOn, " +
                                "Status" +
                                ") values(" +
                                "'" + escapeSqlLiteral(generateVendorQuotationID()) + "'," +
                                "'" + escapeSqlLiteral(sharedPreferences.getString("AccountID", "")) + "'," +
                                "'" + escapeSqlLiteral(stQuoteNumber) + "'," +
                                "'" + escapeSqlLiteral(stQuoteDate) + "'," +
                                "'" + escapeSqlLiteral(stDecription) + "', " +
                                "'" + escapeSqlLiteral(sharedPreferences.getString("AccountID", "")) + "'," +
                                "GetDate(),'New'" +
                                ")";

                        // A result of "true" is the success signal checked in the InsertQuotation
                        // branch.
                        new QuotationDeatailsLocalAsynTask(insertquery, enumQuotationDetail.InsertQuotation).execute();
                    } else {
                        NetworkUtils.showToast(this, "No Internet.");
                    }
                }


            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }


    /**
     *
     * runs the SQL web service calls of this screen
     */
    private class QuotationDeatailsLocalAsynTask extends AsyncTask<String, Integer, Object> {

        /**
         * The full SQL text comes in through the constructor, and the varargs passed to execute
         * are not used.
         */
        private String sSQL;
        /**
         * Created in the constructor so that onPreExecute can show it and onPostExecute can
         * dismiss it for every kind of request.
         */
        ProgressDialog alertDialog1;
        enumQuotationDetail enumQuotationDetail;

        /**
         * Must be created on the UI thread, because the constructor builds a dialog bound to this
         * activity.
         */
        private QuotationDeatailsLocalAsynTask(String sSQL, enumQuotationDetail enumQuotationDetail1) {
            this.sSQL = sSQL;
            enumQuotationDetail=enumQuotationDetail1;
            alertDialog1=new ProgressDialog(QuotationDetailsActivity.this);
        }

        @Override
        protected void onPreExecute() {
            // Each of the four kinds shows the same blocking wait dialog.
            switch (enumQuotationDetail){

                case GetQuotationNumber:
                    alertDialog1.setMessage("Please wait...");
                    alertDialog1.show();
                    break;
                case InsertQuotation:
                    alertDialog1.setMessage("Please wait...");
                    alertDialog1.show();
                    break;
                case GetQuotationData:
                    alertDialog1.setMessage("Please wait...");
                    alertDialog1.show();
                    break;
                case UpdateQuotation:
                    alertDialog1.setMessage("Please wait...");
                    alertDialog1.show();
                    break;
            }
        }

        @Override
        protected Object doInBackground(String... os) {

            // Reads (GetQuotationNumber, GetQuotationData) go to the GetDataSet method, and writes
            // (InsertQuotation, UpdateQuotation) go to ExecuteSQL. The returned object is handed
            // unchanged to onPostExecute.
            switch (enumQuotationDetail){

                case GetQuotationNumber:
                    return CallWebservices.CallSQLWebsevice(QuotationDetailsActivity.this, "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);

                case InsertQuotation:
                    return CallWebservices.CallSQLWebsevice(QuotationDetailsActivity.this, "ExecuteSQL", "http://tempuri.org/ExecuteSQL", sSQL);

                case GetQuotationData:
                    return CallWebservices.CallSQLWebsevice(QuotationDetailsActivity.this, "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);
                case UpdateQuotation:
                    return CallWebservices.CallSQLWebsevice(QuotationDetailsActivity.this, "ExecuteSQL", "http://tempuri.org/ExecuteSQL", sSQL);



                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            try {
                // The dismiss is guarded so that a failure there does not skip handling the
                // result.
                alertDialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each branch parses or checks the result and moves the screen to its next state.
            switch (enumQuotationDetail){
                case GetQuotationNumber:

                    try{

                        try{
                            List<Quotation> docList=new ArrayList<>();

                            // A null result leaves stQuoteNumber unchanged and sends no insert.
                            if (o!=null){

                                SoapObject response = (SoapObject) o;
                                // Property 1 of the response holds the result tables. Its first
                                // child is the table, and each child of that is one row.
                                SoapObject diffgram = (SoapObject) response.getProperty(1);

                                // The text anyType{} is treated as an empty result, so no rows are
                                // parsed.
                                if (!diffgram.toString().equals("anyType{}")) {
                                    SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);

                                    for (int b=0;b<newDataSet.getPropertyCount();b++) {
                                        SoapObject row = (SoapObject) newDataSet.getProperty(b);

                                        Quotation quotation = new Quotation();

                                        // Each row is mapped column by column, using the names in
                                        // NetworkUtils.Quotationparams. A column that is missing
                                        // or empty becomes an empty string.
                                        for (int j = 0; j < NetworkUtils.Quotationparams.length; j++) {

                                            // valueOf throws IllegalArgumentException for a name
                                            // with no matching enum constant, which ends parsing
                                            // in the outer catch.
                                            enumData.enumQuotationList quotationList1=enumData.enumQuotationList.valueOf(NetworkUtils.Quotationparams[j]);

                                            if (row.hasProperty(NetworkUtils.Quotationparams[j])) {
                                                if (row.getProperty(NetworkUtils.Quotationparams[j]).toString().equals("anyType{}")) {
                                                    String s="";
                                                    setQuotationList(quotationList1, quotation, s);
                                                } else {
                                                    String s = row.getProperty(NetworkUtils.Quotationparams[j]).toString();
                                                    setQuotationList(quotationList1, quotation, s);
                                                }
                                            } else {
                                                String s="";
                                                setQuotationList(quotationList1, quotation, s);
                                            }
                                        }
                                        docList.add(quotation);
                                    }
                                }

                                // Only the first row's MaxNo is used, because the query returns a
                                // single aggregate row.
                                if (docList.size()>0){
                                    try{
                                        // With a February 2024 clock and MaxNo 00013, this gives
                                        // QTN/2324/00013.
                                        stQuoteNumber="QTN/"+FYStart+FYEnd+"/"+docList.get(0).getMaxNo();

                                        // On a non-empty number, the chain moves on to the insert,
                                        // which is sent in its own task.
                                        if (!stQuoteNumber.equals("")){
                                            InsertVendorQuotation();
                                        }else {
                                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Failed to generate Quotation number");
                                        }

                                    }catch (NumberFormatException ex){
                                        ex.printStackTrace();
                                    }
                                }


                            }


                        }catch(IllegalArgumentException ex){
                            // This catch handles an unknown column name from valueOf and only
                            // prints it.
                            ex.printStackTrace();
                        }catch (Exception ex){
                            // Any other parse failure, such as an unexpected response shape, is
                            // reported to the user as a number failure.
                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Failed to generate Quotation number");
                        }


                    }catch (Exception ex){
                        ex.printStackTrace();
                    }


                    break;
                case InsertQuotation:
                    try{
                        // Success hides Submit so the header cannot be inserted twice, shows the
                        // new number and shows Add Item.
                        if (o.toString().equals("true")){
                            btnSubmit.setVisibility(View.GONE);
                            tvQuotationNumber.setText(stQuoteNumber);
                            btnAddItem.setVisibility(View.VISIBLE);
                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Quotation inserted successfully");
                        }else {
                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Insert Failed");
                        }

                    }catch(Exception ex){
                        ex.printStackTrace();
                    }

                    break;

                case GetQuotationData:
                    try{
                        // A new empty list is built on every load, so old rows never carry over
                        // into the next result.
                        Quotedatalist=new ArrayList<>();

                        try{
                            SoapObject response = (SoapObject) o;
                            SoapObject diffgram = (SoapObject) response.getProperty(1);

                            try{
                                // An empty result leaves the list empty, so the screen stays in
                                // its current mode.
                                if (!diffgram.toString().equals("anyType{}")) {
                                    SoapObject newDataSet = (SoapObject) diffgram.getProperty(0);

                                    for (int b=0;b<newDataSet.getPropertyCount();b++) {
                                        SoapObject row = (SoapObject) newDataSet.getProperty(b);

                                        Quotation quotation = new Quotation();

                                        for (int j = 0; j < NetworkUtils.Quotationparams.length; j++) {

                                            enumData.enumQuotationList quotationList1=enumData.enumQuotationList.valueOf(NetworkUtils.Quotationparams[j]);

                                            if (row.hasProperty(NetworkUtils.Quotationparams[j])) {
                                                if (row.getProperty(NetworkUtils.Quotationparams[j]).toString().equals("anyType{}")) {
                                                    String s="";
                                                    setQuotationDataList(quotationList1, quotation, s);
                                                } else {
                                                    String s = row.getProperty(NetworkUtils.Quotationparams[j]).toString();
                                                    setQuotationDataList(quotationList1, quotation, s);
                                                }
                                            } else {
                                                String s="";
                                                setQuotationDataList(quotationList1, quotation, s);
                                            }
                                        }
                                        Quotedatalist.add(quotation);
                                    }
                                }
                            }catch(IllegalArgumentException ex){
                                ex.printStackTrace();
                            }catch (Exception ex){
                                // other parse failures are ignored
                            }

                            // Any returned row means the quotation exists, so Submit from now on
                            // runs an update instead of an insert.
                            if (Quotedatalist.size()>0){
                                update=true;
                                setQuotationData();
                                // A single row with no drawing number and no total is the
                                // header-only row from the outer join, so no item adapter is set
                                // in that case.
                                if (Quotedatalist.size()==1 && Quotedatalist.get(0).getDrawingNo().equals("") && Quotedatalist.get(0).getTotalAmount().equals("")){

                                }else {
                                    // Each returned row becomes one entry in the item list.
                                    ItemlistView.setAdapter(new QuotationDetailsAdapter(QuotationDetailsActivity.this,Quotedatalist));
                                }
                            }

                        }catch(IllegalArgumentException ex){
                            ex.printStackTrace();
                        }catch(Exception ex){
                            // other failures are ignored
                        }

                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                case UpdateQuotation:
                    try{
                        // Like insert, success is judged by the service returning the text "true".
                        if (o.toString().equals("true")){
                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Quotation updated successfully");
                        }else {
                            NetworkUtils.showToast(QuotationDetailsActivity.this,"Update Failed");
                        }

                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                    break;
                default:break;
            }

        }
    }

    /**
     * Only the description can change here, and it is stripped the same way as on insert. It sends
     * only when the date and number labels are filled.
     */
    void UpdateQuotation(){
        try{
            if (!edtDescription.getText().toString().equals("")){
                stDecription=edtDescription.getText().toString().replaceAll("[^a-zA-Z0-9 ]", "");
            }else {
                stDecription="";
            }

            if (!tvQuotDate.getText().equals("")&&!tvQuotationNumber.getText().equals("")){

                if (NetworkUtils.isNetworkAvailable(this)) {
                    // The quotation is matched by stVendorQuotationID, which setQuotationData
                    // overwrites with the loaded ID.
                    String updateQuery = "Update VendorQuotation set QuotationDescription='" + escapeSqlLiteral(stDecription) + "' where VendorQuotationID='"+ escapeSqlLiteral(stVendorQuotationID) + "'";
                    new QuotationDeatailsLocalAsynTask(updateQuery, enumQuotationDetail.UpdateQuotation).execute();
                } else {
                    NetworkUtils.showToast(this, "No Internet.");
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Doubles each single quote so a value stays inside its SQL string literal, so O'Neil becomes
     * O''Neil. null is returned as null.
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns the four-digit start year of the current financial year and stores its two-digit
     * form in FYStart.
     */
    String FYstartDate(){
        String current_Year = null;

        Calendar now=Calendar.getInstance();
        // For example, February 2024 minus three months is November 2023, so the year is 2023 and
        // FYStart is 23. April 2024 gives January 2024, so the year is 2024.
        now.add(Calendar.MONTH,-3); // the financial year runs April to March
        Date curdate=now.getTime();
        try {
            FYStart=new SimpleDateFormat("yy").format(curdate);
            current_Year=new SimpleDateFormat("yyyy").format(curdate);
        }catch (NumberFormatException ex){
            ex.printStackTrace();
        }

        return  current_Year;
    }

    /**
     * Returns the four-digit end year and stores its two-digit form in FYEnd. This is always one
     * year after FYstartDate's result for the same moment.
     */
    String FYEndDate(){
        String next_Year = null;
        Calendar now=Calendar.getInstance();
        now.add(Calendar.MONTH,-3); // the financial year runs April to March
        // For February 2024, November 2023 plus one year gives 2024, so FYEnd is 24 and the range
        // ends 31/Mar/2024.
        now.add(Calendar.YEAR,1);
        Date nextdate=now.getTime();
        try {
            FYEnd=new SimpleDateFormat("yy").format(nextdate);
            next_Year=new SimpleDateFormat("yyyy").format(nextdate);
        }catch (NumberFormatException ex){
            ex.printStackTrace();
        }

        return  next_Year;
    }

    /**
     * Copies the first row's header fields to the screen and the shared fields. Every row repeats
     * the same header, so the first row is enough.
     */
    void setQuotationData(){
        try{

            // A non-empty AccountID marks a stored quotation, so the screen shows both buttons,
            // labels Submit as Update and takes the ID from the row.
            if (Quotedatalist.get(0).getAccountID()!=null&&!Quotedatalist.get(0).getAccountID().equals("")){
                btnSubmit.setVisibility(View.VISIBLE);
                btnAddItem.setVisibility(View.VISIBLE);
                btnSubmit.setText("Update");
                stVendorQuotationID=Quotedatalist.get(0).getVendorQuotationID().toString();
                String s=Quotedatalist.get(0).getQuotationDate();
            }

            // stQuoteNumber is also set here, so it is passed on to the item screen in update
            // mode.
            if (Quotedatalist.get(0).getQuotationNo()!=null && !Quotedatalist.get(0).getQuotationNo().equals("")){
                tvQuotationNumber.setText(Quotedatalist.get(0).getQuotationNo());
                stQuoteNumber=Quotedatalist.get(0).getQuotationNo();
            }else {
                tvQuotationNumber.setText("");
                stQuoteNumber="";
            }

            if (Quotedatalist.get(0).getQuotationDate()!=null && !Quotedatalist.get(0).getQuotationDate().equals("")){
                String dateStr=Quotedatalist.get(0).getQuotationDate();
                // The output pattern ends with a space and uses the default locale for month
                // names.
                SimpleDateFormat curFormater = new SimpleDateFormat("dd/MMM/yyyy ");
                String newDateStr = null;
                try {
                    // The server date is parsed with a numeric offset, so a value like
                    // 2024-02-05T10:30:00+0530 is shown as 05/Feb/2024 in the phone's own time
                    // zone.
                    newDateStr = curFormater.format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").parse(dateStr));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tvQuotDate.setText(newDateStr);
            }else {
                tvQuotDate.setText("");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Used only for the quotation-number query. Only MaxNo is stored, and every other column is
     * ignored.
     */
    void setQuotationList(enumData.enumQuotationList quotationList,Quotation quotation,String s){
        switch (quotationList){

            case MaxNo:
                quotation.setMaxNo(s);
                break;
            case VendorQuotationID:
                break;
            case QuotationNo:
                break;
            case QuotationDate:
                break;
            case AccountID:
                break;
        }
    }

    /**
     * Used for the load query. It stores each header and detail column on the Quotation, and MaxNo
     * and any column without a case here are dropped.
     */
    void setQuotationDataList(enumData.enumQuotationList quotationList,Quotation quotation,String s){
        switch (quotationList){

            case MaxNo:

                break;
            case VendorQuotationID:
                quotation.setVendorQuotationID(s);
                break;
            case QuotationNo:
                quotation.setQuotationNo(s);
                break;
            case QuotationDate:
                quotation.setQuotationDate(s);
                break;
            case AccountID:
                quotation.setAccountID(s);
                break;
            case CreatedByID:
                quotation.setCreatedByID(s);
                break;
            case CreatedOn:
                quotation.setCreatedOn(s);
                break;
            case Status:
                quotation.setStatus(s);
                break;
            case JobOrderID:
                quotation.setJobOrderID(s);
                break;
            case JobOrderComponentsID:
                quotation.setJobOrderComponentsID(s);
                break;
            case JobOrderComponentsProcessID:
                quotation.setJobOrderComponentsProcessID(s);
                break;
            case DrawingNo:
                quotation.setDrawingNo(s);
                break;
            case WithMaterial_JobWork:
                quotation.setWithMaterial_JobWork(s);
                break;
            case Quantity:
                quotation.setQuantity(s);
                break;
            case TotalRMWeight:
                quotation.setTotalRMWeight(s);
                break;
            case RMAmount:
                quotation.setRMAmount(s);
                break;
            case TotalJobWorkAmount:
                quotation.setTotalJobWorkAmount(s);
                break;
            case TotalAmount:
                quotation.setTotalAmount(s);
                break;
            case DeliveryTime:
                quotation.setDeliveryTime(s);
                break;
        }
    }
}
