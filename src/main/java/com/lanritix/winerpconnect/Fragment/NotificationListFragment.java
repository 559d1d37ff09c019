/*
 * Fetches the logged-in supplier's purchase order summary rows from the GetDataSet web service and
 * shows them in a list. Each onResume with a network available calls getPurchaseOrderList, which
 * builds the SQL and starts PurchaseOrderLocalAsync. The task parses the SOAP table into
 * PurchaseOrder models in PurchaseOrderList. It then binds them to ListViewPurchaseOrder through a
 * PurchaseOrderAdapter tagged "NotificationPO", which is also given the activity's fragment
 * manager.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Adapter.PurchaseOrderAdapter;
import com.lanritix.winerpconnect.Model.PurchaseOrder;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class NotificationListFragment extends Fragment {
    /**
     * Rebuilt on every successful response; the adapter receives this list each time it is bound.
     */
    List<PurchaseOrder> PurchaseOrderList;
    private FragmentManager fragmentManager;
    ListView ListViewPurchaseOrder;
    SharedPreferences sharedPreferences;
    public NotificationListFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_notification_list, container, false);
        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        ListViewPurchaseOrder=(ListView)view.findViewById(R.id.ListViewPurchaseOrder);
        // The activity's support fragment manager, not this fragment's, is the one handed to each
        // PurchaseOrderAdapter.
        fragmentManager = getActivity().getSupportFragmentManager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try{
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                getPurchaseOrderList();
            }else{
                Toast.makeText(getActivity(),"No Internet.",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    void getPurchaseOrderList() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // Quotes are doubled so the stored id cannot break out of the SQL literal
                String accountId = sharedPreferences.getString("AccountID", null);
                // CONVERT with style 112 gives the date as yyyymmdd text. The aliases name two
                // columns TotalPOQty and TotalOkQty, which are enumPurchaseOrder constants. When
                // accountId is null, Java string concatenation inserts "null", so the clause
                // becomes SupplierID = 'null'. Rows come back with the highest PurchaseOrderNo
                // first.
                String Query = " SELECT        PurchaseOrderID, Supplier, DrawingNo, PurchaseOrderNo, CONVERT(varchar,vVendorAppPOSummery.PurchaseOrderDate, 112) AS PurchaseOrderDate, SupplierID, AccountSubType," +
                        " ComponentCode, Revision, Status, Rate, DeliveryDate, DeliveryStatusByVendor, Expr1 as [TotalPOQty]," +
                        " RecdQty as [TotalOkQty] ,Priority " +
                        " FROM  vVendorAppPOSummery " +
                        " where (vVendorAppPOSummery.SupplierID = '" + (accountId == null ? null : accountId.replace("'", "''")) + "') " +
                        " ORDER BY vVendorAppPOSummery.PurchaseOrderNo DESC ";
                PurchaseOrderLocalAsync task = new PurchaseOrderLocalAsync(enumpurchaseorder.GetPurchaseOrderList, Query);
                task.execute();
            } else {
                NetworkUtils.showToast(getActivity(),"No Internet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects which request the task runs; GetPurchaseOrderList is its only case.
     */
    enum enumpurchaseorder {
        GetPurchaseOrderList,
    }
    private class PurchaseOrderLocalAsync extends AsyncTask<String, Integer, Object> {
        enumpurchaseorder enumpurchaseorder;
        String Query;
        ProgressDialog progressDialog;
        public PurchaseOrderLocalAsync(enumpurchaseorder enumpurchaseorder, String query) {
            this.enumpurchaseorder = enumpurchaseorder;
            this.Query = query;
            // Created with the activity at construction time, so the task must be built while the
            // fragment is attached.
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
                    // Runs Query through the GetDataSet SOAP operation off the UI thread;
                    // onPostExecute receives the returned object.
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", Query);
            }
            return null;
        }
        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            SoapObject suopObjectdata, soapOpt;
            try {
                // The dialog is closed only if it is still showing. Any exception is logged so the
                // parsing below still runs.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.cancel();
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (enumpurchaseorder) {
                case GetPurchaseOrderList:try{
                    if (result != null) {
                        PurchaseOrderList = new ArrayList<PurchaseOrder>();
                        soapOpt = (SoapObject) result;
                        // Property 1 is the data set; "anyType{}" is the string form of an empty
                        // SOAP object, meaning no rows.
                        suopObjectdata = (SoapObject) soapOpt.getProperty(1);
                        if (!suopObjectdata.toString().equals("anyType{}")) {
                            SoapObject table = (SoapObject) suopObjectdata.getProperty(0);
                            for (int i = 0; i < table.getPropertyCount(); i++) {
                                soapOpt = (SoapObject) table.getProperty(i);
                                PurchaseOrder model = new PurchaseOrder();
                                for (int j = 0; j < NetworkUtils.PurchaseOrderParams.length; j++) {
                                    // Looks up each name in NetworkUtils.PurchaseOrderParams as an
                                    // enum constant. A name with no constant throws
                                    // IllegalArgumentException, which the catch below logs,
                                    // abandoning the whole response.
                                    enumData.enumPurchaseOrder enumlist = enumData.enumPurchaseOrder.valueOf(NetworkUtils.PurchaseOrderParams[j]);
                                    if (soapOpt.hasProperty(NetworkUtils.PurchaseOrderParams[j])) {
                                        if (soapOpt.getProperty(NetworkUtils.PurchaseOrderParams[j]).toString().equals("anyType{}")) {
                                            // Absent columns and empty columns both store "" in
                                            // the model.
                                            setPurchaseOrder(enumlist, model, "");
                                        } else {
                                            String value = soapOpt.getProperty(NetworkUtils.PurchaseOrderParams[j]).toString();
                                            setPurchaseOrder(enumlist, model, value);
                                        }
                                    } else {
                                        setPurchaseOrder(enumlist, model, "");
                                    }
                                }
                                PurchaseOrderList.add(model);
                            }
                        } else {
                            // No rows: clear the list view with an empty adapter
                            ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(),fragmentManager, PurchaseOrderList,"NotificationPO"));
                        }
                        // When the result is null, neither branch sets an adapter, so the list
                        // keeps whatever it showed before.
                        if (PurchaseOrderList!=null && PurchaseOrderList.size()>0) {
                            ListViewPurchaseOrder.setAdapter(new PurchaseOrderAdapter(getActivity(),fragmentManager, PurchaseOrderList,"NotificationPO"));
                        }
                    }
                }  catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                    break;
            }
        }
    }
    /**
     * Routes one column value to the matching PurchaseOrder setter. A constant without a case
     * leaves the model unchanged, because the switch has no default.
     */
    private void setPurchaseOrder(enumData.enumPurchaseOrder enumPurchaseOrder, PurchaseOrder model, String result) {
        switch (enumPurchaseOrder) {
            case PurchaseOrderID:model.setPurchaseOrderID(result);
                break;
            case PurchaseOrderDtlsID:model.setPurchaseOrderDtlsID(result);break;
            case PurchaseOrderNo:model.setPurchaseOrderNo(result);break;
            case PurchaseOrderDate:model.setPurchaseOrderDate(result);break;
            case DrawingNo:model.setDrawingNo(result);break;
            case Revision:model.setRevision(result);break;
            case Quantity:model.setQuantity(result);break;
            case TotalOkQty:model.setTotalOkQty(result);break;
            case Rate:model.setRate(result);break;
            case DeliveryDate:model.setDeliveryDate(result);break;
            case Status:model.setStatus(result);break;
            case JobOrderNo:model.setJobOrderNo(result);break;
            case TotalPOQty:model.setTotalPOQty(result);break;
            case DeliveryStatusByVendor:model.setDeliveryStatusByVendor(result);break;
            case MessageCount:model.setMessageCount(result);break;
            case Priority:model.setPriority(result);break;

        }
    }

}
