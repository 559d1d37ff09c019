/*
 * Loads the vendor quotations of the logged-in account and lists them in a ListView.
 * getQuotationList builds a SQL query filtered by the AccountID stored in the LoginDtls
 * preferences. It runs the query in a background task that calls the GetDataSet web service while
 * a progress dialog is shown. When the task finishes, it walks the returned SOAP DataSet row by
 * row. For each row it fills one Quotation by passing every column name in
 * NetworkUtils.Quotationparams through setQuotationList, then binds the list to
 * QuotationListAdapter.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Adapter.QuotationListAdapter;
import com.lanritix.winerpconnect.Model.Quotation;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class QuotationListFragment extends Fragment {
    TextView txt_Quotation;
    SharedPreferences sharedPreferences;
    ListView list_Items;
    /**
     * Replaced by a new list on each non-null response. Rows are appended in server order, so the
     * highest EnquiryNo comes first.
     */
    List<Quotation> ListQuotation;

    public QuotationListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quotation_list, container, false);
        txt_Quotation = (TextView) view.findViewById(R.id.txt_Quotation);
        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        list_Items = view.findViewById(R.id.list_Items);

        // The view fields must be assigned before this call, because the task's onPostExecute
        // writes to list_Items.
        getQuotationList();
        return view;
    }

    /**
     * Starts the fetch only when a network is available. Otherwise it shows a short "No Internet."
     * toast and leaves the current list as it is.
     */
    void getQuotationList() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The left outer joins keep quotations that have no matching job order or process,
                // leaving JobOrderNo or ProcessesNameInStage null for them. The JORevision
                // subquery reads the revision of the quotation's component. Single quotes in the
                // stored AccountID are doubled so it stays inside the SQL string literal, for
                // example ab'c becomes ab''c.
                String sFilter = "select VendorQuotation.VendorQuotationID,VendorQuotation.EnquiryID,VendorQuotation.EnquiryNo,CAST(VendorQuotation.EnquiryDate as Date) as EnquiryDate , VendorQuotation.AccountID,VendorQuotation.JobOrderID,VendorQuotation.JobOrderComponentsID,VendorQuotation.JobOrderComponentsProcessID, VendorQuotation.DrawingNo,VendorQuotation.Revision,VendorQuotation.Quantity,VendorQuotation.WithMaterial_JobWork,VendorQuotation.QuotationNo,VendorQuotation.QuotationDate, VendorQuotation.TotalRMWeight,VendorQuotation.RMAmount,VendorQuotation.TotalJobWorkAmount,VendorQuotation.TotalAmount,VendorQuotation.DeliveryTime,VendorQuotation.Remarks, VendorQuotation.CreatedByID,VendorQuotation.CreatedOn,VendorQuotation.Status," +
                        "JobOrder.JobOrderNo," +
                        " (select  Revision from JobOrderComponents where JobOrderComponents.JobOrderComponentsID = VendorQuotation.JobOrderComponentsID) as JORevision," +
                        "JobOrderComponentsProcess.ProcessesNameInStage " +
                        " from VendorQuotation " +
                        "left outer join JobOrder on VendorQuotation.JobOrderID=JobOrder.JobOrderID " +
                        "left outer join JobOrderComponentsProcess on VendorQuotation.JobOrderComponentsProcessID=JobOrderComponentsProcess.JobOrderComponentsProcessID " +
                        " where VendorQuotation.AccountID='" + sharedPreferences.getString("AccountID", "").replace("'", "''") + "' order by EnquiryNo desc";
                // The query goes to the constructor, and doInBackground ignores the arguments of
                // execute.
                new QuotationListLocalAsynTask(sFilter, enumQuotation.GetQuotation).execute();
            } else {
                Toast.makeText(getActivity(), "No Internet.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * onResume also runs right after the first onCreateView. So the list is requested once on
     * creation and again each time the fragment returns to the foreground.
     */
    public void onResume() {
        super.onResume();
        getQuotationList();
    }

    /**
     * Copies one column value into the matching Quotation setter. The enum constant is derived
     * from the column name, so every name in Quotationparams must be a constant of
     * enumQuotationList. A constant that has no case leaves obj unchanged.
     */
    public static void setQuotationList(enumData.enumQuotationList en, Quotation obj, String value) {
        switch (en) {
            case VendorQuotationID:
                obj.setVendorQuotationID(value);
                break;
            case EnquiryID:
                obj.setEnquiryID(value);
                break;
            case EnquiryNo:
                obj.setEnquiryNo(value);
                break;
            case EnquiryDate:
                obj.setEnquiryDate(value);
                break;
            case AccountID:
                obj.setAccountID(value);
                break;
            case JobOrderID:
                obj.setJobOrderID(value);
                break;
            case JobOrderComponentsID:
                obj.setJobOrderComponentsID(value);
                break;
            case JobOrderComponentsProcessID:
                obj.setJobOrderComponentsProcessID(value);
                break;
            case JobOrderNo:
                obj.setJobOrderNo(value);
                break;
            case DrawingNo:
                obj.setDrawingNo(value);
                break;
            case Revision:
                obj.setRevision(value);
                break;
            case JORevision:
                obj.setJORevision(value);
                break;
            case ProcessesNameInStage:
                obj.setProcessesNameInStage(value);
                break;
            case Quantity:
                obj.setQuantity(value);
                break;
            case WithMaterial_JobWork:
                obj.setWithMaterial_JobWork(value);
                break;
            case QuotationNo:
                obj.setQuotationNo(value);
                break;
            case QuotationDate:
                obj.setQuotationDate(value);
                break;
            case TotalRMWeight:
                obj.setTotalRMWeight(value);
                break;
            case RMAmount:
                obj.setRMAmount(value);
                break;
            case TotalJobWorkAmount:
                obj.setTotalJobWorkAmount(value);
                break;
            case TotalAmount:
                obj.setTotalAmount(value);
                break;
            case DeliveryTime:
                obj.setDeliveryTime(value);
                break;
            case Remarks:
                obj.setRemarks(value);
                break;
            case CreatedByID:
                obj.setCreatedByID(value);
                break;
            case CreatedOn:
                obj.setCreatedOn(value);
                break;
            case Status:
                obj.setStatus(value);
                break;
            // The query does not select MaxNo. If Quotationparams lists it, the row lacks it and
            // the value is set to "".
            case MaxNo:
                obj.setMaxNo(value);
                break;
        }
    }

    /**
     * Runs one enumQuotation operation off the UI thread and turns a GetQuotation result into the
     * list shown in list_Items.
     */
    private class QuotationListLocalAsynTask extends AsyncTask<String, Integer, Object> {

        String sSQL;
        enumQuotation en;
        /**
         * Created when the task is constructed on the UI thread, so getActivity() is read at that
         * point rather than in onPreExecute.
         */
        ProgressDialog alertDialog1 = new ProgressDialog(getActivity());

        private QuotationListLocalAsynTask(String Sql, enumQuotation enQuotation) {
            sSQL = Sql;
            en = enQuotation;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            {
                alertDialog1.setMessage("Please wait...");
                alertDialog1.show();
            }
        }

        @Override
        protected Object doInBackground(String... params) {
            // Stays null if en matches no case, and onPostExecute reports a null result as "No
            // Record Found.".
            Object object = null;
            switch (en) {
                case GetQuotation:
                    // Sends the query text to the GetDataSet service through CallWebservices. The
                    // result reaches onPostExecute on the UI thread.
                    object = CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);
                    break;
            }
            return object;
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            try {
                // Guarded so that a failed dismissal, for example after the activity's window is
                // gone, still lets the result be processed.
                alertDialog1.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            switch (en) {
                case GetQuotation:
                    try {

                        if (result != null) {
                            ListQuotation = new ArrayList<Quotation>();
                            SoapObject response = (SoapObject) result;
                            // In a .NET DataSet reply, property 0 is the schema and property 1 is
                            // the diffgram that holds the rows.
                            SoapObject diffGram = (SoapObject) response.getProperty(1);
                            // ksoap2 renders an element with no children as anyType{}, so this
                            // means no rows came back. Binding an empty adapter clears any earlier
                            // list, and the size check below then shows "No Record Found".
                            if ((diffGram.toString()).equals("anyType{}")) {
                                list_Items.setAdapter(new QuotationListAdapter(getActivity(), ListQuotation));
                            } else {
                                // The first child of the diffgram is the result table, and each of
                                // its children is one row.
                                SoapObject mainSQLTable = (SoapObject) diffGram.getProperty(0);
                                for (int rows = 0; rows < mainSQLTable.getPropertyCount(); rows++) {
                                    SoapObject objSQLRows = (SoapObject) mainSQLTable.getProperty(rows);
                                    Quotation objQuotation = new Quotation();
                                    for (int j = 0; j < NetworkUtils.Quotationparams.length; j++) {
                                        // valueOf throws IllegalArgumentException for a name that
                                        // is not a constant. That is caught below and abandons the
                                        // whole response before any adapter is bound.
                                        enumData.enumQuotationList en = enumData.enumQuotationList.valueOf(NetworkUtils.Quotationparams[j]);
                                        // DataSet XML omits columns whose value is null. So a
                                        // missing column and an empty anyType{} element both
                                        // become "".
                                        if (objSQLRows.hasProperty(NetworkUtils.Quotationparams[j])) {
                                            if ((objSQLRows.getProperty(NetworkUtils.Quotationparams[j])).toString().equals("anyType{}")) {
                                                setQuotationList(en, objQuotation, "");
                                            } else {
                                                String value = objSQLRows.getProperty(NetworkUtils.Quotationparams[j]).toString();
                                                setQuotationList(en, objQuotation, value);
                                            }
                                        } else {
                                            setQuotationList(en, objQuotation, "");
                                        }
                                    }
                                    ListQuotation.add(objQuotation);
                                }
                            }

                            // If rows were read, the list is rebound. If none were read, the empty
                            // adapter set above stays and a short toast appears.
                            if (ListQuotation != null && ListQuotation.size() > 0) {
                                list_Items.setAdapter(new QuotationListAdapter(getActivity(), ListQuotation));
                            } else {
                                Toast.makeText(getContext(), "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A null result shows a long toast with a trailing period, unlike the
                            // short toast for an empty table.
                            Toast.makeText(getContext(), "No Record Found.", Toast.LENGTH_LONG).show();
                        }

                    } catch (IllegalArgumentException iaex) {
                        iaex.printStackTrace();
                    } catch (Exception iex) {
                        iex.printStackTrace();
                    }

                    break;
            }

        }
    }

    /**
     * Selects the task's operation, and GetQuotation is its only constant.
     */
    enum enumQuotation {
        GetQuotation
    }
}
