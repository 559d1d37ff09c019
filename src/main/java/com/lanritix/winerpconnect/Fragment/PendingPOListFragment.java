/*
 * Shows the logged-in supplier's purchase orders that still have quantity outstanding. The list
 * can be filtered by an order-date range, and optionally by PO number and drawing number. The from
 * and to dates live in the static Globle.pOPPOFromDate and Globle.pOPPOToDate, which the date
 * pickers, their cancel handlers and getPurchaseOrderList all read and write, so the chosen range
 * outlives this fragment instance. getPurchaseOrderList runs on every resume and on each valid
 * search tap. It builds an sp_executesql statement and hands it to PurchaseOrderLocalAsync, which
 * calls the GetDataSet web service off the main thread and turns the returned dataset rows into
 * PurchaseOrder objects for the list adapter.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Adapter.PurchaseOrderAdapter;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.PurchaseOrder;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.ksoap2.serialization.SoapObject;

/**
 * Handles clicks on the date fields and the search button itself. The two date-set listeners are
 * fields because OnClickListener() builds them once and every picker opened later reuses them.
 */
public class PendingPOListFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new list on each non-null response, and that list is handed straight to the
     * adapter.
     */
    List<PurchaseOrder> PurchaseOrderList;
    /**
     * Opened from the LoginDtls preferences in onCreateView; only its AccountID entry is read, as
     * the supplier filter, with null if it is absent.
     */
    SharedPreferences sharedPreferences;
    ListView ListViewPurchaseOrder;
    EditText edt_PPOFromDate, edt_PPOToDate, edt_Pono1,edt_Drawingno1;
    ImageButton searchPPOButton;
    private FragmentManager fragmentManager;
    /**
     * Assigned by OnClickListener(); selectFromDate and selectToDate pass whatever these hold at
     * the time, so they must be assigned before a picker opens.
     */
    DatePickerDialog.OnDateSetListener DailyDateSetListener;
    DatePickerDialog.OnDateSetListener DailyDateSetListener1;


    public PendingPOListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so coming back to this screen refreshes the
        // list. Resume follows onCreateView, so the views written here already exist.
        getPurchaseOrderList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pending_polist, container, false);

        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        ListViewPurchaseOrder = (ListView) view.findViewById(R.id.ListViewPurchaseOrder);
        fragmentManager = getActivity().getSupportFragmentManager();

        edt_PPOFromDate = (EditText) view.findViewById(R.id.edt_PPOFromDate);
        edt_PPOToDate = (EditText) view.findViewById(R.id.edt_PPOToDate);
        searchPPOButton = (ImageButton) view.findViewById(R.id.searchPPOButton);
        edt_Pono1 = (EditText)view.findViewById(R.id.edt_Pono1);
        edt_Drawingno1 = (EditText)view.findViewById(R.id.edt_Drawingno1);

        searchPPOButton.setOnClickListener(this);
        edt_PPOFromDate.setOnClickListener(this);
        edt_PPOToDate.setOnClickListener(this);
        // These two fields also send clicks here, but onClick has no case for their ids, so their
        // clicks fall through the switch and do nothing.
        edt_Pono1.setOnClickListener(this);
        edt_Drawingno1.setOnClickListener(this);
        // Must run before any date field can be tapped, since it assigns the listener fields the
        // pickers are created with.
        OnClickListener();
        return view;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.edt_PPOFromDate:
                try {
                    selectFromDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edt_PPOToDate:
                try {
                    selectToDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.searchPPOButton:
                try {

                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Requires both dates or neither: a from date without a to date, or the
                        // reverse, stops here with a prompt and no reload.
                        if (!edt_PPOFromDate.getText().toString().equals("")) {
                            if (edt_PPOToDate.getText().toString().equals("")) {
                                Toast.makeText(getActivity(), "Please select To date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (!edt_PPOToDate.getText().toString().equals("")) {
                            if (edt_PPOFromDate.getText().toString().equals("")) {
                                Toast.makeText(getActivity(), "Please select From date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                        // The query reads its dates from the Globle values, not from these text
                        // fields.
                        getPurchaseOrderList();
                    } else {
                        Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    void selectFromDate() {

        // The picker always opens on today, not on the date already shown in the field.
        final Calendar c = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                DailyDateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

                // Clearing the shared from date means a later load drops the date filter, or falls
                // back to the current month if the to date is empty too.
                edt_PPOFromDate.setText("");
                Globle.pOPPOFromDate = "";
            }
        });
        dpd.show();
    }


    void selectToDate() {

        final Calendar c = Calendar.getInstance();

        DatePickerDialog dpd = new DatePickerDialog(getActivity(),
                DailyDateSetListener1, c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));

        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {

                edt_PPOToDate.setText("");
                Globle.pOPPOToDate = "";

            }
        });
        dpd.show();
    }

    /**
     * Builds the two date-set listeners and registers no click listener. Each listener writes the
     * picked date into its field and into the matching Globle value, in the same dd/MMM/yyyy form
     * getPurchaseOrderList uses for its defaults.
     */
    void OnClickListener() {

        DailyDateSetListener = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The picker's month is zero-based like Calendar.MONTH, so it is set unchanged;
                // the time of day stays at the current moment but is never formatted.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Locale.US keeps the month abbreviation in English whatever the device language,
                // so the date text sent in the query does not depend on the locale.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                edt_PPOFromDate.setText(sdf.format(cal.getTime()));
                Globle.pOPPOFromDate = sdf.format(cal.getTime());
            }
        };

        DailyDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, monthOfYear);
                cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                edt_PPOToDate.setText(sdf.format(cal.getTime()));
                Globle.pOPPOToDate = sdf.format(cal.getTime());

            }
        };
    }

    /**
     * Builds the pending-order query from the shared dates and the two search fields, then starts
     * one background fetch per call; when offline it only shows a toast.
     */
    public void getPurchaseOrderList() {

        // The range is defaulted only when both shared dates are empty: first day of the current
        // month up to today. On the 17th of a month, endDate captures the current moment first,
        // then the same Calendar is moved back to day 1 for the start, giving the 1st to the 17th.
        if (Globle.pOPPOFromDate.equals("") &&
                Globle.pOPPOToDate.equals("")) {
            Calendar calendarEndDate = Calendar.getInstance();
            Date endDate = calendarEndDate.getTime();
            calendarEndDate.set(Calendar.DAY_OF_MONTH, calendarEndDate.getActualMinimum(Calendar.DAY_OF_MONTH));

            Date startingDateOfCurrentMonth = calendarEndDate.getTime();

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
            Globle.pOPPOFromDate = sdf.format(startingDateOfCurrentMonth);
            Globle.pOPPOToDate = sdf.format(endDate);

        }
        // Writing the Globle values back makes the fields show the range actually queried,
        // including one just defaulted.
        edt_PPOFromDate.setText(Globle.pOPPOFromDate);
        edt_PPOToDate.setText(Globle.pOPPOToDate);
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // Everything up to the quote after DESC is statement text inside the N'...'
                // literal, so any SQL added to it must contain no single quote. CONVERT style 112
                // returns the order date as yyyymmdd, and the Expr1 and RecdQty aliases give the
                // column names the parser looks up.
                String Query = "exec sp_executesql N' SELECT        PurchaseOrderID, Supplier, DrawingNo, PurchaseOrderNo, " +
                        "CONVERT(varchar,vVendorAppPOSummery.PurchaseOrderDate, 112) AS PurchaseOrderDate, SupplierID" +
                        ", AccountSubType, ComponentCode, Revision, Status, Rate, DeliveryDate, " +
                        "DeliveryStatusByVendor, Expr1 as [TotalPOQty], RecdQty as [TotalOkQty],Priority  " +
                        "FROM  vVendorAppPOSummery " +
                        " where (vVendorAppPOSummery.SupplierID = @supplierID)  ";
                // The date clause is added only when both dates are non-empty. The PO and drawing
                // number clauses sit inside this block, so they are added only together with a
                // date range.
                if (!Globle.pOPPOFromDate.equals("") && !Globle.pOPPOToDate.equals("")) {
                    Query = Query + " AND  (vVendorAppPOSummery.PurchaseOrderDate BETWEEN CONVERT(DATETIME, @fromDate, 102)" +
                            " AND CONVERT(DATETIME, @toDate, 102)) ";


                // typed search text goes in as a parameter
                if(!edt_Pono1.getText().toString().isEmpty()
                        && edt_Pono1.getText().toString().trim().length() > 0) {
                    // PO number alone, or with a drawing number, adds its clauses here; the else
                    // branch covers a drawing number alone. Each clause appears at most once, and
                    // whitespace-only input adds none because of the trimmed length checks.
                    Query = Query + "AND vVendorAppPOSummery.PurchaseOrderNo LIKE @poNo ";

                    if(!edt_Drawingno1.getText().toString().isEmpty()
                            && edt_Drawingno1.getText().toString().trim().length() > 0) {
                        Query = Query + "AND vVendorAppPOSummery.DrawingNo LIKE @drawingNo ";
                    }
                }
                else   if(!edt_Drawingno1.getText().toString().isEmpty()
                        && edt_Drawingno1.getText().toString().trim().length() > 0) {
                    Query = Query + "AND vVendorAppPOSummery.DrawingNo LIKE @drawingNo ";
                }


                }
                // Keeps only rows whose ordered total differs from the received total, with a null
                // received quantity counted as zero, so an order with nothing received still
                // shows. All five parameters are always declared and passed, even those no clause
                // uses. The from date gets 00:00:00 and the to date 23:59:59 so the whole last day
                // is included, meaning equal dates cover that one full day. Search text is wrapped
                // in % to match anywhere in the value.
                Query += "  and Expr1 <> ISnull(RecdQty,0)  " +
                        "ORDER BY vVendorAppPOSummery.PurchaseOrderNo DESC '" +
                        ", N'@supplierID nvarchar(50), @fromDate nvarchar(50), @toDate nvarchar(50), @poNo nvarchar(max), @drawingNo nvarchar(max)'" +
                        ", @supplierID = " + NetworkUtils.sqlText(sharedPreferences.getString("AccountID", null)) +
                        ", @fromDate = " + NetworkUtils.sqlText(Globle.pOPPOFromDate + " 00:00:00") +
                        ", @toDate = " + NetworkUtils.sqlText(Globle.pOPPOToDate + " 23:59:59") +
                        ", @poNo = " + NetworkUtils.sqlText("%" + edt_Pono1.getText().toString().trim() + "%") +
                        ", @drawingNo = " + NetworkUtils.sqlText("%" + edt_Drawingno1.getText().toString().trim() + "%");
                PurchaseOrderLocalAsync task = new PurchaseOrderLocalAsync(enumpurchaseorder.GetPurchaseOrderList,
                        Query);
                task.execute();

            } else {
                NetworkUtils.showToast(getActivity(), "No Internet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs one web-service call and fills the list from its result; the enum field picks the
     * request, and doInBackground returns null for any value without a case.
     */
    private class PurchaseOrderLocalAsync extends AsyncTask<String, Integer, Object> {
        enumpurchaseorder enumpurchaseorder;
        String Query;
        ProgressDialog progressDialog;

        public PurchaseOrderLocalAsync(PendingPOListFragment.enumpurchaseorder enumpurchaseorder, String query) {
            this.enumpurchaseorder = enumpurchaseorder;
            Query = query;
            // The dialog is built with the activity current when the task is created; onPreExecute
            // shows it and onPostExecute closes it.
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(String... arg) {

            switch (enumpurchaseorder) {
                case GetPurchaseOrderList:
                    // Runs off the main thread with the stored query as the only input; execute()
                    // passes no arguments, so the varargs go unused.
                    return CallWebservices.CallSQLWebsevice(getActivity(),
                            "GetDataSet", "http://tempuri.org/GetDataSet", Query);

            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                // Closed before parsing, so it goes away even if the parse below throws.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                        progressDialog.dismiss();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (enumpurchaseorder) {
                case GetPurchaseOrderList:
                    try {
                        if (result != null) {
                            PurchaseOrderList = new ArrayList<>();
                            PurchaseOrder purchaseOrder;
                            // The response's second property is the DiffGram, whose first child is
                            // the dataset and whose children are the rows. An empty DiffGram
                            // prints as anyType{}, which is treated as zero rows.
                            SoapObject outerSoap = (SoapObject) result;
                            SoapObject DiffGram = (SoapObject) outerSoap.getProperty(1);

                            if (DiffGram.toString().equals("anyType{}")) {

                                // With zero rows an empty adapter clears the list, and the size
                                // check below then also shows No Record Found.
                                ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(),
                                        fragmentManager, PurchaseOrderList, "PendingPO"));
                            } else {

                                SoapObject NewDataSet = (SoapObject) DiffGram.getProperty(0);
                                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {

                                    SoapObject item = (SoapObject) NewDataSet.getProperty(i);
                                    purchaseOrder = new PurchaseOrder();

                                    // Every name in PurchaseOrderParams is looked up in the row,
                                    // and a missing or empty column sets that field to an empty
                                    // string. valueOf throws IllegalArgumentException for a name
                                    // with no enumPurchaseOrder constant; that ends the whole
                                    // parse in the first catch and leaves the list view unchanged.
                                    for (int j = 0; j < NetworkUtils.PurchaseOrderParams.length; j++) {

                                        String element_name = NetworkUtils.PurchaseOrderParams[j];
                                        enumData.enumPurchaseOrder enumPurchaseOrder = enumData.enumPurchaseOrder.
                                                valueOf(NetworkUtils.PurchaseOrderParams[j]);
                                        if (item.hasProperty(element_name)) {

                                            if (item.getProperty(element_name).toString().equals("anyType{}")) {
                                                setPurchaseOrder(enumPurchaseOrder, purchaseOrder, "");
                                            } else {
                                                String element_value = item.getProperty(element_name).toString();
                                                setPurchaseOrder(enumPurchaseOrder, purchaseOrder, element_value);
                                            }

                                        } else {
                                            setPurchaseOrder(enumPurchaseOrder, purchaseOrder, "");
                                        }
                                    }

                                    PurchaseOrderList.add(purchaseOrder);

                                }
                            }
                            // The list size decides between showing the parsed orders and the
                            // toast.
                            if (PurchaseOrderList != null && PurchaseOrderList.size() > 0) {

                                ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(),
                                        fragmentManager, PurchaseOrderList, "PendingPO"));
                            } else {
                                Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            // A null result from the service call gets a long toast instead of the
                            // short one used for an empty dataset.
                            Toast.makeText(getContext(), "No Record Found.", Toast.LENGTH_LONG).show();
                        }
                    }
                   catch (IllegalArgumentException e)
                     {
                         e.printStackTrace();
                     }
                     catch (Exception e) {
                         e.printStackTrace();
                   }
                    break;
            }
        }
    }

    /**
     * Copies one string value onto the order by enum constant; a constant with no case here leaves
     * the order unchanged. PurchaseOrderDtlsID, Quantity and JobOrderNo are not selected by the
     * query, so if PurchaseOrderParams lists them they always receive an empty string.
     */
    private void setPurchaseOrder(enumData.enumPurchaseOrder enumPurchaseOrder,
                                  PurchaseOrder order, String element_value) {
        switch (enumPurchaseOrder) {
            case PurchaseOrderID:
                (order).setPurchaseOrderID(element_value);
                break;
            case PurchaseOrderDtlsID:
                (order).setPurchaseOrderDtlsID(element_value);
                break;
            case PurchaseOrderNo:
                (order).setPurchaseOrderNo(element_value);
                break;
            case PurchaseOrderDate:
                order.setPurchaseOrderDate(element_value);
                break;
            case TotalOkQty:
                (order).setTotalOkQty(element_value);
                break;
            case DrawingNo:
                order.setDrawingNo(element_value);
                break;
            case Revision:
                order.setRevision(element_value);
                break;
            case Quantity:
                order.setQuantity(element_value);
                break;
            case Rate:
                order.setRate(element_value);
                break;
            case DeliveryDate:
                order.setDeliveryDate(element_value);
                break;
            case Status:
                order.setStatus(element_value);
                break;
            case TotalPOQty:
                order.setTotalPOQty(element_value);
                break;
            case JobOrderNo:
                order.setJobOrderNo(element_value);
                break;
            case DeliveryStatusByVendor:
                order.setDeliveryStatusByVendor(element_value);
                break;
            case Priority:
                order.setPriority(element_value);
                break;
        }
    }

    /**
     * Request kinds the task can run; GetPurchaseOrderList is the only one.
     */
    enum enumpurchaseorder {
        GetPurchaseOrderList
    }
}
