/*
 * Lists the processes and rates attached to the logged-in account by calling the GetDataSet web
 * service once, when the view is created. GetProcessList builds a SELECT filtered by the AccountID
 * stored in the LoginDtls preferences and hands it to ProcessListLocalAsynTask. That task runs the
 * call off the main thread, turns each returned row into a QuotationProcess through
 * setProcessList, and gives the list to ProcessListAdapter. Nothing reloads on resume, so the list
 * refreshes only when the view is rebuilt.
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
import android.widget.Toast;

import com.lanritix.winerpconnect.Adapter.ProcessListAdapter;
import com.lanritix.winerpconnect.Model.QuotationProcess;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class ProcessRateFragment extends Fragment {

    ListView ProcessListView;
    /**
     * Replaced with a new list on each non-null response.
     */
    List<QuotationProcess> quotationProcessList;
    SharedPreferences sharedPreferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_process_rate, container, false);
        ProcessListView = (ListView) view.findViewById(R.id.ProcessListView);
        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        try {
            // Checking here as well as inside GetProcessList means an offline user sees just this
            // one toast, since GetProcessList is never called.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                GetProcessList();
            } else {
                Toast.makeText(getActivity(), "No Internet.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }



    public void GetProcessList() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The left outer joins keep the account row even when it has no process rates, so
                // such an account yields one row with null process columns, which end up as empty
                // strings. The stored AccountID is placed between quotes in the text, with an
                // empty string if none is stored.
                String Query = " select Account.AccountID,Account.AccountName,Account.AccountType, AccountProcessRate.AccountProcessID,  " +
                        "Process.ProcessName, AccountProcessRate.ProcessID, AccountProcessRate.ProcessRate, AccountProcessRate.ProcessRateUnit, " +
                        "ProcessType.ProcessType, ProcessType.ProcessTypeID from Account left outer join AccountProcessRate " +
                        "on AccountProcessRate.AccountID = Account.AccountID  left outer join Process on Process.ProcessID=AccountProcessRate.ProcessID " +
                        "left outer join ProcessType on ProcessType.ProcessTypeID=Process.ProcessTypeID where Account.AccountID='"+sharedPreferences.getString("AccountID","")+"'";

                ProcessListLocalAsynTask task = new ProcessListLocalAsynTask(Query, enumProcess.GetProcessList);
                task.execute();

            } else {
                Toast.makeText(getActivity(), "No Internet.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    enum enumProcess {
        GetProcessList
    }
    /**
     * Holds the query and request kind for one call; like any AsyncTask, an instance can be
     * executed only once.
     */
    private class ProcessListLocalAsynTask extends AsyncTask<String, Integer, Object> {
        String sSQL;
        enumProcess enumProcess;
        ProgressDialog alertDialog1;

        private ProcessListLocalAsynTask(String Query, ProcessRateFragment.enumProcess enumProcess) {
            this.sSQL = Query;
            this.enumProcess = enumProcess;
            // Built with the activity current when the task is created; shown in onPreExecute and
            // closed in onPostExecute.
            alertDialog1 = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            alertDialog1.setMessage("Please wait...");
            alertDialog1.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (enumProcess) {
                case GetProcessList:
                    // Runs off the main thread and returns the raw SOAP response, or null for a
                    // request kind with no case.
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet","http://tempuri.org/GetDataSet",this. sSQL);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);


            try {
                if (alertDialog1 != null) {
                    // Closed before parsing, so it goes away even if the parse throws.
                    alertDialog1.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            switch (enumProcess) {
                case GetProcessList:
                    try {
                        if (result != null) {
                            quotationProcessList = new ArrayList<>();
                            QuotationProcess quotationProcess;
                            SoapObject outerSoap = (SoapObject) result;
                            // Property 1 of the response is the DiffGram, and anyType{} means no
                            // rows. In that case an empty adapter clears the list and no toast is
                            // shown, unlike the null-result case.
                            SoapObject DiffGram = (SoapObject) outerSoap.getProperty(1);

                            if (DiffGram.toString().equals("anyType{}")) {

                                ProcessListView.setAdapter(new ProcessListAdapter(getActivity(),quotationProcessList));
                            } else {

                                SoapObject NewDataSet = (SoapObject) DiffGram.getProperty(0);

                                for (int i = 0; i < NewDataSet.getPropertyCount(); i++) {

                                    SoapObject item = (SoapObject) NewDataSet.getProperty(i);
                                    quotationProcess = new QuotationProcess();

                                    // Every name in ProcessListlistparams is looked up in the row,
                                    // with missing or empty columns giving an empty string.
                                    // valueOf throws IllegalArgumentException for a name with no
                                    // enumprocesslist constant; that ends the parse in the first
                                    // catch and leaves the list view unchanged.
                                    for (int j = 0; j < NetworkUtils.ProcessListlistparams.length; j++) {
                                        String element_name = NetworkUtils.ProcessListlistparams[j];
                                        enumData.enumprocesslist prslist = enumData.enumprocesslist.valueOf(NetworkUtils.ProcessListlistparams[j]);
                                        if (item.hasProperty(element_name)) {
                                            if (item.getProperty(element_name).toString().equals("anyType{}")) {
                                                setProcessList(prslist,quotationProcess, "");
                                            } else {
                                                String element_value = item.getProperty(element_name).toString();
                                                setProcessList(prslist,quotationProcess, element_value);
                                            }

                                        } else {
                                            setProcessList(prslist,quotationProcess, "");
                                        }
                                    }
                                    quotationProcessList.add(quotationProcess);
                                }
                            }
                            // Only a non-empty list replaces the adapter; a dataset that parses to
                            // no rows leaves the current adapter in place.
                            if (quotationProcessList.size() > 0) {
                                ProcessListView.setAdapter(new ProcessListAdapter(getActivity(),quotationProcessList));
                            }
                        } else {
                            Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_LONG).show();
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }
    /**
     * Static and independent of fragment state; copies one value by constant, and a constant with
     * no case leaves QPlist unchanged. ProcessTime_Qty is not in the SELECT, so if
     * ProcessListlistparams lists it, it always gets an empty string. A setter exception is
     * printed and swallowed, so the row is still added with that field unset.
     */
    public static void setProcessList(enumData.enumprocesslist prslist,QuotationProcess QPlist, String element_value) {

        try {
            switch(prslist)
            {
                case AccountName:
                    QPlist.setAccountName(element_value);
                    break;
                case AccountID:
                    QPlist.setAccountID(element_value);
                    break;
                case AccountType:
                    QPlist.setAccountType(element_value);
                    break;
                case ProcessID:
                    QPlist.setProcessID(element_value);
                    break;
                case ProcessName:
                    QPlist.setProcessName(element_value);
                    break;
                case ProcessRate:
                    QPlist.setProcessRate(element_value);
                    break;
                case ProcessType:
                    QPlist.setProcessType(element_value);
                    break;
                case ProcessTypeID:
                    QPlist.setProcessTypeID(element_value);
                    break;
                case ProcessRateUnit:
                    QPlist.setProcessRateUnit(element_value);
                    break;
                case AccountProcessID:
                    QPlist.setAccountProcessID(element_value);
                    break;
                case ProcessTime_Qty:
                    QPlist.setProcessTime_Qty(element_value);
                    break;
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
