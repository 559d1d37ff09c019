/*
 * Lists the logged-in supplier's completed purchase orders, filtered by an order-date range and by
 * optional PO-number and drawing-number text. The date fields open pickers whose listeners write
 * the formatted date both into the field and into the shared Globle.pOFromDate and
 * Globle.pOToDate. The search button checks the date pair and then calls getPurchaseOrderList.
 * That method builds a parameterised SQL batch and runs it in PurchaseOrderLocalAsync, which calls
 * the GetDataSet SOAP method off the UI thread. Each returned row is mapped onto a PurchaseOrder
 * through setPurchaseOrder and shown with PurchaseOrderAdapter. OnClickListener must run before
 * any picker opens, because it creates the listeners the pickers use.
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

public class CompletedPOListFragment extends Fragment implements View.OnClickListener {

    private FragmentManager fragmentManager;
    ListView ListViewPurchaseOrder;
    List<PurchaseOrder> PurchaseOrderList;
    EditText edt_POFromDate, edt_POToDate, edt_Pono, edt_Drawingno;
    SharedPreferences sharedPreferences;
    ImageButton searchPOButton;
    /**
     * These are the date-set callbacks for the from and to pickers. They stay null until
     * OnClickListener assigns them in onCreateView.
     */
    DatePickerDialog.OnDateSetListener DailyDateSetListener, DailyDateSetListener1;

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_completed_polist, container, false);

        sharedPreferences = getActivity().getSharedPreferences("LoginDtls",
                Context.MODE_PRIVATE);

        ListViewPurchaseOrder = (ListView) rootView.findViewById(R.id.ListViewPurchaseOrder);
        fragmentManager = getActivity().getSupportFragmentManager();
        edt_POFromDate = (EditText) rootView.findViewById(R.id.edt_POFromDate);
        edt_POToDate = (EditText) rootView.findViewById(R.id.edt_POToDate);
        searchPOButton = (ImageButton) rootView.findViewById(R.id.searchPOButton);
        edt_Pono = (EditText) rootView.findViewById(R.id.edt_Pono);
        edt_Drawingno = (EditText) rootView.findViewById(R.id.edt_Drawingno);

        searchPOButton.setOnClickListener(this);
        edt_POFromDate.setOnClickListener(this);
        edt_POToDate.setOnClickListener(this);
        edt_Drawingno.setOnClickListener(this);
        edt_Pono.setOnClickListener(this);

        // This is called after the click listeners are registered but before the view is returned,
        // so both date callbacks exist before the user can tap a date field.
        OnClickListener();
        return rootView;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.edt_POFromDate:
                try {
                    selectFromDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.edt_POToDate:
                try {
                    selectToDate();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.searchPOButton:
                try {
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // The search needs both dates or neither. A from date without a to date,
                        // or a to date without a from date, stops with a toast. When both are
                        // empty, the code falls through to getPurchaseOrderList, which supplies a
                        // default range.
                        if (!edt_POFromDate.getText().toString().equals("")) {
                            if (edt_POToDate.getText().toString().equals("")) {
                                Toast.makeText(getActivity(), "Please select To date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (!edt_POToDate.getText().toString().equals("")) {
                            if (edt_POFromDate.getText().toString().equals("")) {
                                Toast.makeText(getActivity(), "Please select From date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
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
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. Cancelling it clears both the field and the shared
        // value, so a later search with both dates empty falls back to the default range.
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), DailyDateSetListener, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_POFromDate.setText("");
                Globle.pOFromDate = "";
            }
        });
        mDatePicker.show();
    }

    void selectToDate() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog mDatePicker = new DatePickerDialog(getActivity(), DailyDateSetListener1, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mDatePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_POToDate.setText("");
                Globle.pOToDate = "";
            }
        });
        mDatePicker.show();
    }

    void OnClickListener() {
        DailyDateSetListener = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // DatePicker reports zero-based months, which is what Calendar.MONTH expects, so
                // the value passes straight through. For example, day 5 with monthOfYear 2 formats
                // as 05/Mar followed by a slash and the four-digit year.
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                edt_POFromDate.setText(sdf.format(calendar.getTime()));
                Globle.pOFromDate = sdf.format(calendar.getTime());
            }

        };
        DailyDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);
                edt_POToDate.setText(sdf.format(calendar.getTime()));
                Globle.pOToDate = sdf.format(calendar.getTime());
            }

        };
    }

    void getPurchaseOrderList() {
        // When neither date is set, the range runs from the first day of the current month to the
        // current moment. For example, a search on the 18th covers the 1st through the 18th, and
        // the result is stored in the shared fields.
        if (Globle.pOFromDate.equals("") && Globle.pOToDate.equals("")) {
            Calendar calMin = Calendar.getInstance();

            Date dateCalMax = calMin.getTime();

            // One Calendar serves both ends of the range. Because dateCalMax was taken before this
            // call moves the day to the month's first day, dateCalMax keeps the current time.
            calMin.set(Calendar.DAY_OF_MONTH, calMin.getActualMinimum(Calendar.DAY_OF_MONTH));

            Date dateCalMin = calMin.getTime();

            SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy", Locale.US);

            Globle.pOFromDate = formatter.format(dateCalMin);
            Globle.pOToDate = formatter.format(dateCalMax);
        }

        // Writing the shared values back shows the user the range actually used, including any
        // default just chosen.
        edt_POFromDate.setText(Globle.pOFromDate);
        edt_POToDate.setText(Globle.pOToDate);

        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                // The statement is sent as the first N'...' literal of an sp_executesql batch.
                // Every fragment appended before the closing quote on the ORDER BY line lands
                // inside that literal. Parameter declarations and values follow after that quote.
                String Query = "exec sp_executesql N' SELECT        PurchaseOrderID, Supplier, DrawingNo, PurchaseOrderNo,"

                        + " CONVERT(varchar,vVendorAppPOSummery.PurchaseOrderDate, 112) AS PurchaseOrderDate, SupplierID, AccountSubType, ComponentCode,"

                        + " Revision, Status, Rate, DeliveryDate, DeliveryStatusByVendor, Expr1 as [TotalPOQty], RecdQty as [TotalOkQty] ,Priority "

                        + " FROM  vVendorAppPOSummery  where (vVendorAppPOSummery.SupplierID = @supplierID)  ";

                // The PO-number and drawing-number filters are added only when both dates are
                // present, and they combine with AND, so entering both texts narrows the result to
                // rows that match both.
                if (!Globle.pOFromDate.equals("") && !Globle.pOToDate.equals("")) {

                    Query += " AND  (vVendorAppPOSummery.PurchaseOrderDate BETWEEN CONVERT(DATETIME, @fromDate, 102)"

                            + " AND CONVERT(DATETIME, @toDate, 102)) ";

                    // The search text goes in as a parameter
                    if (!edt_Pono.getText().toString().isEmpty() && edt_Pono.getText().toString().trim().length() > 0) {
                        // The parameter value is wrapped in % signs, so this is a substring match.
                        // For example, 45 matches PO-1456.
                        Query += "AND vVendorAppPOSummery.PurchaseOrderNo LIKE @poNo ";

                        if (!edt_Drawingno.getText().toString().isEmpty() && edt_Drawingno.getText().toString().trim().length() > 0) {
                            Query += "AND vVendorAppPOSummery.DrawingNo LIKE @drawingNo ";
                        }
                    } else if (!edt_Drawingno.getText().toString().isEmpty() && edt_Drawingno.getText().toString().trim().length() > 0) {
                        Query += "AND vVendorAppPOSummery.DrawingNo LIKE @drawingNo ";
                    }
                }
                // Only rows whose ordered total (Expr1, aliased TotalPOQty) equals the received
                // quantity are kept, with a null received quantity counted as 0. An order of 100
                // with 100 received is listed; an order of 100 with nothing received is not.
                Query +="  and Expr1 = ISnull(RecdQty,0) ";
                // All five parameters are always declared and given values, even when the
                // statement does not use them. The from value gets 00:00:00 and the to value
                // 23:59:59 appended, so orders on the whole final day fall inside BETWEEN.
                Query += " ORDER BY vVendorAppPOSummery.PurchaseOrderNo DESC '"
                        + ", N'@supplierID nvarchar(50), @fromDate nvarchar(50), @toDate nvarchar(50), @poNo nvarchar(max), @drawingNo nvarchar(max)'"
                        + ", @supplierID = " + NetworkUtils.sqlText(sharedPreferences.getString("AccountID",null))
                        + ", @fromDate = " + NetworkUtils.sqlText(Globle.pOFromDate + " 00:00:00")
                        + ", @toDate = " + NetworkUtils.sqlText(Globle.pOToDate + " 23:59:59")
                        + ", @poNo = " + NetworkUtils.sqlText("%" + edt_Pono.getText().toString().trim() + "%")
                        + ", @drawingNo = " + NetworkUtils.sqlText("%" + edt_Drawingno.getText().toString().trim() + "%");

                // The enum value selects both the web-service call in doInBackground and the
                // parsing branch in onPostExecute.
                new PurchaseOrderLocalAsync(enumpurchaseorder.GetPurchaseOrderList, Query).execute();
            } else {
                NetworkUtils.showToast(getActivity(), "No Internet.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private class PurchaseOrderLocalAsync extends AsyncTask<String, Integer, Object> {
        enumpurchaseorder enumpurchaseorder;
        ProgressDialog progressDialog;
        String Query;

        public PurchaseOrderLocalAsync(enumpurchaseorder enumpurchaseorder, String Query) {
            this.enumpurchaseorder = enumpurchaseorder;
            this.Query = Query;
            // The dialog is built here on the UI thread with the fragment's activity, and it is
            // shown only when onPreExecute runs.
            progressDialog = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (enumpurchaseorder) {
                case GetPurchaseOrderList:
                    // The raw SOAP result goes to onPostExecute. A null return is reported there
                    // as no records.
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", Query);

                default:
                    return null;
            }
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            /**** Hide Dilog Box ****/
            try {
                // The dialog is closed before the result is parsed, so it goes away even if
                // parsing throws afterwards.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (enumpurchaseorder) {
                case GetPurchaseOrderList:
                    try {
                        if (result != null) {
                            PurchaseOrderList = new ArrayList<PurchaseOrder>();
                            // Property 1 of the response holds the data. An empty SOAP element
                            // prints as anyType{}, which this branch treats as a result set with
                            // no rows.
                            SoapObject obj = (SoapObject) ((SoapObject) result).getProperty(1);
                            if (obj.toString().equals("anyType{}")) {
                                ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(), fragmentManager, PurchaseOrderList, "CompletedPO"));
                            } else {

                                // The first child of the data element is the table, and each of
                                // its children is one row whose properties are named after the
                                // selected columns.
                                SoapObject table = (SoapObject) obj.getProperty(0);

                                for (int a = 0; a < table.getPropertyCount(); a++) {
                                    SoapObject row = (SoapObject) table.getProperty(a);
                                    PurchaseOrder poOrder = new PurchaseOrder();
                                    for (int b = 0; b < NetworkUtils.PurchaseOrderParams.length; b++) {
                                        // valueOf throws IllegalArgumentException when a name in
                                        // PurchaseOrderParams has no matching enum constant. The
                                        // catch below then drops the whole list without showing
                                        // any of it.
                                        enumData.enumPurchaseOrder enumPurchaseOrder = enumData.enumPurchaseOrder.valueOf(NetworkUtils.PurchaseOrderParams[b]);
                                        String val = "";
                                        // A column that is missing from the row, or that holds an
                                        // empty element, is passed on as an empty string, so every
                                        // listed field on the PurchaseOrder is set.
                                        if (row.hasProperty(NetworkUtils.PurchaseOrderParams[b])) {
                                            if (row.getProperty(NetworkUtils.PurchaseOrderParams[b]).toString().equals("anyType{}")) {
                                                val = "";
                                                setPurchaseOrder(enumPurchaseOrder, poOrder, val);
                                            } else {
                                                val = row.getProperty(NetworkUtils.PurchaseOrderParams[b]).toString();
                                                setPurchaseOrder(enumPurchaseOrder, poOrder, val);
                                            }
                                        } else {
                                            setPurchaseOrder(enumPurchaseOrder, poOrder, val);
                                        }
                                    }
                                    PurchaseOrderList.add(poOrder);
                                }
                            }

                            // When the result set is empty, the empty adapter set above stays in
                            // place and this check also shows the No Record Found toast.
                            if (PurchaseOrderList != null && PurchaseOrderList.size() > 0) {
                                ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(), fragmentManager, PurchaseOrderList, "CompletedPO"));
                            } else {
                                Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(getContext(), "No Record Found.", Toast.LENGTH_LONG).show();
                        }
                    } catch (IllegalArgumentException en) {
                        en.printStackTrace();
                        break;
                    } catch (Exception e) {
                        e.printStackTrace();
                        break;
                    }
                    break;
            }
        }
    }

    /**
     * Copies one column value onto the matching PurchaseOrder setter. Enum constants without a
     * case here are ignored, and columns absent from the row arrive as an empty string.
     */
    private void setPurchaseOrder(enumData.enumPurchaseOrder enumPurchaseOrder, PurchaseOrder order, String val) {
        switch (enumPurchaseOrder) {
            case PurchaseOrderID:
                order.setPurchaseOrderID(val);
                break;
            case PurchaseOrderDtlsID:
                order.setPurchaseOrderDtlsID(val);
                break;
            case PurchaseOrderNo:
                order.setPurchaseOrderNo(val);
                break;
            case PurchaseOrderDate:
                order.setPurchaseOrderDate(val);
                break;
            case DrawingNo:
                order.setDrawingNo(val);
                break;
            case TotalOkQty:
                order.setTotalOkQty(val);
                break;
            case Revision:
                order.setRevision(val);
                break;
            case Quantity:
                order.setQuantity(val);
                break;
            case Rate:
                order.setRate(val);
                break;
            case DeliveryDate:
                order.setDeliveryDate(val);
                break;
            case Status:
                order.setStatus(val);
                break;
            case JobOrderNo:
                order.setJobOrderNo(val);
                break;
            case DeliveryStatusByVendor:
                order.setDeliveryStatusByVendor(val);
                break;
            case TotalPOQty:
                order.setTotalPOQty(val);
                break;
            case Priority:
                order.setPriority(val);
                break;
            default:
                break;
        }
    }

    /**
     * This enum names the one operation PurchaseOrderLocalAsync can run, and it selects that
     * branch in doInBackground and in onPostExecute.
     */
    enum enumpurchaseorder {
        GetPurchaseOrderList
    }
}
