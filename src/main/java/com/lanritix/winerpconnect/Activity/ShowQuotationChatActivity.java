/*
 * Displays and sends chat messages tied to one vendor quotation. onCreate reads the quotation keys
 * from the launching intent and the account from the "LoginDtls" preferences, then
 * getAllNotification runs a select through LocalQuotationItemAsyncTask, whose onPostExecute
 * rebuilds notificationList and its adapter from the returned SOAP dataset. onClick appends a new
 * message to that same list at once, shows it, and then sends an insert through the same task
 * type, passing the row index so the result can mark that row uploaded or remove it. The list,
 * adapter and ListView are shared by the click handler and the task callbacks, which all run on
 * the main thread.
 */
package com.lanritix.winerpconnect.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lanritix.winerpconnect.Adapter.NotificationAdapter;
import com.lanritix.winerpconnect.Model.Notification;
import com.lanritix.winerpconnect.Model.Quotation;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity is its own click listener; onClick only reacts to the send button and ignores every
 * other view id.
 */
public class ShowQuotationChatActivity extends AppCompatActivity implements View.OnClickListener {
    // Actionbar
    ActionBar actionBar;
    /**
     * Opened in onCreate on the "LoginDtls" file; AccountID and AccountName from it go into both
     * the select filter and each sent message.
     */
    SharedPreferences sharedPreferences;
    /**
     * Shows notificationList through notificationAdapter; both are replaced wholesale each time a
     * load finishes.
     */
    ListView QnotifyListView;
    ImageButton btnSendQMessage1;
    EditText edtQTextMsg1;
    //Data received from the intent.
    String stVendorQuotationID = "", stJobOrderNo = "", stJobOrderComponentsID = "", stDrawingNo = "";
    //Declare object for Notification
    List<Notification> notificationList;
    /**
     * Stays null until the first load result or the first sent message, so onClick checks it
     * before notifying.
     */
    NotificationAdapter notificationAdapter;
    //Quotation Item List
    private List<Quotation> quotationDtlsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_quotation_chat);
        //get all items
        QnotifyListView = findViewById(R.id.QnotifyListView);
        btnSendQMessage1 = findViewById(R.id.btnSendQMessage1);
        edtQTextMsg1 = findViewById(R.id.edtQTextMsg1);
        //Set event
        btnSendQMessage1.setOnClickListener(this);
        try {
            // Keeps the keyboard closed on entry so the message list is visible first.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Set the Action bar.
        actionBar = getSupportActionBar();
        //Get Data from the globally declaired shared preference
        sharedPreferences = ShowQuotationChatActivity.this.getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        //activate the back navigation button
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Uses a close icon instead of the default arrow; pressing it goes through
            // onOptionsItemSelected, which finishes the same way as the back key.
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.close_white));
            actionBar.setHomeButtonEnabled(true);
        }
        //Get the recived value from the intent
        Intent intent = getIntent();
        // Missing extras come back as null; escapeSqlText then turns a null quotation id into the
        // text null inside the query filter.
        stVendorQuotationID = intent.getStringExtra("VendorQuotationID");
        stJobOrderNo = intent.getStringExtra("JobOrderNo");
        stJobOrderComponentsID = intent.getStringExtra("JobOrderComponentsID");
        stDrawingNo = intent.getStringExtra("DrawingNo");
        //Method Call for Get all Notification
        getAllNotification();
    }
    //Event of all Defined items inside the class.
    @Override
    public void onClick(View v) {
        try {
            if (v.getId() == R.id.btnSendQMessage1) {
                try {
                    //Check the text box have data
                    if (edtQTextMsg1.getText().toString().equals("")) {
                        // Only a completely empty box is rejected; a message of spaces alone still
                        // gets sent.
                        NetworkUtils.showToast(ShowQuotationChatActivity.this, "Please enter text.");
                        return;
                    }
                    //Check the network availability
                    if (!NetworkUtils.isNetworkAvailable(ShowQuotationChatActivity.this)) {
                        //Display the information message to the user.
                        NetworkUtils.showToast(this, "No internet access.");
                        return;
                    }
                    //if the notifcation empty instance will cerate for that.
                    if (notificationList == null) {
                        // Needed when the user sends before the first load has returned, or when
                        // that load found no connection.
                        notificationList = new ArrayList<>();
                    }
                    //Generate Unique Notification ID's for each and every message.
                    UUID uuid = UUID.randomUUID();
                    Notification notification = new Notification();
                    // Apostrophes are removed before storing, so the shown text and the inserted
                    // text match.
                    notification.setMessage(edtQTextMsg1.getText().toString().replace("'", ""));
                    notification.setNotificationID(uuid.toString());
                    Date date = new Date();
                    // Local device time, used only for the row shown in the list; the insert
                    // itself stores the server time through getdate().
                    String CreatedOn = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(date);
                    notification.setNotificationDate(CreatedOn);
                    notification.setNotifcationFrom(sharedPreferences.getString("AccountName", ""));
                    notification.setSupplierID(sharedPreferences.getString("AccountID", ""));
                    notification.setRefType("Quotation");
                    notification.setReferanceID(stVendorQuotationID);
                    notification.setJobOrderComponentsID(stJobOrderComponentsID);
                    notification.setJONumber(stJobOrderNo);
                    notification.setDrawingNo(stDrawingNo);
                    //addd notification to the notificationlist
                    notificationList.add(notification);
                    if (notificationAdapter != null) {
                        notificationAdapter.notifyDataSetChanged();
                    } else {
                        notificationAdapter = new NotificationAdapter(ShowQuotationChatActivity.this, notificationList);
                        QnotifyListView.setAdapter(notificationAdapter);
                    }
                    // Scrolls to the newest row, which is always the one just added at the end.
                    QnotifyListView.setSelection(notificationAdapter.getCount() - 1);
                    //Query for insert notification .
                    String Query = "Insert into Notification (NotificationID,JobOrderComponentsID,NotificationDate,NotifcationFrom,SupplierID,RefType,ReferanceID,Message,UserID)"
                            + " Values('" + escapeSqlText(notification.getNotificationID()) + "','" + escapeSqlText(notification.getJobOrderComponentsID()) + "',getdate(),'" + escapeSqlText(notification.getNotifcationFrom()) + "',"
                            + "'" + escapeSqlText(notification.getSupplierID()) + "','" + escapeSqlText(notification.getRefType()) + "','" + escapeSqlText(notification.getReferanceID()) + "','" + escapeSqlText(notification.getMessage()) + "',"
                            + "Null)";
                    // The index of the new row is passed so onPostExecute can find it again; with
                    // two messages already listed the count is 3 and the position is 2.
                    new LocalQuotationItemAsyncTask(enumQuotationItem.SendNotification, Query, notificationAdapter.getCount() - 1).execute();
                    // The box is cleared as soon as the send is queued, before the server answers.
                    edtQTextMsg1.setText("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // The slide-down exit animation must be set right after finish so it replaces the
            // default transition.
            finish();
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Event for back navigation button on actionbar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                try {
                    finish();
                    overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //Common Enum for Server Comminication Process
    enum enumQuotationItem {
        SendNotification,GetNotification
    }
    //Runs the web service calls in the background
    class LocalQuotationItemAsyncTask extends AsyncTask<String, Integer, Object> {
        String Query;
        enumQuotationItem enumQuotationItem;
        ProgressDialog progressDialog;
        int position;
        String[] data;
        /**
         * Used only for loads; position keeps its default of 0 because the load path never reads
         * it.
         */
        LocalQuotationItemAsyncTask(enumQuotationItem enumQuotationItem, String Query) {
            this.enumQuotationItem = enumQuotationItem;
            this.Query = Query;
            progressDialog = new ProgressDialog(ShowQuotationChatActivity.this);
        }
        public LocalQuotationItemAsyncTask(enumQuotationItem enumQuotationItem, String Query, int position) {
            this.enumQuotationItem = enumQuotationItem;
            this.Query = Query;
            this.position = position;
            progressDialog = new ProgressDialog(ShowQuotationChatActivity.this);
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is shown for sends as well as loads.
            progressDialog.show();
        }
        @Override
        protected Object doInBackground(String... params) {
            try {
                // ExecuteSQL returns a status for the insert, while GetDataSet returns a dataset;
                // the SOAP action is the namespace string plus the method name.
                switch (enumQuotationItem) {
                    case SendNotification:
                        return CallWebservices.CallSQLWebsevice(ShowQuotationChatActivity.this, "ExecuteSQL", ShowQuotationChatActivity.this.getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL", Query);
                    case GetNotification:
                        return CallWebservices.CallSQLWebsevice(ShowQuotationChatActivity.this, "GetDataSet", ShowQuotationChatActivity.this.getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet", Query);
                }
            } catch (Resources.NotFoundException ex) {
                ex.printStackTrace();
            } catch (Exception e) {
            }
            // Reached after any caught exception, so a send is then treated as failed and a load
            // leaves the list untouched.
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                //Dismiss the progress dialog if its available.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (enumQuotationItem) {
                case SendNotification:
                    try {
                        // Only a result reading "true", in any letter case, counts as success;
                        // null or any other text falls to the removal branch.
                        if (result != null && result.toString().equalsIgnoreCase("true")) {
                            notificationList.get(position).setIsMesgUpload("Y");
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            // Removes by index using the position saved when the message was
                            // added.
                            notificationList.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            NetworkUtils.showToast(ShowQuotationChatActivity.this, "Failed to send message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case GetNotification:
                    if (result != null) {
                        try {
                            // The list is replaced even when the dataset turns out to be empty, so
                            // an empty answer clears previously shown rows.
                            notificationList = new ArrayList<>();
                            // Property 1 of the response holds the dataset; an empty dataset
                            // prints as "anyType{}" and yields no rows.
                            SoapObject soapDataset = (SoapObject) ((SoapObject) result).getProperty(1); // GetDataSet
                            if (!soapDataset.toString().equals("anyType{}")) {
                                // The first child is the table, and each of its children is one
                                // row.
                                SoapObject soapDtlsCls = (SoapObject) soapDataset.getProperty(0);   // DtlsCls a Item data
                                for (int i = 0; i < soapDtlsCls.getPropertyCount(); i++) {
                                    SoapObject soapItemwise = (SoapObject) soapDtlsCls.getProperty(i);
                                    Notification notification = new Notification();
                                    // Each field name in NotificationParams is converted with
                                    // valueOf, so every name must match an enumNotification
                                    // constant exactly.
                                    for (int index = 0; index < NetworkUtils.NotificationParams.length; index++) {
                                        final enumData.enumNotification enumNotification = enumData.enumNotification.valueOf(NetworkUtils.NotificationParams[index]);
                                        // run field properties switch here
                                        if (soapItemwise.hasProperty(NetworkUtils.NotificationParams[index])) {
                                            // A field that is present but empty, or missing from
                                            // the row, is stored as an empty string instead of
                                            // null.
                                            if (soapItemwise.getProperty(NetworkUtils.NotificationParams[index]).toString().equals("anyType{}")) {
                                                setNotificationListData(enumNotification, notification, "");
                                            } else {
                                                String SpValue = soapItemwise.getProperty(NetworkUtils.NotificationParams[index]).toString();
                                                setNotificationListData(enumNotification, notification, SpValue);
                                            }
                                        } else
                                            setNotificationListData(enumNotification, notification, "");
                                    }
                                    notificationList.add(notification);
                                }
                            }
                            // A new adapter is needed because notificationList now refers to a new
                            // object that the old adapter does not hold.
                            notificationAdapter = new NotificationAdapter(ShowQuotationChatActivity.this, notificationList);
                            QnotifyListView.setAdapter(notificationAdapter);
                            notificationAdapter.notifyDataSetChanged();
                            // Avoids setSelection(-1) when there are no rows.
                            if (notificationList.size() > 0) {
                                QnotifyListView.setSelection(notificationAdapter.getCount() - 1);
                            }
                        } catch (Exception e) {
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Loads the whole message history of the current quotation for the logged-in supplier; without
     * a connection it only shows a toast and leaves the list as it is.
     */
    void getAllNotification() {
        // The join on VendorQuotation supplies DrawingNo for each row, and sorting by date puts
        // the newest message last, which is where onPostExecute scrolls.
        String Query = "Select N.NotificationID,N.JobOrderComponentsID,N.NotificationDate,N.NotifcationFrom,N.SupplierID, N.RefType,N.ReferanceID,N.Message,N.UserID,N.ReadStatus,N.ReadByID,N.ReadOn, VQ.DrawingNo from notification as N    inner join VendorQuotation AS VQ on N.JobOrderComponentsID= VQ.JobOrderComponentsID  where N.RefType='Quotation' AND N.ReferanceID='" + escapeSqlText(stVendorQuotationID) + "' AND N.SupplierID='" + escapeSqlText(sharedPreferences.getString("AccountID", "")) + "' order by N.NotificationDate";
        if (NetworkUtils.isNetworkAvailable(this)) {
            new LocalQuotationItemAsyncTask(enumQuotationItem.GetNotification, Query).execute();
        } else {
            NetworkUtils.showToast(this, "No internet access.");
        }
    }

    //Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlText(String value) {
        // For example, O'Brien becomes O''Brien, which SQL reads back as O'Brien; a null value
        // becomes the text null rather than SQL NULL.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Copies one named field value onto the notification object; any enum constant without a case
     * here is ignored.
     */
    private void setNotificationListData(enumData.enumNotification enumNotification, Notification notification, String SpValue) {
        switch (enumNotification) {
            case NotificationID:
                notification.setNotificationID(SpValue);
                // Rows loaded from the server already exist there, so setting their id also marks
                // them as uploaded, the same as a successfully sent message.
                notification.setIsMesgUpload("Y");
                break;
            case JobOrderComponentsID:
                notification.setJobOrderComponentsID(SpValue);
                break;
            case NotificationDate:
                notification.setNotificationDate(SpValue);
                break;
            case NotifcationFrom:
                notification.setNotifcationFrom(SpValue);
                break;
            case SupplierID:
                notification.setSupplierID(SpValue);
                break;
            case RefType:
                notification.setRefType(SpValue);
                break;
            case ReferanceID:
                notification.setReferanceID(SpValue);
                break;
            case Message:
                notification.setMessage(SpValue);
                break;
            case UserID:
                notification.setUserID(SpValue);
                break;
            case ReadStatus:
                notification.setReadStatus(SpValue);
                break;
            case ReadByID:
                notification.setReadByID(SpValue);
                break;
            case ReadOn:
                notification.setReadOn(SpValue);
                break;
            case JobOrderNo:
                // The JobOrderNo field fills the same JONumber property that onClick sets from the
                // intent.
                notification.setJONumber(SpValue);
                break;
            case DrawingNo:
                notification.setDrawingNo(SpValue);
                break;
        }
    }
}
