/*
 * Shows a list of purchase orders as rows and lets a supplier update an order's delivery date.
 * getView builds each row: it puts ": " before every value and shows "-" when a value is null or
 * empty, reformats date strings, loads a drawing image with Picasso, and opens
 * PurchaseOrderDetailsActivity when the row is tapped. The delivery-date path starts in
 * showUpdateDeliveryDateDialog, which builds an SQL update from a picked date and remarks and
 * hands it to LocalPurchaseOrderAsynTask. That task runs the ExecuteSQL web service off the main
 * thread. On a "true" reply it closes the dialog kept in UpdatePODeliveryDialog and loads a fresh
 * fragment chosen by the FargFrom string passed to the constructor.
 */
package com.lanritix.winerpconnect.Adapter;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Activity.PurchaseOrderDetailsActivity;
import com.lanritix.winerpconnect.Fragment.CompletedPOListFragment;
import com.lanritix.winerpconnect.Fragment.NotificationListFragment;
import com.lanritix.winerpconnect.Fragment.PurchaseOrderFragment;
import com.lanritix.winerpconnect.Model.PurchaseOrder;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.R;
import com.squareup.picasso.Picasso;
import com.zolad.zoominimageview.ZoomInImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchaseOrderAdapter extends BaseAdapter {

    /**
     * Listener built by the OnClickListener(EditText) method; nothing in this class attaches it to
     * a picker.
     */
    DatePickerDialog.OnDateSetListener POExpectedDate;
    List<PurchaseOrder> PurchaseOrderList;
    /**
     * Set by showUpdateDeliveryDateDialog and closed later by the task's onPostExecute, so the
     * dialog must be built before an update task finishes.
     */
    AlertDialog UpdatePODeliveryDialog;
    Context context;
    /**
     * Compared with "CompletedPO", "PendingPO" and "NotificationPO". If it is null, getView's
     * check throws inside its try block and the success switch throws inside onPostExecute's
     * catch-all.
     */
    String FargFrom;
    ZoomInImageView drawingimage;
    private final FragmentManager fragmentManager;


    public PurchaseOrderAdapter(Context context, FragmentManager fragmentManager, List<PurchaseOrder> PurchaseOrderList,String fargFrom) {
        super();
        this.context = context;
        this.PurchaseOrderList = PurchaseOrderList;
        this.fragmentManager = fragmentManager;
        this.FargFrom = fargFrom;
    }

    @Override
    public int getCount() {
        return PurchaseOrderList.size();
    }

    @Override
    public Object getItem(int index) {
        // Returns no item; code that needs the order reads PurchaseOrderList by position, as
        // getView does.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View rowView, ViewGroup parent) {

        try {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent drops the root's layout params; the InflateParams lint
            // warning is suppressed for this.
            rowView = inflater.inflate(R.layout.adt_purchaseorder, null);
        } catch (Exception e) {
            e.printStackTrace();
            return rowView;
        }

        TextView PONo, PODate, DrawingNo, Reversion, JoborderNo, POQty, OkQty,
                Rate, Status, Priority, CompletedDate,tv_ExpectedOn,
                txtMessageCount, DeliveryStatus,txtUpdateExpectedDate;


        ZoomInImageView drawingimage;
        try {
            PONo=rowView.findViewById(R.id.txtPurchaseOrderNo);
            PODate = rowView.findViewById(R.id.tv_PODate);
            tv_ExpectedOn = rowView.findViewById(R.id.tv_ExpectedOn);
            DrawingNo = rowView.findViewById(R.id.txtDrawingNO);
            Reversion = rowView.findViewById(R.id.txtRevesionNo);
            JoborderNo = rowView.findViewById(R.id.txtJobOrderNO);
            POQty = rowView.findViewById(R.id.txtQty);
            OkQty = rowView.findViewById(R.id.txtOkQty);
            Rate =  rowView.findViewById(R.id.txtRate);
            Status =  rowView.findViewById(R.id.txtStatus);
            Priority =    rowView.findViewById(R.id.txtPriority);
            CompletedDate =rowView.findViewById(R.id.txtCompletedDate);
            txtMessageCount = rowView.findViewById(R.id.txtMsgCount);
            txtUpdateExpectedDate = rowView.findViewById(R.id.txtUpdateExpectedDate);
            DeliveryStatus = rowView.findViewById(R.id.txtDeliveryStatus);
            drawingimage = rowView.findViewById(R.id.drawingimage);

        } catch (Exception e) {
            e.printStackTrace();
            return rowView;
        }

        try
        {

            // Each field follows the same rule: a non-empty value is shown as ": value", and a
            // null or empty value is shown as ": -".
            if (PurchaseOrderList.get(position).getPurchaseOrderNo() != null && !PurchaseOrderList.get(position).getPurchaseOrderNo().equalsIgnoreCase("")) {
                PONo.setText(": " + PurchaseOrderList.get(position).getPurchaseOrderNo());
            } else {
                PONo.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getPurchaseOrderDate() != null && !PurchaseOrderList.get(position).getPurchaseOrderDate().equalsIgnoreCase("")) {
                String strOrdrDate = PurchaseOrderList.get(position).getPurchaseOrderDate();
                // Parses an eight-digit year-month-day string and writes it as day/short month
                // name/year with a trailing space. If parsing fails, formattedDate stays null and
                // the label reads ": null".
                SimpleDateFormat inSDF = new SimpleDateFormat("yyyyMMdd");
                SimpleDateFormat outSDF = new SimpleDateFormat("dd/MMM/yyyy ");
                Date date = null;
                String formattedDate = null;
                try {
                    date = inSDF.parse(strOrdrDate);
                    formattedDate = outSDF.format(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                PODate.setText(": " + formattedDate);
            } else {
                PODate.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getDrawingNo() != null && !PurchaseOrderList.get(position).getDrawingNo().equalsIgnoreCase("")) {
                DrawingNo.setText(": " + PurchaseOrderList.get(position).getDrawingNo());
            } else {
                DrawingNo.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getDrawingNo() != null && !PurchaseOrderList.get(position).getDrawingNo().equalsIgnoreCase("")) {
                // The image address is the drawing number followed by "_1.JPEG" under a fixed
                // server folder; Picasso loads it into the view in the background.
                String srtUrl = "http://erp-files.example/Data/Component/" + PurchaseOrderList.get(position).getDrawingNo() + "_1.JPEG";
                Picasso.get().load(srtUrl).into(drawingimage);

            } else {
                // Rows with no drawing number hide the image instead of leaving an empty box.
                drawingimage.setVisibility(View.GONE);
            }

            if (PurchaseOrderList.get(position).getRevision() != null && !PurchaseOrderList.get(position).getRevision().equalsIgnoreCase("")) {
                Reversion.setText(": " + PurchaseOrderList.get(position).getRevision());
            } else {
                Reversion.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getJobOrderNo() != null && !PurchaseOrderList.get(position).getJobOrderNo().equalsIgnoreCase("")) {
                JoborderNo.setText(": " + PurchaseOrderList.get(position).getJobOrderNo());
            } else {
                JoborderNo.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getTotalPOQty() != null && !PurchaseOrderList.get(position).getTotalPOQty().equalsIgnoreCase("")) {
                // Quantities get a " Nos" suffix; the text is shown as received, with no number
                // parsing.
                POQty.setText(": " + PurchaseOrderList.get(position).getTotalPOQty() + " Nos");
            } else {
                POQty.setText(": " + "-");
            }
            if (PurchaseOrderList.get(position).getTotalOkQty() != null && !PurchaseOrderList.get(position).getTotalOkQty().equalsIgnoreCase("")) {
                OkQty.setText(": " + PurchaseOrderList.get(position).getTotalOkQty() + " Nos");
            } else {
                OkQty.setText(": " + "-");
            }
            if (PurchaseOrderList.get(position).getRate() != null && !PurchaseOrderList.get(position).getRate().equalsIgnoreCase("")) {
                Rate.setText(": \u20b9 " + PurchaseOrderList.get(position).getRate());
            } else {
                Rate.setText(": " + "-");
            }
            if (PurchaseOrderList.get(position).getStatus() != null && !PurchaseOrderList.get(position).getStatus().equalsIgnoreCase("")) {
                Status.setText(": " + PurchaseOrderList.get(position).getStatus());
                // The match is exact and case-sensitive, although the empty check above ignores
                // case. Any status other than the three listed keeps the layout's default colour.
                switch (PurchaseOrderList.get(position).getStatus())
                {
                    case "New":
                        Status.setTextColor(context.getResources().getColor(R.color.coral));
                        break;
                    case "InProcess":
                        Status.setTextColor(context.getResources().getColor(R.color.bluecolor));
                        break;
                    case "Submitted":
                        Status.setTextColor(context.getResources().getColor(R.color.DarkGreen));
                        break;
                    default:
                        break;
                }

            } else {
                Status.setText(": " + "-");
            }

            if (PurchaseOrderList.get(position).getPriority() != null && !PurchaseOrderList.get(position).getPriority().equalsIgnoreCase("")) {
                Priority.setText(": " + PurchaseOrderList.get(position).getPriority());
            } else {
                Priority.setText(": " + "-");
            }
            if (PurchaseOrderList.get(position).getDeliveryDate()!= null && !PurchaseOrderList.get(position).getDeliveryDate().equalsIgnoreCase("")) {
                String strSubmittedDate = PurchaseOrderList.get(position).getDeliveryDate();
                // Expects a timestamp with a literal T and a numeric zone offset, shown as a date
                // only. If parsing fails, Date stays "" and the label shows just ": ".
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy ");
                Date myDate = null;
                String Date = "";
                try {
                    myDate = timeFormat.parse(strSubmittedDate);
                    Date = dateFormat.format(myDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                CompletedDate.setText(": " + Date);
            } else {
                CompletedDate.setText(": " + "-");
            }
            if (PurchaseOrderList.get(position).getExpectedOn()!= null && !PurchaseOrderList.get(position).getExpectedOn().equalsIgnoreCase("")) {
                String strExpectedOn= PurchaseOrderList.get(position).getExpectedOn();
                SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MMM/yyyy ");
                Date myDate = null;
                String Date = "";
                try {
                    myDate = timeFormat.parse(strExpectedOn);
                    Date = dateFormat.format(myDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                tv_ExpectedOn.setText(": " + Date);
            } else {
                tv_ExpectedOn.setText(": " + "-");
            }

            // Unlike the other fields, the delivery status gets no ": " prefix.
            if (PurchaseOrderList.get(position).getDeliveryStatusByVendor() != null && !PurchaseOrderList.get(position).getDeliveryStatusByVendor().equalsIgnoreCase("")) {
                DeliveryStatus.setText(PurchaseOrderList.get(position).getDeliveryStatusByVendor());
            } else {
                DeliveryStatus.setText("-");
            }

            if (PurchaseOrderList.get(position).getMessageCount() != null && !PurchaseOrderList.get(position).getMessageCount().equalsIgnoreCase("")) {
                txtMessageCount.setText(": " + PurchaseOrderList.get(position).getMessageCount());
            } else {
                txtMessageCount.setText(": " + "-");
            }
            if (FargFrom.equalsIgnoreCase("CompletedPO"))
            {
                txtUpdateExpectedDate.setVisibility(View.GONE);

            }else
            {
                txtUpdateExpectedDate.setVisibility(View.VISIBLE);
            }
            txtUpdateExpectedDate.setVisibility(View.GONE);
            txtUpdateExpectedDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        } catch (Exception e) {
            // An exception here skips the rest of the binding, leaving those views at their layout
            // defaults. The row is still returned, and the click handler below is still attached.
            e.printStackTrace();
        }
        try{
            // The list is read when the row is tapped, not when it is bound, so the extras come
            // from whatever order is at this position by then.
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The details screen receives the order ID and drawing number under the keys
                    // "PurchaseOrderID" and "DrawingNo".
                    Intent intent = new Intent(context, PurchaseOrderDetailsActivity.class);
                    intent.putExtra("PurchaseOrderID", PurchaseOrderList.get(position).getPurchaseOrderID());
                    intent.putExtra("DrawingNo", PurchaseOrderList.get(position).getDrawingNo());
                    context.startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rowView;
    }
    /**
     * Builds and shows the delivery-date dialog for one order line. It is stored in a field so the
     * update task can close it after a successful save.
     */
    private void showUpdateDeliveryDateDialog(String PurchaseOrderDtlsID)
    {
        try {
            UpdatePODeliveryDialog = new android.support.v7.app.AlertDialog.Builder(context).create();
            LayoutInflater factory = LayoutInflater.from(context);
            final View dialogView = factory.inflate(R.layout.dia_updatepodeliverydate, null);
            final EditText edt_PODeliveryDate =  dialogView.findViewById(R.id.edt_PODeliveryDate);
            final EditText edt_DeliveryRemarks =  dialogView.findViewById(R.id.edt_DeliveryRemarks);
            final ImageButton btn_close =  dialogView.findViewById(R.id.btnclose);
            final Button txtUpdatePODlvryDate =  dialogView.findViewById(R.id.btn_UpdatePODlvryDate);
            UpdatePODeliveryDialog.setCancelable(true);
            UpdatePODeliveryDialog.setView(dialogView);
            UpdatePODeliveryDialog.show();
            // Let the dialog's text fields receive focus and the soft keyboard
            UpdatePODeliveryDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            edt_PODeliveryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The picker opens on today's date.
                    Calendar cal = Calendar.getInstance();
                    final DatePickerDialog datePickerDialog = new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int myYear, int myMonth, int myDay) {
                            Calendar newDate = Calendar.getInstance();
                            newDate.set(Calendar.YEAR, myYear);
                            newDate.set(Calendar.MONTH, myMonth);
                            newDate.set(Calendar.DAY_OF_MONTH, myDay);
                            // Uses fixed US-English month abbreviations, so the text does not
                            // depend on the device language.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy",Locale.US);
                            edt_PODeliveryDate.setText(sdf.format(newDate.getTime()));
                        }

                    }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
                    // Cancelling the picker clears the field, so an abandoned pick leaves no old
                    // date for the empty check on submit to let through.
                    datePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            edt_PODeliveryDate.setText("");

                        }
                    });

                    // Replaces the default Cancel button. Calling cancel() after dismiss() still
                    // fires the cancel listener above, which clears the date.
                    datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE,"Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                datePickerDialog.dismiss();
                                datePickerDialog.cancel();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    datePickerDialog.show();
                }
            });
            txtUpdatePODlvryDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The update is blocked until a date has been picked.
                    if (edt_PODeliveryDate.getText().toString().equalsIgnoreCase(""))
                    {
                        NetworkUtils.showToast(context,"Please  select delivery date.");
                    }else {
                        String strOrdrDate = edt_PODeliveryDate.getText().toString();
                        SimpleDateFormat inSDF = new SimpleDateFormat("dd/MMM/yyyy");
                        // Turns the picked day into month/day/year followed by a midnight time,
                        // because the picked date has no time part. Midnight appears as 00:00:00
                        // AM, since HH prints hours 00-23 and a adds the AM/PM marker.
                        SimpleDateFormat outSDF = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss a");
                        Date date = null;
                        String formattedDate = null;
                        try {
                            date = inSDF.parse(strOrdrDate);
                            formattedDate=outSDF.format(date);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // Removes single quotes and double dashes from the remarks before quoting
                        // them, and lets the server stamp RemarksUpdatedOn with getdate(). The
                        // WHERE clause matches a single order line by PurchaseOrderDtlsID.
                        String strquery="Update PurchaseOrderDtls set DeliveryDate ='"+formattedDate+"',RemarksBySupplier='"+edt_DeliveryRemarks.getText().toString().replace("'","").replace("--","") +"',RemarksUpdatedOn=getdate() " +
                                "where PurchaseOrderDtlsID='"+PurchaseOrderDtlsID+"'";

                        // Starts the task only when a network connection is available; otherwise a
                        // toast is shown and the dialog stays open.
                        if (NetworkUtils.isNetworkAvailable(context))
                        {
                            new LocalPurchaseOrderAsynTask(enumPOUpdate.UpdateDeliveryDate,strquery).execute();
                        }else {
                            Toast.makeText(context,"No Internet.",Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            });
            btn_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    UpdatePODeliveryDialog.cancel();
                    UpdatePODeliveryDialog.dismiss();
                }
            });
        } catch (Exception e) {
            // Any failure while setting up the dialog is swallowed, which can leave a partly wired
            // dialog on screen.
            e.getMessage();
        }
    }
    /**
     * Single-use background task: each instance runs one query. The progress dialog is created
     * with the adapter's context when the task object is built.
     */
    class LocalPurchaseOrderAsynTask extends AsyncTask<String, Integer, Object> {
        ProgressDialog progressDialog = new ProgressDialog(context);
        enumPOUpdate enumPOUpdate;
        String query;
        LocalPurchaseOrderAsynTask(enumPOUpdate enumPOUpdate,String query) {
            this.enumPOUpdate = enumPOUpdate;
            this.query = query;
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the delivery-date update shows a progress dialog.
            switch (enumPOUpdate) {
                case UpdateDeliveryDate:
                    progressDialog.setMessage("Please wait...");
                    progressDialog.show();
                    break;
            }

        }
        @Override
        protected Object doInBackground(String... uri) {
            switch (enumPOUpdate)
            {
                case UpdateDeliveryDate:
                    // Sends the query to the ExecuteSQL web service method, using the namespace
                    // string resource plus the method name as the action. The reply is passed to
                    // onPostExecute as received.
                    return CallWebservices.CallSQLWebsevice(context, "ExecuteSQL",context.getResources().getString(R.string.WSDL_TARGET_NAMESPACE)+"ExecuteSQL", query);
                default:
                    return null;

            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // The progress dialog is closed before the result is handled, whatever the
                // outcome.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                        progressDialog.cancel();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (enumPOUpdate)
            {
                case UpdateDeliveryDate:
                    try {
                        if (result != null) {
                            // Success means the reply text equals "true", ignoring case; anything
                            // else, including no reply, shows a failure toast.
                            if (result.toString().equalsIgnoreCase("true")) {

                                NetworkUtils.showToast(context,"Delivery date updated successfully.");
                                UpdatePODeliveryDialog.cancel();
                                UpdatePODeliveryDialog.dismiss();
                                Fragment fragment = null;
                                // Reloads the list the user came from by creating a new fragment
                                // for FargFrom. An unrecognised value leaves fragment null, and
                                // the "Error..." toast is shown instead.
                                switch (FargFrom)
                                {
                                    case "PendingPO":
                                        fragment = new PurchaseOrderFragment();
                                        break;
                                    case "CompletedPO":
                                        fragment = new CompletedPOListFragment();
                                        break;
                                    case "NotificationPO":
                                        fragment = new NotificationListFragment();
                                        break;
                                }

                                try {
                                    if (fragment != null) {
                                        // Replaces the content of Main_fragment and adds a
                                        // back-stack entry, so pressing Back returns to the screen
                                        // that was showing before the reload.
                                        fragmentManager.beginTransaction().replace(R.id.Main_fragment, fragment).addToBackStack("").commit();
                                    } else {
                                        NetworkUtils.showToast(context,"Error...");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                NetworkUtils.showToast(context,"Failed to update.");
                            }
                        }else {
                            NetworkUtils.showToast(context,"Failed to update");
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }catch (Exception e) {
                        e.getMessage();
                    }
                    break;
            }
        }
    }

    /**
     * Its only constant selects the branch in each of the task's three callbacks.
     */
    enum enumPOUpdate {
        UpdateDeliveryDate;
    }

    /**
     * Opens the same date picker as the dialog's field, but with the default Cancel button;
     * cancelling still clears the field.
     */
    private void selectDlivryDate(final EditText edt_PODeliveryDate)
    {
        Calendar cal = Calendar.getInstance();
        final DatePickerDialog dpd = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int myYear, int myMonth, int myDay) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(Calendar.YEAR, myYear);
                newDate.set(Calendar.MONTH, myMonth);
                newDate.set(Calendar.DAY_OF_MONTH, myDay);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy",Locale.US);
                edt_PODeliveryDate.setText(sdf.format(newDate.getTime()));
            }

        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_PODeliveryDate.setText("");

            }
        });

        dpd.show();
    }

    /**
     * Only builds the listener and stores it in POExpectedDate. It shows no picker, so a caller
     * must pass POExpectedDate to a DatePickerDialog before any date is written into
     * PODeliveryDate.
     */
    void OnClickListener(final EditText PODeliveryDate)
    {
        POExpectedDate =new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy",Locale.US);
                PODeliveryDate.setText(sdf.format(cal.getTime()));
            }
        };
    }
}
