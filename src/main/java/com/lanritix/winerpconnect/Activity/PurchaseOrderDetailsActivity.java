/*
 * Shows one purchase-order line to the logged-in supplier account and lets it accept the order,
 * update delivery status and remarks, exchange messages about the order, and open the order's PDF.
 * Every server read or write builds a raw SQL string and runs it through
 * LocalPurchaseDetsilsAsynTask, which calls a SOAP method (GetDataSet for reads, ExecuteSQL for
 * writes) and handles the reply on the UI thread according to an enumPODetails value. onCreate
 * starts three independent loads that fill purchaseOrderList, purchaseOrderAttachementsList and
 * notificationList, and setPurchaseData renders the first order row. Writes reload the details
 * afterwards. The PDF is cached in a POAttachment folder on external storage and downloaded by
 * DownloadFile when it is absent.
 */
package com.lanritix.winerpconnect.Activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Adapter.DropDownListAdapter;
import com.lanritix.winerpconnect.Adapter.NotificationAdapter;
import com.lanritix.winerpconnect.Model.Notification;
import com.lanritix.winerpconnect.Model.PurchaseOrder;
import com.lanritix.winerpconnect.Model.PurchaseOrderAttachements;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;
import com.squareup.picasso.Picasso;
import com.zolad.zoominimageview.ZoomInImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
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
 * Implements View.OnClickListener so that a single onClick switch handles the accept button, the
 * delivery-status button, the attachment row and the send-message button, which findView
 * registers.
 */
public class PurchaseOrderDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    TextView tv_purchaseNo, tv_purchaseDate, tv_instruction, tv_DeliveryDate, tv_Status, tv_Priority, tv_AcceptedOn;
    TextView tv_DeliveryStatus, tv_DeliveryRemarks, tv_DeliveryRemark;
    /**
     * txtMsgCount shows the MessageCount column returned by the details query. That count comes
     * from the server and is not the size of the local message list.
     */
    TextView txtDrawingNO, txtRevesionNo, txtJobOrderNO, txtQty,txtOkQty, txtRate, txtMsgCount;

    /**
     * Editable only while the order has no accepting account, because setPurchaseData enables or
     * disables it. onClick requires non-empty text here before it shows the accept confirmation.
     */
    EditText tv_AcceptanceRmrks;

    LinearLayout tv_showAttachment;
    /**
     * Null until the first GetPODetails reply arrives, and replaced with a new list on every later
     * reply. All readers in this class use element 0 only.
     */
    List<PurchaseOrder> purchaseOrderList;
    /**
     * Null until the GetPOADetails reply arrives. When stFilename is empty, onResume, the
     * attachment click and download read element 0 of this list, and the surrounding catch blocks
     * absorb the exception if the list is still null or empty.
     */
    List<PurchaseOrderAttachements> purchaseOrderAttachementsList;
    /**
     * Holds messages in NotificationDate order, so the last element is the newest. The send
     * handler appends to it locally and the SendNotification reply looks up its entry by index.
     */
    List<Notification> notificationList;

    ZoomInImageView drawingimage;
    Button btnAcceptPO, btnDeliverStatus;
    /**
     * Kept as a field so that the UpdateDeliveryStatus reply, which runs later in the async task,
     * can close the dialog after the update succeeds.
     */
    AlertDialog UpdateDeliveryStatusDialog;
    /**
     * The "LoginDtls" preferences supply AccountID, which is used as supplier and acceptor ID in
     * queries, and AccountName, which is used as the sender of outgoing messages.
     */
    SharedPreferences sharedPreferences;
    /**
     * An empty stFilename means the order row had no Filename, and the first attachment's FileName
     * is used instead. stPONUmber is the order number with "/" replaced by "_", and it is used
     * both as a folder in the download URL and as the local PDF name that viewFile opens.
     */
    String stPurchaseID, stDrawingNo, stPONUmber, stPurchaseDtlsID, stFilename, stJobOrderComponentsID;
    ImageView imgDownload;
    ListView notifyListView;
    TextView txtAttachmentName;
    NotificationAdapter notificationAdapter;
    ImageButton btnSendMessage;
    EditText edtTextMsg;
/**
 * Each value selects the SOAP method in doInBackground, decides whether a progress dialog appears,
 * and picks the reply handling in onPostExecute.
 */
enum enumPODetails {GetPODetails, GetPOADetails, GetNotification, AcceptPO, UpdateDeliveryStatus, SendNotification};

    ActionBar actionBar;

    /**
     * When true, back and home clear the whole task and start HomeActivity instead of simply
     * finishing, so the user does not leave the app when the screen was opened from a
     * notification.
     */
    boolean isFromNotification = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_order_details);
        actionBar = getSupportActionBar();
        sharedPreferences = getSharedPreferences("LoginDtls", MODE_PRIVATE);
        // Must be set before onResume and onClick run, because both call equals on this field and
        // would throw on null.
        stFilename = "";
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.close_white));
            actionBar.setHomeButtonEnabled(true);
        }
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Views must be bound before any load starts, because every reply handler writes into
        // these fields.
        findView();
        stPurchaseID = getIntent().getStringExtra("PurchaseOrderID");
        stDrawingNo = getIntent().getStringExtra("DrawingNo");
        isFromNotification = getIntent().getBooleanExtra("FromNotification",false);
        // The three loads run independently and their replies can arrive in any order. If the
        // attachment reply arrives first, its call to setPurchaseData fails on the null order list
        // inside its own catch, and the details reply renders the screen when it arrives.
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Without a non-empty PurchaseOrderID extra nothing is loaded, and the screen keeps
            // its layout defaults.
            if (stPurchaseID != null && !stPurchaseID.equalsIgnoreCase("")) {
                getPurchaseOrderData();
                getPurchaseOrderAttachements();
                getAllNotification();
            }
        } else {
            NetworkUtils.showToast(this, "No internet access.");
        }
    }

    /**
     * Binds every view and registers the click listeners. It must run before any reply handler or
     * click can touch these fields.
     */
    void findView() {
        tv_purchaseNo = (TextView) findViewById(R.id.tv_purchaseNo);
        tv_purchaseDate = (TextView) findViewById(R.id.tv_purchaseDate);
        tv_instruction = (TextView) findViewById(R.id.tv_instruction);
        tv_DeliveryDate = (TextView) findViewById(R.id.tv_DeliveryDate);
        tv_Status = (TextView) findViewById(R.id.tv_Status);
        tv_Priority = (TextView) findViewById(R.id.tv_Priority);
        tv_AcceptedOn = (TextView) findViewById(R.id.tv_AcceptedOn);

        tv_DeliveryStatus = (TextView) findViewById(R.id.tv_DeliveryStatus);
        tv_DeliveryRemarks = (TextView) findViewById(R.id.tv_DeliveryRemarks);

        tv_AcceptanceRmrks = (EditText) findViewById(R.id.tv_AcceptanceRmrks);

        btnAcceptPO = (Button) findViewById(R.id.btnAcceptPO);
        btnDeliverStatus = (Button) findViewById(R.id.btnDeliverStatus);

        tv_showAttachment = (LinearLayout) findViewById(R.id.tv_showAttachment);
        txtAttachmentName = (TextView) findViewById(R.id.txtAttachmentName);
        imgDownload = (ImageView) findViewById(R.id.imgDownload);
        drawingimage = (ZoomInImageView) findViewById(R.id.drawingimage);

        notifyListView = (ListView) findViewById(R.id.notifyListView);

        txtDrawingNO = (TextView) findViewById(R.id.txtDrawingNO);
        txtRevesionNo = (TextView) findViewById(R.id.txtRevesionNo);
        txtJobOrderNO = (TextView) findViewById(R.id.txtJobOrderNO);
        txtQty = (TextView) findViewById(R.id.txtQty);
        txtOkQty = (TextView) findViewById(R.id.txtOkQty);
        txtRate = (TextView) findViewById(R.id.txtRate);

        txtMsgCount = (TextView) findViewById(R.id.txtMsgCount);

        btnSendMessage = (ImageButton) findViewById(R.id.btnSendMessage);
        edtTextMsg = (EditText) findViewById(R.id.edtTextMsg);

        btnAcceptPO.setOnClickListener(this);
        btnDeliverStatus.setOnClickListener(this);
        tv_showAttachment.setOnClickListener(this);
        btnSendMessage.setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Decides whether the download icon is shown by checking for a cached PDF. On the first
        // resume after onCreate, stFilename is "" and the attachment list is still null, so the
        // lookup throws, the catch swallows it, and the icon keeps its layout visibility until
        // setPurchaseData sets it.
        try {
            File file;
            if (stFilename.equals(""))
                file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + purchaseOrderAttachementsList.get(0).getFileName());
            else {
                file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + stFilename);
            }
            // The icon is visible only when no regular file exists at the cached path. A directory
            // at that path also counts as missing.
            if (!file.isFile()) {
                imgDownload.setVisibility(View.VISIBLE);
            } else {
                imgDownload.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAcceptPO:
                try {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        // Acceptance remarks are required, and they are later written into
                        // PoAcceptanceRmrks by the confirmation dialog's query.
                        if (!tv_AcceptanceRmrks.getText().toString().equals("")) {
                            AcceptanceConfirmDialog().show();
                        } else {
                            NetworkUtils.showToast(this, "Please Enter PO Acceptance Remarks.");
                        }
                    } else NetworkUtils.showToast(this, "No internet access.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btnDeliverStatus:
                try {
                    if (NetworkUtils.isNetworkAvailable(this)) {
                        showUpdateDeliveryStatusDialog(this);
                    } else NetworkUtils.showToast(this, "No internet access.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Opens the cached PDF when it exists. Otherwise it starts a background download, and
            // downloadFile then tries to open the result through viewFile.
            case R.id.tv_showAttachment:
                try {
                    File file ;
                    if (stFilename.equals(""))
                        file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + purchaseOrderAttachementsList.get(0).getFileName());
                    else {
                        file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + stFilename);
                    }
                    if (file.isFile()) {
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(PurchaseOrderDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                        } else {
                            uri = Uri.fromFile(file);
                        }

                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // Lets the receiving viewer read the content URI without holding storage
                        // permission itself.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/pdf");
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(PurchaseOrderDetailsActivity.this,
                                    "No Application available to view PDF",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this,"Downloading PDF...",Toast.LENGTH_SHORT).show();
                        download();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // The message is added to the list and shown at once, before the server confirms it.
            // The SendNotification reply later marks it uploaded or removes it.
            case R.id.btnSendMessage:
                try {
                    if (!edtTextMsg.getText().toString().equals("")) {
                        if (NetworkUtils.isNetworkAvailable(PurchaseOrderDetailsActivity.this)) {
                            // The list is still null if the GetNotification reply has not arrived
                            // yet. Creating it here lets the first message be shown anyway.
                            if(notificationList==null) {
                                notificationList = new ArrayList<>();
                            }
                            UUID uuid = UUID.randomUUID();
                            Notification notification = new Notification();
                            // Apostrophes are removed from the text, so the local copy matches
                            // what the insert stores.
                            notification.setMessage(edtTextMsg.getText().toString().replace("'", ""));
                            // A random UUID serves as NotificationID both in the local entry and
                            // in the INSERT, so the row the server creates has the same ID as the
                            // one on screen.
                            notification.setNotificationID(uuid.toString());

                            Date currentTime = new Date();
                            // This timestamp is only for local display. The INSERT uses the
                            // server's getdate() for NotificationDate instead.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                            String dateTime1 = sdf.format(currentTime);
                            notification.setNotificationDate(dateTime1);
                            notification.setNotifcationFrom(sharedPreferences.getString("AccountName", ""));
                            notification.setSupplierID(sharedPreferences.getString("AccountID", ""));
                            notification.setRefType("Purchase Order");
                            // Throws if the order details have not loaded. The outer catch then
                            // shows "Failed to send message", but the message has not been
                            // appended yet, so the list stays unchanged.
                            notification.setReferanceID(purchaseOrderList.get(0).getPurchaseOrderID());
                            notification.setJobOrderComponentsID(purchaseOrderList.get(0).getJobOrderComponentsID());
                            notification.setJONumber(purchaseOrderList.get(0).getJobOrderNo());
                            notificationList.add(notification);

                            // The adapter exists only after a GetNotification reply or an earlier
                            // send. Otherwise one is created here around the same list object.
                            if (notificationAdapter != null) {
                                notificationAdapter.notifyDataSetChanged();
                            } else {
                                notificationAdapter = new NotificationAdapter(PurchaseOrderDetailsActivity.this, notificationList);
                                notifyListView.setAdapter(notificationAdapter);
                            }
                            // Scrolls to the last row, which is the message just appended.
                            notifyListView.setSelection(notificationAdapter.getCount() - 1);

                            // UserID is sent as SQL NULL and NotificationDate comes from
                            // getdate(). Each text value goes through sqlLiteral so that quotes
                            // stay inside the string literals.
                            String query = "Insert into Notification (NotificationID,JobOrderComponentsID,NotificationDate,NotifcationFrom,SupplierID,RefType,ReferanceID," +
                                    "Message,UserID) Values('" + sqlLiteral(notification.getNotificationID()) + "','" + sqlLiteral(notification.getJobOrderComponentsID()) + "',getdate(),'" + sqlLiteral(notification.getNotifcationFrom()) + "','" + sqlLiteral(notification.getSupplierID()) + "'," +
                                    "'" + sqlLiteral(notification.getRefType()) + "','" + sqlLiteral(notification.getReferanceID()) + "','"
                                    + sqlLiteral(notification.getMessage()) + "',Null)";
                            // Passes the new entry's index so the reply can find it. For example,
                            // with three loaded messages the new one sits at index 3, which is
                            // getCount() - 1 after the append.
                            new LocalPurchaseDetsilsAsynTask(enumPODetails.SendNotification, query, notificationAdapter.getCount() - 1).execute();
                            // The input is cleared right away, before the server replies. A failed
                            // send therefore loses the typed text, apart from the failure toast.
                            edtTextMsg.setText("");

                        } else {
                            NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "No internet access.");
                        }
                    } else {
                        NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Please enter text.");
                    }
                } catch (Exception e) {
                    NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Failed to send message");
                }
                break;
        }

    }

    /**
     * Fetches this order's messages for the current supplier, with the RefType 'Purchase Order',
     * sorted by NotificationDate so the newest is last. The inner joins through JobOrderComponents
     * and JobOrder supply JobOrderNo and drop any message whose component has no matching job
     * order.
     */
    void getAllNotification() {
        String query = "Select " +
                "N.NotificationID,N.JobOrderComponentsID,N.NotificationDate,N.NotifcationFrom," +
                "N.SupplierID, N.RefType,N.ReferanceID,N.Message,N.UserID,N.ReadStatus,N.ReadByID,N.ReadOn,JO.JobOrderNo  from " +
                "notification as N inner join JobOrderComponents as JOC on N.JobOrderComponentsID=JOC.JobOrderComponentsID  " +
                "inner join JobOrder as JO on JOC.JobOrderID=JO.JobOrderID  where N.RefType='Purchase Order' AND " +
                "N.ReferanceID='" + sqlLiteral(stPurchaseID) + "' AND N.SupplierID='" + sqlLiteral(sharedPreferences.getString("AccountID", "")) + "' order by N.NotificationDate";
        if (NetworkUtils.isNetworkAvailable(this)) {
            new LocalPurchaseDetsilsAsynTask(enumPODetails.GetNotification, query).execute();
        } else NetworkUtils.showToast(this, "No internet access.");
    }

    /**
     * Builds and shows the delivery-status dialog, pre-filling it from the loaded order row. The
     * dialog's button sends an UPDATE whose success reply closes the dialog through the
     * UpdateDeliveryStatusDialog field.
     */
    private void showUpdateDeliveryStatusDialog(final Context mContext) {
        try {
            UpdateDeliveryStatusDialog = new AlertDialog.Builder(mContext).create();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            @SuppressLint("InflateParams") View vi = inflater.inflate(R.layout.dia_updatedeliverystatus, null);
            final EditText edt_DeliveryRemarks = (EditText) vi.findViewById(R.id.edt_DeliveryRemarks);
            final EditText edt_DeliveryDate = (EditText) vi.findViewById(R.id.edt_DeliveryDate);
            final EditText edt_DeliveryRemarksHistory = (EditText) vi.findViewById(R.id.edt_DeliveryRemarksHistory);
            final Spinner spDeliveryStatus = (Spinner) vi.findViewById(R.id.spDeliveryStatus);
            ImageButton btnclose = (ImageButton) vi.findViewById(R.id.btnclose);
            Button btnUpdateDlvryStatus = (Button) vi.findViewById(R.id.btnUpdateDlvryStatus);


            // An AlertDialog created without an EditText in its builder keeps these flags set, and
            // then its EditTexts cannot bring up the soft keyboard. Clearing them allows typing in
            // the inflated fields.
            UpdateDeliveryStatusDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Index 0 is a placeholder prompt, and the update button refuses to proceed while it
            // is selected. The other three strings are the values written to
            // DeliveryStatusByVendor.
            String result[] = new String[]{"--Select Status--", "Pending", "Partly Complete", "Fully Completed"};
            DropDownListAdapter dropDownListAdapter = new DropDownListAdapter(mContext, android.R.layout.simple_spinner_dropdown_item,
                    android.R.id.text1, result);
            spDeliveryStatus.setAdapter(dropDownListAdapter);

            // Pre-filling needs the loaded order row, so a dialog opened before the details reply
            // starts blank.
            if (purchaseOrderList != null) {
                // The labels carry a ": " prefix, so a length above 2 means they hold more than
                // just the prefix.
                if (tv_DeliveryDate.getText().toString().length() > 2) {
                    // Strips the colon from the label text so that only the displayed dd/MMM/yyyy
                    // date, with a leading space, goes into the field.
                    edt_DeliveryDate.setText(tv_DeliveryDate.getText().toString().replace(":", ""));
                }
                if (tv_DeliveryStatus.getText().toString().length() > 2) {
                    // Selects the spinner entry whose text equals the stored status, using the
                    // adapter's getPosition lookup.
                    spDeliveryStatus.setSelection(dropDownListAdapter.getPosition(purchaseOrderList.get(0).getDeliveryStatusByVendor()));
                }

                // Stored remarks are lines of the form "<server time> :- <text>", newest first,
                // because each update prepends a line. Each line's time is re-parsed from the
                // pattern "MMM dd yyyy hh:mma" and shown as "dd/MMM/yy hh:mm a". Lines without "
                // :- " are copied unchanged.
                if (tv_DeliveryRemarks.getText().toString().length() > 2) {
                    String remarks = purchaseOrderList.get(0).getDeliveryRemarksByVendor();
                    StringBuilder formattedRemarks = new StringBuilder();
                    String[] split = remarks.split("\n");
                    if (split.length > 0) {
                        for (int i = 0; i < split.length; i++) {
                            String[] str = split[i].split(" :- ");
                            String date = "";
                            if (str.length > 1) {
                                try {
                                    SimpleDateFormat sdfSource = new SimpleDateFormat("MMM dd yyyy hh:mma");
                                    Date d = sdfSource.parse(str[0]);
                                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy hh:mm a");
                                    date = sdf.format(d);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                date = date + " :- " + str[1] + "\n";

                            } else date = str[0] + "\n";
                            formattedRemarks.append(date);
                        }
                    }
                    edt_DeliveryRemarksHistory.setText(formattedRemarks);
                }
            }

            edt_DeliveryDate.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("SimpleDateFormat")
                @Override
                public void onClick(View view) {
                    // The picker opens on today's date. The chosen date is written as dd/MMM/yyyy
                    // with US month abbreviations.
                    Calendar mcurrentDate = Calendar.getInstance();
                    final DatePickerDialog date_picker = new DatePickerDialog(PurchaseOrderDetailsActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datepicker, int selectedYear,
                                              int selectedMonth, int selectedDay) {
                            Calendar myCalendar = Calendar.getInstance();
                            myCalendar.set(Calendar.YEAR, selectedYear);
                            myCalendar.set(Calendar.MONTH, selectedMonth);
                            myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                            edt_DeliveryDate.setText(sdf.format(myCalendar.getTime()));
                        }
                    }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                            mcurrentDate.get(Calendar.DAY_OF_MONTH));
                    // Cancelling the picker clears the field. The update then leaves DeliveryDate
                    // out of the query, so the stored date is kept.
                    date_picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            edt_DeliveryDate.setText("");
                        }
                    });
                    date_picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            try {
                                date_picker.dismiss();
                                date_picker.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    date_picker.show();
                }
            });

            btnUpdateDlvryStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Blocks the update while the placeholder at index 0 is selected, and shows a
                    // centred toast instead.
                    if (spDeliveryStatus.getSelectedItemPosition() == 0) {
                        Toast toast = Toast.makeText(mContext, "Please select status.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        return;
                    }
                    // Every update sets the status text and stamps DeliveryStatusUpdatedOn with
                    // the server's current time. The date and remarks clauses are appended only
                    // when those fields have values.
                    String query = "Update PurchaseOrderDtls set DeliveryStatusByVendor='" +
                            spDeliveryStatus.getSelectedItem().toString() + "'," +
                            "DeliveryStatusUpdatedOn = getdate()";
                    // The picked dd/MMM/yyyy text is re-formatted into the MM/dd/yyyy HH:mm:ss a
                    // shape for the SQL literal. If parsing fails, the DeliveryDate clause is left
                    // out.
                    if (!edt_DeliveryDate.getText().toString().equalsIgnoreCase("")) {
                        String date = edt_DeliveryDate.getText().toString();
                        try {
                            SimpleDateFormat sdfSource = new SimpleDateFormat("dd/MMM/yyyy");
                            Date d = sdfSource.parse(date);
                            date = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a").format(d);
                            query = query + ",DeliveryDate ='" + date + "'";
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    // Apostrophes, "--" and newlines are removed from the new remark. Without
                    // newlines it stays a single line, which keeps the line-per-entry history that
                    // the parsers split on "\n".
                    String remarks = " :- " + edt_DeliveryRemarks.getText().toString().replace("'", "").replace("--", "").replace("\n","") + "\n";
                    if (!edt_DeliveryRemarks.getText().toString().equalsIgnoreCase("")) {
                        // Prepends the new entry to the stored history on the server side.
                        // convert(varchar(50), GETDATE()) yields SQL Server's default text such as
                        // "Jan  5 2021  3:04PM", followed by " :- remark" and a newline and then
                        // the old text, which is the "MMM dd yyyy hh:mma :- text" shape the
                        // history formatter parses.
                        query = query + ",DeliveryRemarksByVendor = convert(varchar(50),GETDATE()) + '" + remarks + "'+ DeliveryRemarksByVendor";
                    }
                    // Limits the update to the single detail row that was loaded as element 0.
                    query = query + " where PurchaseOrderDtlsID='" + sqlLiteral(purchaseOrderList.get(0).getPurchaseOrderDtlsID()) + "'";
                    if (NetworkUtils.isNetworkAvailable(mContext)) {
                        new LocalPurchaseDetsilsAsynTask(enumPODetails.UpdateDeliveryStatus, query).execute();
                    } else Toast.makeText(mContext, "No Internet.", Toast.LENGTH_SHORT).show();
                }
            });

            // Both cancel and dismiss are called on close. Dismissing a dialog that is already
            // closed is harmless.
            btnclose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UpdateDeliveryStatusDialog.cancel();
                    UpdateDeliveryStatusDialog.dismiss();
                }
            });

            UpdateDeliveryStatusDialog.setCancelable(true);
            // The inflated layout must be attached before show, because the dialog has no content
            // of its own.
            UpdateDeliveryStatusDialog.setView(vi);
            UpdateDeliveryStatusDialog.show();

        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * Opens a date picker on today's date and writes the chosen day into the given field as
     * dd/MMM/yyyy with US month names. Cancelling the picker empties the field.
     */
    private void selectDelivaryDate(final EditText edt_PODeliveryDate) {
        Calendar mcurrentDate = Calendar.getInstance();
        final DatePickerDialog date_picker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datepicker, int selectedYear,
                                  int selectedMonth, int selectedDay) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, selectedYear);
                myCalendar.set(Calendar.MONTH, selectedMonth);
                myCalendar.set(Calendar.DAY_OF_MONTH, selectedDay);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                edt_PODeliveryDate.setText(sdf.format(myCalendar.getTime()));
            }
        }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH),
                mcurrentDate.get(Calendar.DAY_OF_MONTH));
        date_picker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_PODeliveryDate.setText("");
            }
        });
        date_picker.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    date_picker.dismiss();
                    date_picker.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        date_picker.show();

    }

    /**
     * Returns an unshown confirmation dialog that the caller must show. On Yes it sends one
     * ExecuteSQL batch of two statements separated by ";". The first records the accepting
     * account, the server time and the remarks on the order header, and the second sets the detail
     * row's delivery status to Pending.
     */
    public AlertDialog AcceptanceConfirmDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setIcon(0);
        adb.setMessage("Do you want to continue ?");
        adb.setTitle("Confirmation");
        adb.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Single quotes are doubled so the remarks stay inside the SQL string literal
                String Qry = "Update PurchaseOrder set PoAccepetedByID='" + sqlLiteral(sharedPreferences.getString("AccountID", "")) + "',PoAcceptedOn=getdate() , PoAcceptanceRemarks='" + tv_AcceptanceRmrks.getText().toString().replace("'", "''") + "' " +
                        "where PurchaseOrderID='" + sqlLiteral(purchaseOrderList.get(0).getPurchaseOrderID()) + "';" +
                        "Update PurchaseOrderDtls set DeliveryStatusByVendor='Pending' where PurchaseOrderDtlsID='" + sqlLiteral(purchaseOrderList.get(0).getPurchaseOrderDtlsID()) + "'";

                // The AcceptPO reply reloads the details, and setPurchaseData then sees
                // PoAccepetedByID, disables the accept button and enables the delivery-status
                // button.
                new LocalPurchaseDetsilsAsynTask(enumPODetails.AcceptPO, Qry).execute();
            }
        });
        adb.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                // Only closes the dialog; nothing is sent.
                dialog.cancel();
            }
        });
        AlertDialog ad = adb.create();
        ad.getWindow().getAttributes();
        return ad;
    }

    @Override
    public void onBackPressed() {
        try {
            if(isFromNotification){
                finishAffinity();
                startActivity(new Intent(PurchaseOrderDetailsActivity.this ,HomeActivity.class ));
            }
            else{
                finish();
            }

            // Replaces the default exit transition with the slide-down animation pair.
            overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The action bar's close icon behaves exactly like the back button, including the
        // notification case.
        if (id == android.R.id.home) {
            try {
                if(isFromNotification){
                    finishAffinity();
                    startActivity(new Intent(PurchaseOrderDetailsActivity.this ,HomeActivity.class ));
                }
                else{
                    finish();
                }
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the order row shown on screen. TotalPOQty sums the Quantity of every detail line of
     * the same order and drawing, so two lines of 10 and 5 show "15", and Format(..., '0') renders
     * it without decimals. TotalOkQty sums OkQty from GrnDtls for that drawing and order, and
     * MessageCount counts every Notification whose ReferanceID is this order.
     */
    void getPurchaseOrderData() {
        try {
            // The inner join with vGRNEntry means a detail line without a vGRNEntry row returns
            // nothing. The drawing filter is added only when a DrawingNo extra was passed; without
            // it several lines can come back, and only the first is shown.
            String Qry = " SELECT     Distinct   PO.PurchaseOrderID, PO.PurchaseOrderNo, PO.Filename, PO.PurchaseOrderDate, PO.PurchaseOrderType, PO.PurchaseReqID, PO.JobOrderID, PO.SupplierID, PO.Address, PO.DeliveryAt, PO.TotalAmount,  " +
                    "POD.PurchaseOrderDtlsID, POD.JobOrderComponentsID, POD.JobOrderComponentsProcessID, POD.Seq, POD.Status, PO.Remarks, POD.BoughtOutType, POD.BoughtOutSubType, POD.BoughtOutCode, POD.BoughtOutName,  " +
                    "POD.UnitCode, POD.SupplierCode,POD.Priority ,POD.Remarks AS Expr1, " +
                    " (SELECT        Format(SUM(ISNULL(PurchaseOrderDtls.Quantity, 0)), '0') AS Expr1 " +
                    " FROM            PurchaseOrderDtls INNER JOIN " +
                    " JobOrderComponents ON PurchaseOrderDtls.JobOrderComponentsID = JobOrderComponents.JobOrderComponentsID " +
                    " WHERE        (PurchaseOrderDtls.PurchaseOrderID = vGRNEntry.PurchaseOrderID) AND (JobOrderComponents.DrawingNo = vGRNEntry.DrawingNo)) AS TotalPOQty," +
                    " (SELECT        Format(SUM(ISNULL(OkQty, 0)), '0') AS ReceivedQty " +
                    "  FROM            GrnDtls AS GrnDtls_4 " +
                    "  WHERE        (PartNumber = vGRNEntry.DrawingNo) AND (PurchaseOrderID = vGRNEntry.PurchaseOrderID)) AS TotalOkQty, POD.Rate, POD.Amount, POD.Discount, POD.ExpectedOn, POD.DeliveryDate, JOC.Revision, JOC.DrawingNo, " +
                    " PO.PoAccepetedByID, PO.PoAcceptedOn, POD.DeliveryStatusByVendor, POD.DeliveryRemarksByVendor, " +
                    " POD.DeliveryStatusUpdatedOn, (SELECT        COUNT(NotificationID) AS Expr1 " +
                    "  FROM " +
                    "  Notification " +
                    " WHERE        (ReferanceID = PO.PurchaseOrderID)) AS MessageCount " +
                    " FROM            PurchaseOrder AS PO INNER JOIN " +
                    "  PurchaseOrderDtls AS POD ON PO.PurchaseOrderID = POD.PurchaseOrderID INNER JOIN " +
                    " vGRNEntry ON POD.PurchaseOrderDtlsID = vGRNEntry.PurchaseOrderDtlsID LEFT OUTER JOIN " +
                    " JobOrderComponents AS JOC ON POD.JobOrderComponentsID = JOC.JobOrderComponentsID  " +
                    " WHERE       PO.PurchaseOrderID='" + sqlLiteral(stPurchaseID) + "'" + (stDrawingNo != null ? " AND JOC.DrawingNo='" + sqlLiteral(stDrawingNo) + "'" : "") + " ORDER BY PO.PurchaseOrderDate DESC";

            if(NetworkUtils.isNetworkAvailable(this)) {
                new LocalPurchaseDetsilsAsynTask(enumPODetails.GetPODetails,Qry).execute();
            }
            else NetworkUtils.showToast(this,"No Internet.");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Loads every Attachements row whose RefDocumentID is this order. Only the first row's
     * FileName is used, and only when the order row has no Filename of its own.
     */
    void getPurchaseOrderAttachements() {
        try {
            String Qry = " Select * from Attachements where RefDocumentID='" + sqlLiteral(stPurchaseID) + "'";
            if(NetworkUtils.isNetworkAvailable(this)) {
                new LocalPurchaseDetsilsAsynTask(enumPODetails.GetPOADetails,Qry).execute();
            }
            else NetworkUtils.showToast(this,"No Internet.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String sqlLiteral(String value) {
        // Doubles each apostrophe, so "it's" becomes "it''s". A null value stays null, and
        // concatenating it into a query produces the text null between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Renders element 0 of purchaseOrderList into the labels. Most fields show ": value" when
     * non-empty and ": -" otherwise, though some, such as the number, dates and instructions, keep
     * their previous text when empty. It also caches stFilename and stPONUmber for the attachment
     * code and sets the button states from the acceptance data.
     */
    void setPurchaseData() {
        try {
            if (purchaseOrderList.get(0).getPurchaseOrderNo() != null && !purchaseOrderList.get(0).getPurchaseOrderNo().equalsIgnoreCase("")) {
                tv_purchaseNo.setText(": " + purchaseOrderList.get(0).getPurchaseOrderNo());
                // The attachment label is always the order number plus ".pdf", whatever name the
                // actual file has.
                txtAttachmentName.setText(purchaseOrderList.get(0).getPurchaseOrderNo() + ".pdf");
                // Slashes would split the URL path and the local file name, so "PO/12/7" becomes
                // "PO_12_7".
                stPONUmber = purchaseOrderList.get(0).getPurchaseOrderNo().replace("/", "_");
            }
            // stFilename is only ever assigned a non-empty value. Once set, it survives later
            // reloads even if the row's Filename becomes empty.
            if (purchaseOrderList.get(0).getFilename() != null && !purchaseOrderList.get(0).getFilename().equalsIgnoreCase("")) {
                stFilename = purchaseOrderList.get(0).getFilename();
            }

            if (purchaseOrderList.get(0).getStatus() != null && !purchaseOrderList.get(0).getStatus().equalsIgnoreCase("")) {
                // Only New, Submitted and InProcess change the label colour. Any other status
                // keeps the colour the label already has.
                switch(purchaseOrderList.get(0).getStatus())
                {
                    case "New": tv_Status.setTextColor(getResources().getColor(R.color.coral));break;
                    case "Submitted": tv_Status.setTextColor(getResources().getColor(R.color.DarkGreen));break;
                    case "InProcess": tv_Status.setTextColor(getResources().getColor(R.color.bluecolor));break;
                }
                tv_Status.setText(": " + purchaseOrderList.get(0).getStatus());
            }
            if (purchaseOrderList.get(0).getPriority() != null && !purchaseOrderList.get(0).getPriority().equalsIgnoreCase("")) {
                tv_Priority.setText(": " + purchaseOrderList.get(0).getPriority());
            } else tv_Priority.setText(": " + "-");

            if (purchaseOrderList.get(0).getRemarks() != null && !purchaseOrderList.get(0).getRemarks().equalsIgnoreCase("")) {
                tv_instruction.setText(purchaseOrderList.get(0).getRemarks());
            }
            // The server's ISO-style timestamp is shown as dd/MMM/yyyy. If parsing fails, the
            // label reads just ": ".
            if (purchaseOrderList.get(0).getPurchaseOrderDate() != null && !purchaseOrderList.get(0).getPurchaseOrderDate().equalsIgnoreCase("")) {
                String date = "";
                try {
                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
                    Date d = sdfSource.parse(purchaseOrderList.get(0).getPurchaseOrderDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
                    date = sdf.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_purchaseDate.setText(": " + date);
            }
            if (purchaseOrderList.get(0).getDeliveryDate() != null && !purchaseOrderList.get(0).getDeliveryDate().equalsIgnoreCase("")) {
                String date = "";
                try {
                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
                    Date d = sdfSource.parse(purchaseOrderList.get(0).getDeliveryDate());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
                    date = sdf.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_DeliveryDate.setText(": " + date);
            }

            if (purchaseOrderList.get(0).getDrawingNo() != null && !purchaseOrderList.get(0).getDrawingNo().equalsIgnoreCase("")) {
                txtDrawingNO.setText(": " + purchaseOrderList.get(0).getDrawingNo());
            } else txtDrawingNO.setText(": " + "-");

            if (purchaseOrderList.get(0).getDrawingNo() != null && !purchaseOrderList.get(0).getDrawingNo().equalsIgnoreCase("")) {
                // Picasso fetches <DrawingNo>_1.JPEG from the component image folder on the file
                // server asynchronously and sets it into the zoomable view. Without a drawing
                // number the view is hidden.
                String uri = "http://files.example/WinERPData/Component/" + purchaseOrderList.get(0).getDrawingNo() + "_1.JPEG";
                Picasso.get()
                        .load(uri)
                        .into(drawingimage);
            } else drawingimage.setVisibility(View.GONE);

            if (purchaseOrderList.get(0).getRevision() != null && !purchaseOrderList.get(0).getRevision().equalsIgnoreCase("")) {
                txtRevesionNo.setText(": " + purchaseOrderList.get(0).getRevision());
            } else txtRevesionNo.setText(": " + "-");

            if (purchaseOrderList.get(0).getJobOrderNo() != null && !purchaseOrderList.get(0).getJobOrderNo().equalsIgnoreCase("")) {
                txtJobOrderNO.setText(":" + purchaseOrderList.get(0).getJobOrderNo());
            } else txtJobOrderNO.setText(": " + "-");

            if (purchaseOrderList.get(0).getTotalPOQty() != null && !purchaseOrderList.get(0).getTotalPOQty().equalsIgnoreCase("")) {
                txtQty.setText(": " + purchaseOrderList.get(0).getTotalPOQty() + " Nos");
            } else txtQty.setText(": " + "-");

            if (purchaseOrderList.get(0).getTotalOkQty() != null && !purchaseOrderList.get(0).getTotalOkQty().equalsIgnoreCase("")) {
                txtOkQty.setText(": " + purchaseOrderList.get(0).getTotalOkQty() + " Nos");
            } else txtOkQty.setText(": " + "-");

            if (purchaseOrderList.get(0).getRate() != null && !purchaseOrderList.get(0).getRate().equalsIgnoreCase("")) {
                txtRate.setText(": " + "\u20B9 " + purchaseOrderList.get(0).getRate());
            } else txtRate.setText(": " + "-");

            if (purchaseOrderList.get(0).getMessageCount() != null && !purchaseOrderList.get(0).getMessageCount().equalsIgnoreCase("")) {
                txtMsgCount.setText(": " + purchaseOrderList.get(0).getMessageCount());
            } else txtMsgCount.setText(": " + "-");

            if (purchaseOrderList.get(0).getPoAcceptedOn() != null && !purchaseOrderList.get(0).getPoAcceptedOn().equalsIgnoreCase("")) {
                String date = "";
                try {
                    SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    Date d = sdfSource.parse(purchaseOrderList.get(0).getPoAcceptedOn());
                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy");
                    date = sdf.format(d);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_AcceptedOn.setText(": " + date);
            } else tv_AcceptedOn.setText(": " + "-");

            // Acceptance drives the controls. Once PoAccepetedByID is set, the delivery-status
            // button is enabled and the acceptance remarks and accept button are disabled; before
            // that the reverse holds, so delivery updates cannot be started until the order is
            // accepted.
            if (purchaseOrderList.get(0).getPoAccepetedByID() != null && !purchaseOrderList.get(0).getPoAccepetedByID().equalsIgnoreCase("")) {
                btnDeliverStatus.setEnabled(true);
                tv_AcceptanceRmrks.setEnabled(false);
                btnDeliverStatus.setBackground(getResources().getDrawable(R.drawable.mybuttonstyle));
                btnAcceptPO.setEnabled(false);
                btnAcceptPO.setBackground(getResources().getDrawable(R.drawable.disable_mybuttonstyle));

            } else {
                btnDeliverStatus.setEnabled(false);
                tv_AcceptanceRmrks.setEnabled(true);
                btnDeliverStatus.setBackground(getResources().getDrawable(R.drawable.disable_mybuttonstyle));
                btnAcceptPO.setEnabled(true);
                btnAcceptPO.setBackground(getResources().getDrawable(R.drawable.mybuttonstyle));
            }
            if (purchaseOrderList.get(0).getDeliveryStatusByVendor() != null && !purchaseOrderList.get(0).getDeliveryStatusByVendor().equalsIgnoreCase("")) {
                tv_DeliveryStatus.setText(": " + purchaseOrderList.get(0).getDeliveryStatusByVendor());
            } else tv_DeliveryStatus.setText(": " + "-");

            // Uses the same history reformatting as the delivery dialog: each "MMM dd yyyy hh:mma
            // :- text" line becomes "dd/MMM/yy hh:mm a :- text", and lines without the separator
            // are copied unchanged.
            if (purchaseOrderList.get(0).getDeliveryRemarksByVendor() != null && !purchaseOrderList.get(0).getDeliveryRemarksByVendor().equalsIgnoreCase("")) {
                String remarks = purchaseOrderList.get(0).getDeliveryRemarksByVendor();
                StringBuilder formattedRemarks = new StringBuilder();
                String[] split = remarks.split("\n");
                if (split.length > 0) {

                    for (int i = 0; i < split.length; i++) {
                        String[] str = split[i].split(" :- ");
                        String date = "";
                        if (str.length > 1) {
                            try {
                                SimpleDateFormat sdfSource = new SimpleDateFormat("MMM dd yyyy hh:mma");
                                Date d = sdfSource.parse(str[0]);
                                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yy hh:mm a");
                                date = sdf.format(d);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            formattedRemarks.append(date);
                            formattedRemarks.append(" :- ");
                            formattedRemarks.append(str[1]);
                            formattedRemarks.append("\n");

                        } else {
                            formattedRemarks.append(str[0]);
                            formattedRemarks.append("\n");
                        }
                    }
                }
                tv_DeliveryRemarks.setText(formattedRemarks);
            } else tv_DeliveryRemarks.setText("-");
            // Shows the download icon unless POAttachment/<stPONUmber>.pdf exists.
            File file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + stPONUmber + ".pdf");
            if (!file.isFile()) {
                imgDownload.setVisibility(View.VISIBLE);
            } else imgDownload.setVisibility(View.GONE);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * The source name is stFilename when set, otherwise the first attachment's FileName. The URL
     * is the PurchaseOrder folder, then stPONUmber, then that name, and the same name becomes the
     * local file. With no filename and no loaded attachments, the lookup throws inside the catch
     * and nothing is downloaded.
     */
    public void download() {
        try {
            if (stFilename.equals(""))
                new DownloadFile().execute("http://files.example/winerp%20data/PurchaseOrder/" + stPONUmber + "/" + purchaseOrderAttachementsList.get(0).getFileName(), purchaseOrderAttachementsList.get(0).getFileName());
            else new DownloadFile().execute("http://files.example/winerp%20data/PurchaseOrder/" + stPONUmber + "/" + stFilename, stFilename);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Background Async Task to download file
     */
    private class DownloadFile extends AsyncTask<String, Void, Void> {

        /**
         * Runs off the main thread. It ensures the POAttachment folder exists (mkdir fails
         * harmlessly if it is already there), creates the empty target file, and then streams the
         * URL into it through downloadFile.
         */
        @Override
        protected Void doInBackground(String... strings) {
            String fileUrl = strings[0];
            String fileName = strings[1];
            String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
            File folder = new File(extStorageDirectory, "POAttachment");
            folder.mkdir();

            File pdfFile = new File(folder, fileName);

            try{
                // If the empty file cannot be created, the download is still attempted, because
                // FileOutputStream creates the file itself when it can.
                pdfFile.createNewFile();
            }catch (IOException e){
                e.printStackTrace();
            }
            downloadFile(fileUrl, pdfFile);
            return null;
        }
    }

    /**
     * Size of the read buffer, 1024 * 1024 = 1,048,576 bytes, so each read takes at most one
     * mebibyte.
     */
    private static final int  MEGABYTE = 1024 * 1024;

    /**
     * The directory parameter is the destination file, not a folder. The stream is copied until
     * read returns -1 at end of stream, and viewFile then runs on the same background thread to
     * try opening the PDF.
     */
    public void downloadFile(String fileUrl, File directory){
        try {
            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            urlConnection.connect();

            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(directory);

            urlConnection.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            while((bufferLength = inputStream.read(buffer)) > 0 ){
                fileOutputStream.write(buffer, 0, bufferLength);
            }
            fileOutputStream.close();
            try {
                viewFile();
            }
            catch (Exception e){
                e.printStackTrace();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            directory.delete();
        } catch (MalformedURLException e) {
            e.printStackTrace();
            directory.delete();
        } catch (IOException e) {
            e.printStackTrace();
            directory.delete();
        }
        catch (Exception e){
            e.getMessage();
            directory.delete();
        }

    }

    /**
     * Opens POAttachment/<stPONUmber>.pdf in an external PDF viewer, building the same content or
     * file URI as the attachment click. If no such file exists, it shows "Not able to view PDF".
     */
    public void viewFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/POAttachment/" + stPONUmber + ".pdf");
            if (file.isFile()) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(PurchaseOrderDetailsActivity.this, getApplicationContext().getPackageName() + ".provider", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                Intent intent;
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(uri, "application/pdf");
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(PurchaseOrderDetailsActivity.this,
                            "No Application available to view PDF",
                            Toast.LENGTH_SHORT).show();
                }
            } else Toast.makeText(PurchaseOrderDetailsActivity.this, "Not able to view PDF", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * One instance per request, since an AsyncTask can run only once. The query is sent in
     * doInBackground and the reply is applied in onPostExecute on the UI thread, where the fields
     * of the activity can be updated.
     */
    class LocalPurchaseDetsilsAsynTask extends AsyncTask<String, Integer, Object> {

        /**
         * Created for every task but shown only for GetPODetails and AcceptPO. onPostExecute
         * closes it if it is showing.
         */
        ProgressDialog pd = null;
        String query;
        enumPODetails enumPODetails;
        /**
         * Used only by SendNotification. It is the index of the optimistic entry in
         * notificationList, and it stays 0 when the two-argument constructor is used.
         */
        int position;

        LocalPurchaseDetsilsAsynTask(enumPODetails enumPODetails, String query) {
            pd = new ProgressDialog(PurchaseOrderDetailsActivity.this);
            this.enumPODetails = enumPODetails;
            this.query = query;
        }
        LocalPurchaseDetsilsAsynTask(enumPODetails enumPODetails, String query ,int position) {
            pd = new ProgressDialog(PurchaseOrderDetailsActivity.this);
            this.enumPODetails = enumPODetails;
            this.query = query;
            this.position = position;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // GetPODetails falls through to AcceptPO on purpose, so both show the progress dialog.
            // The other four requests run without one.
            switch (enumPODetails){
                case GetPODetails:
                case AcceptPO:
                    pd.setMessage("Please wait...");
                    pd.show();
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            // Reads (GetPODetails, GetPOADetails, GetNotification) call GetDataSet and writes
            // (AcceptPO, UpdateDeliveryStatus, SendNotification) call ExecuteSQL. The SOAP action
            // is the WSDL namespace string followed by the method name.
            switch (enumPODetails){
                case GetPODetails:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"GetDataSet", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet", query);
                case AcceptPO:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"ExecuteSQL", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL", query);
                case GetPOADetails:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"GetDataSet", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet", query);
                case GetNotification:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"GetDataSet", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet", query);
                case UpdateDeliveryStatus:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"ExecuteSQL", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL", query);
                case SendNotification:
                    return CallWebservices.CallSQLWebsevice(PurchaseOrderDetailsActivity.this,"ExecuteSQL", getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "ExecuteSQL", query);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object object) {
            super.onPostExecute(object);
            switch (enumPODetails){
                // The dataset sits at property 1 of the reply, and the text "anyType{}" marks an
                // empty result. Otherwise property 0 is the table and each child is a row, read
                // column by column in PurchaseOrderParams order, with missing or empty columns
                // stored as "". A parameter name without a matching enum constant makes valueOf
                // throw IllegalArgumentException, which is caught and leaves the list partly
                // built.
                case GetPODetails:
                    try {
                        if (object != null) {
                            try {
                                // The list is replaced before parsing. An empty result therefore
                                // leaves an empty list and skips rendering, and the labels keep
                                // their earlier values.
                                purchaseOrderList = new ArrayList<>();
                                SoapObject soap = (SoapObject) object;
                                soap = (SoapObject) soap.getProperty(1);
                                if (!soap.toString().equals("anyType{}")) {
                                    soap = (SoapObject) soap.getProperty(0);
                                    for (int i = 0; i < soap.getPropertyCount(); i++) {
                                        SoapObject obj = (SoapObject) soap.getProperty(i);
                                        PurchaseOrder purchaseOrder = new PurchaseOrder();
                                        enumData.enumPurchaseOrder enum_obj;
                                        String ColumnValue = "";
                                        for (int j = 0; j < NetworkUtils.PurchaseOrderParams.length; j++) {
                                            enum_obj = enumData.enumPurchaseOrder.valueOf(NetworkUtils.PurchaseOrderParams[j]);
                                            if (obj.hasProperty(NetworkUtils.PurchaseOrderParams[j])) {
                                                if (obj.getProperty(NetworkUtils.PurchaseOrderParams[j]).toString().equals("anyType{}")) {
                                                    ColumnValue = "";
                                                    setPurchaseOrder(enum_obj, purchaseOrder, ColumnValue);
                                                } else {
                                                    ColumnValue = obj.getProperty(NetworkUtils.PurchaseOrderParams[j]).toString();
                                                    setPurchaseOrder(enum_obj, purchaseOrder, ColumnValue);
                                                }
                                            } else {
                                                ColumnValue = "";
                                                setPurchaseOrder(enum_obj, purchaseOrder, ColumnValue);
                                            }
                                        }
                                        purchaseOrderList.add(purchaseOrder);
                                    }
                                }
                                if (purchaseOrderList.size() > 0) {
                                    setPurchaseData();
                                }
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    catch (Exception e){

                    }
                    break;
                // ExecuteSQL replies with the text "true" on success. A null reply, meaning the
                // call itself failed, shows nothing at all.
                case AcceptPO:
                    if (object != null) {
                        try {
                            if (object.toString().equalsIgnoreCase("true")) {
                                NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Data successfully updated.");
                                // Reloading makes setPurchaseData pick up the new acceptance data
                                // and switch the button states.
                                getPurchaseOrderData();
                                getPurchaseOrderAttachements();
                            } else
                                NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Failed to update record.");
                        } catch (Exception e) {

                        }
                    }
                    break;
                // Parses the attachment rows in the same dataset shape. When any exist it calls
                // setPurchaseData again, which renders from purchaseOrderList and fails inside its
                // own catch if the details have not arrived.
                case GetPOADetails:
                    if (object != null) {
                        try {
                            purchaseOrderAttachementsList = new ArrayList<>();
                            SoapObject soap = (SoapObject) object;
                            soap = (SoapObject) soap.getProperty(1);
                            if (!soap.toString().equals("anyType{}")) {
                                soap = (SoapObject) soap.getProperty(0);
                                for (int i = 0; i < soap.getPropertyCount(); i++) {
                                    SoapObject obj = (SoapObject) soap.getProperty(i);
                                    PurchaseOrderAttachements purchaseOrderAttachements = new PurchaseOrderAttachements();
                                    enumData.enumPurchaseOrderAttachements enum_obj;
                                    String ColumnValue = "";
                                    for (int j = 0; j < NetworkUtils.PurchaseOrderAttachementsParams.length; j++) {
                                        enum_obj = enumData.enumPurchaseOrderAttachements.valueOf(NetworkUtils.PurchaseOrderAttachementsParams[j]);
                                        if (obj.hasProperty(NetworkUtils.PurchaseOrderAttachementsParams[j])) {
                                            if (obj.getProperty(NetworkUtils.PurchaseOrderAttachementsParams[j]).toString().equals("anyType{}")) {
                                                ColumnValue = "";
                                                setPurchaseOrderAttachements(enum_obj, purchaseOrderAttachements, ColumnValue);
                                            } else {
                                                ColumnValue = obj.getProperty(NetworkUtils.PurchaseOrderAttachementsParams[j]).toString();
                                                setPurchaseOrderAttachements(enum_obj, purchaseOrderAttachements, ColumnValue);
                                            }
                                        } else {
                                            ColumnValue = "";
                                            setPurchaseOrderAttachements(enum_obj, purchaseOrderAttachements, ColumnValue);
                                        }
                                    }
                                    purchaseOrderAttachementsList.add(purchaseOrderAttachements);
                                }
                            }
                            if (purchaseOrderAttachementsList.size() > 0) {
                                setPurchaseData();
                            }
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (Exception e) {

                        }
                    }
                    break;
                // Rebuilds the list and a new adapter from the server rows, dropping any locally
                // appended entries, and then scrolls to the last row, which is the newest because
                // the query sorts by NotificationDate.
                case GetNotification:
                    try{
                    if (object != null) {
                        notificationList = new ArrayList<>();
                        SoapObject soap = (SoapObject) object;
                        soap = (SoapObject) soap.getProperty(1);
                        if (!soap.toString().equals("anyType{}")) {
                            soap = (SoapObject) soap.getProperty(0);
                            for (int i = 0; i < soap.getPropertyCount(); i++) {
                                SoapObject obj = (SoapObject) soap.getProperty(i);
                                Notification notification = new Notification();
                                enumData.enumNotification enum_obj;
                                String ColumnValue = "";
                                for (int j = 0; j < NetworkUtils.NotificationParams.length; j++) {
                                    enum_obj = enumData.enumNotification.valueOf(NetworkUtils.NotificationParams[j]);
                                    if (obj.hasProperty(NetworkUtils.NotificationParams[j])) {
                                        if (obj.getProperty(NetworkUtils.NotificationParams[j]).toString().equals("anyType{}")) {
                                            ColumnValue = "";
                                            setNotificationListData(enum_obj, notification, ColumnValue);
                                        } else {
                                            ColumnValue = obj.getProperty(NetworkUtils.NotificationParams[j]).toString();
                                            setNotificationListData(enum_obj, notification, ColumnValue);
                                        }
                                    } else {
                                        ColumnValue = "";
                                        setNotificationListData(enum_obj, notification, ColumnValue);
                                    }
                                }
                                notificationList.add(notification);
                            }
                        }
                        notificationAdapter = new NotificationAdapter(PurchaseOrderDetailsActivity.this, notificationList);
                        notifyListView.setAdapter(notificationAdapter);
                        notificationAdapter.notifyDataSetChanged();
                        if (notificationList.size() > 0) {
                            notifyListView.setSelection(notificationAdapter.getCount() - 1);
                        }
                    }
                }
                catch (Exception e){

                }
                    break;
                // On success the dialog is closed before the reload, so the refreshed labels are
                // visible behind it at once.
                case UpdateDeliveryStatus:
                    if (object != null) {
                        try {
                            if (object.toString().equalsIgnoreCase("true")) {
                                try {
                                    UpdateDeliveryStatusDialog.dismiss();
                                    UpdateDeliveryStatusDialog.cancel();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Status updated successfully.");
                                getPurchaseOrderData();
                                getPurchaseOrderAttachements();
                            } else
                                NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Failed to update record.");
                        } catch (Exception e) {

                        }
                    }
                    break;
                // There is no null check here. A null reply makes toString throw, the catch logs
                // it, and the entry keeps its un-uploaded state. "true" marks the entry uploaded;
                // any other text removes it at the stored index and shows a toast.
                case SendNotification:
                    try {
                        if (object.toString().equalsIgnoreCase("true")) {
                            notificationList.get(position).setIsMesgUpload("Y");
                            notificationAdapter.notifyDataSetChanged();
                        } else {
                            notificationList.remove(position);
                            notificationAdapter.notifyDataSetChanged();
                            NetworkUtils.showToast(PurchaseOrderDetailsActivity.this, "Failed to send message");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
            }

            // Runs for every request kind. Only the two kinds that showed the dialog will find it
            // showing.
            try {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                    pd.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies one column value into the matching attachment field. An enum value without a case
     * here is ignored.
     */
    private void setPurchaseOrderAttachements(enumData.enumPurchaseOrderAttachements valuesenum, PurchaseOrderAttachements poAttachements, String sValue) {

        switch (valuesenum) {

            case AttachementsID:
                poAttachements.setAttachementsID(sValue);
                break;
            case AttachementType:
                poAttachements.setAttachementType(sValue);
                break;
            case RefDocumentID:
                poAttachements.setRefDocumentID(sValue);
                break;
            case SrNo:
                poAttachements.setSrNo(sValue);
                break;
            case FileName:
                poAttachements.setFileName(sValue);
                break;
            case FilePath:
                poAttachements.setFilePath(sValue);
                break;
            case Sensitivity:
                poAttachements.setSensitivity(sValue);
                break;
            case AttachedBy:
                poAttachements.setAttachedBy(sValue);
                break;
            case AttachedOn:
                poAttachements.setAttachedOn(sValue);
                break;
            case CancelledByID:
                poAttachements.setCancelledByID(sValue);
                break;
            case CancelledOn:
                poAttachements.setCancelledOn(sValue);
                break;
        }
    }

    /**
     * Copies one column value into the matching order field. Remarks receives the header's
     * PO.Remarks, because the query returns the detail remarks under the alias Expr1, which has no
     * case here.
     */
    private void setPurchaseOrder(enumData.enumPurchaseOrder valuesenum, PurchaseOrder purchaseorder, String sValue) {
        switch (valuesenum) {
            case PurchaseOrderID:
                purchaseorder.setPurchaseOrderID(sValue);
                break;
            case Filename:
                purchaseorder.setFilename(sValue);
                break;
            case PurchaseOrderNo:
                purchaseorder.setPurchaseOrderNo(sValue);
                break;
            case PurchaseOrderDate:
                purchaseorder.setPurchaseOrderDate(sValue);
                break;
            case PurchaseOrderType:
                purchaseorder.setPurchaseOrderType(sValue);
                break;
            case PurchaseReqID:
                purchaseorder.setPurchaseReqID(sValue);
                break;
            case JobOrderID:
                purchaseorder.setJobOrderID(sValue);
                break;
            case SupplierID:
                purchaseorder.setSupplierID(sValue);
                break;
            case Address:
                purchaseorder.setAddress(sValue);
                break;
            case DeliveryAt:
                purchaseorder.setDeliveryAt(sValue);
                break;
            case TotalAmount:
                purchaseorder.setTotalAmount(sValue);
                break;
            case PurchaseOrderDtlsID:
                purchaseorder.setPurchaseOrderDtlsID(sValue);
                break;
            case JobOrderComponentsID:
                purchaseorder.setJobOrderComponentsID(sValue);
                break;
            case JobOrderComponentsProcessID:
                purchaseorder.setJobOrderComponentsProcessID(sValue);
                break;
            case Seq:
                purchaseorder.setSeq(sValue);
                break;
            case BoughtOutType:
                purchaseorder.setBoughtOutType(sValue);
                break;
            case BoughtOutSubType:
                purchaseorder.setBoughtOutSubType(sValue);
                break;
            case BoughtOutCode:
                purchaseorder.setBoughtOutCode(sValue);
                break;
            case BoughtOutName:
                purchaseorder.setBoughtOutName(sValue);
                break;
            case UnitCode:
                purchaseorder.setUnitCode(sValue);
                break;
            case SupplierCode:
                purchaseorder.setSupplierCode(sValue);
                break;
            case Remarks:
                purchaseorder.setRemarks(sValue);
                break;
            case Quantity:
                purchaseorder.setQuantity(sValue);
                break;
            case TotalOkQty:
                purchaseorder.setTotalOkQty(sValue);
                break;
            case Rate:
                purchaseorder.setRate(sValue);
                break;
            case Amount:
                purchaseorder.setAmount(sValue);
                break;
            case Discount:
                purchaseorder.setDiscount(sValue);
                break;
            case ExpectedOn:
                purchaseorder.setExpectedOn(sValue);
                break;
            case DeliveryDate:
                purchaseorder.setDeliveryDate(sValue);
                break;
            case Revision:
                purchaseorder.setRevision(sValue);
                break;
            case DrawingNo:
                purchaseorder.setDrawingNo(sValue);
                break;
            case Status:
                purchaseorder.setStatus(sValue);
                break;
            case JobOrderNo:
                purchaseorder.setJobOrderNo(sValue);
                break;
            case PoAccepetedByID:
                purchaseorder.setPoAccepetedByID(sValue);
                break;
            case PoAcceptedOn:
                purchaseorder.setPoAcceptedOn(sValue);
                break;
            case DeliveryStatusByVendor:
                purchaseorder.setDeliveryStatusByVendor(sValue);
                break;
            case DeliveryRemarksByVendor:
                purchaseorder.setDeliveryRemarksByVendor(sValue);
                break;
            case DeliveryStatusUpdatedOn:
                purchaseorder.setDeliveryStatusUpdatedOn(sValue);
                break;
            case MessageCount:
                purchaseorder.setMessageCount(sValue);
                break;
            case TotalPOQty:
                purchaseorder.setTotalPOQty(sValue);
                break;
            case Priority:
                purchaseorder.setPriority(sValue);
                break;

        }
    }

    /**
     * Copies one column value into the matching message field. The NotificationID case also sets
     * IsMesgUpload to "Y", so every message loaded from the server counts as uploaded, while
     * locally sent ones get that flag only from a successful SendNotification reply.
     */
    private void setNotificationListData(enumData.enumNotification valuesEnum, Notification notification, String Values) {
        switch (valuesEnum) {
            case NotificationID:
                notification.setNotificationID(Values);
                notification.setIsMesgUpload("Y");
                break;
            case JobOrderComponentsID:
                notification.setJobOrderComponentsID(Values);
                break;
            case NotificationDate:
                notification.setNotificationDate(Values);
                break;

            case NotifcationFrom:
                notification.setNotifcationFrom(Values);
                break;

            case SupplierID:
                notification.setSupplierID(Values);
                break;

            case RefType:
                notification.setRefType(Values);
                break;

            case ReferanceID:
                notification.setReferanceID(Values);
                break;

            case Message:
                notification.setMessage(Values);
                break;
            case UserID:
                notification.setUserID(Values);
                break;
            case ReadStatus:
                notification.setReadStatus(Values);
                break;
            case ReadByID:
                notification.setReadByID(Values);
                break;
            case ReadOn:
                notification.setReadOn(Values);
                break;
            // The JobOrderNo column from the join with JobOrder is stored as the message's
            // JONumber.
            case JobOrderNo:
                notification.setJONumber(Values);
                break;
        }
    }
}
