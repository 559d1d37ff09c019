/*
 * Shows the inspection setups of the logged-in account and offers a button to add a new one.
 * GetInspectionData builds a SELECT * on AccountInspectionsetup filtered by the stored AccountID
 * and runs InspectionSetupListLocalAsynTask. That task shows a progress dialog and calls
 * GetDataSet in the background. When it completes, it maps each returned row into an
 * Inspectionsetup via setInspectionListData and replaces InsepectionDataList and the list adapter.
 * The load starts from onCreateView and again from onResume, which runs right after it, so the
 * first display sends two requests.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Activity.AddInspectionsetupActivity;
import com.lanritix.winerpconnect.Adapter.InspectionSetupAdapter;
import com.lanritix.winerpconnect.Model.Inspectionsetup;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class InspectionFragment extends Fragment implements View.OnClickListener {

    ListView  InspectiondataListvew;
    SharedPreferences sharedPreferences;
    /**
     * Replaced with a new list on every non-null result. The adapter keeps a reference to that
     * same instance.
     */
    List<Inspectionsetup> InsepectionDataList;
    FloatingActionButton flotingbtnAdd;

    public InspectionFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_inspection, container, false);
        InspectiondataListvew=(ListView)view.findViewById(R.id.InspectiondataListvew);
        flotingbtnAdd=(FloatingActionButton)view.findViewById(R.id.flotingbtnAdd);
        // Must be assigned before GetInspectionData runs below, because that method reads
        // AccountID from it.
        sharedPreferences=getActivity().getSharedPreferences("LoginDtls",Context.MODE_PRIVATE);
        // The fragment itself handles the click; onClick dispatches on the view id.
        flotingbtnAdd.setOnClickListener(this);
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                GetInspectionData();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return view;
    }


    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlValue(String value) {
        // For example, a'b becomes a''b so the quote cannot end the literal. A null input is
        // returned as null.
        return value == null ? null : value.replace("'", "''");
    }

    void GetInspectionData(){
        try {
            // The check is repeated here because onResume calls this method without checking
            // first. When offline it shows "No Internet." instead.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {

                // SELECT * returns every column, but only the names listed in
                // NetworkUtils.InspectionSetupParams are copied into the model. A missing
                // AccountID gives AccountID=''.
                String InspectionDatalst = "select * from AccountInspectionsetup where AccountID='"+escapeSqlValue(sharedPreferences.getString("AccountID",""))+"' ";
                // No execute argument is passed. doInBackground uses a fixed action string and
                // ignores paramsObj.
                new InspectionSetupListLocalAsynTask(InspectionDatalst, enumInspectionData.GetInspectionList).execute();
            } else {
                NetworkUtils.showToast(getActivity(), "No Internet.");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GetInspectionData();
    }

    enum enumInspectionData {
        GetInspectionList
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.flotingbtnAdd:
                startActivity(new Intent(getActivity(),AddInspectionsetupActivity.class));
                break;
        }
    }

    private class InspectionSetupListLocalAsynTask extends AsyncTask<String,Integer,Object>{
        String sSQL;
        enumInspectionData enumInspectionDataType;
        /**
         * Built in the constructor from getActivity(), so the task must be created while the
         * fragment is attached.
         */
        public ProgressDialog alertDialog1;
        private InspectionSetupListLocalAsynTask(String sSQL, enumInspectionData enumInspectionDataType) {
            this.sSQL = sSQL;
            this.enumInspectionDataType=enumInspectionDataType;
            alertDialog1 = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            alertDialog1.setMessage("Please wait...");
            alertDialog1.show();
        }

        @Override
        protected Object doInBackground(String... paramsObj) {
            switch (enumInspectionDataType){
                case GetInspectionList:
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // The dialog is dismissed before parsing, so it closes even when parsing fails.
                // The try keeps a dismissal error from skipping the list update.
                alertDialog1.dismiss();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            switch (enumInspectionDataType){
                case GetInspectionList:
                    try {
                        // A null result only shows "No Record Found." and leaves the previous list
                        // and adapter in place.
                        if (result != null) {

                            //remove all old data and update new data.
                            InsepectionDataList = new ArrayList<>();
                            SoapObject soapObject_InspectionSetUp = (SoapObject) result;
                            // The data set is the second property of the response. The "anyType{}"
                            // form means no table, and that sets an adapter over the empty list.
                            SoapObject dataSetData_InspectionSetUp = (SoapObject) soapObject_InspectionSetUp.getProperty(1);

                            if (dataSetData_InspectionSetUp.toString().equals("anyType{}")) {
                                // empty data set: the list is emptied
                                InspectiondataListvew.setAdapter(new InspectionSetupAdapter(getActivity(), InsepectionDataList));
                            } else {
                                // The first property of the data set holds one child per row. Each
                                // row's named properties are its columns.
                                SoapObject Tablelist = (SoapObject) dataSetData_InspectionSetUp.getProperty(0);
                                for (int l = 0; l < Tablelist.getPropertyCount(); l++) {
                                    SoapObject tableObj = (SoapObject) Tablelist.getProperty(l);
                                    Inspectionsetup inspectionModel = new Inspectionsetup();
                                    for (int p = 0; p < NetworkUtils.InspectionSetupParams.length; p++) {
                                        // valueOf throws IllegalArgumentException for a name with
                                        // no matching constant. The catch below only prints it, so
                                        // the previous adapter stays on screen.
                                        enumData.enumInspectionsetup inspectionField = enumData.enumInspectionsetup.valueOf(NetworkUtils.InspectionSetupParams[p]);
                                        // An absent column and an "anyType{}" value both store "",
                                        // so each visited field ends up non-null.
                                        if (tableObj.hasProperty(NetworkUtils.InspectionSetupParams[p])) {
                                            if(tableObj.getProperty(NetworkUtils.InspectionSetupParams[p]).toString().equals("anyType{}")){
                                                setInspectionListData(inspectionField,inspectionModel,"");
                                            }else {
                                                String value = tableObj.getProperty(NetworkUtils.InspectionSetupParams[p]).toString();
                                                setInspectionListData(inspectionField, inspectionModel, value);
                                            }
                                        }else{
                                            setInspectionListData(inspectionField, inspectionModel, "");
                                        }
                                    }
                                    InsepectionDataList.add(inspectionModel);
                                }
                            }
                            // Set only when rows were read. A table with zero rows leaves the
                            // previous adapter showing. That case differs from the empty data set
                            // above, which clears the list.
                            if(InsepectionDataList.size()>0){
                                InspectiondataListvew.setAdapter(new InspectionSetupAdapter(getActivity(), InsepectionDataList));
                            }
                        } else {
                            Toast.makeText(getActivity(), "No Record Found.", Toast.LENGTH_LONG).show();
                        }
                    }catch(IllegalArgumentException ex){
                        ex.printStackTrace();
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                    break;

            }
        }

    }

    /**
     * Routes one column value to the matching Inspectionsetup setter. A constant without a case
     * leaves the model untouched.
     */
    void setInspectionListData(enumData.enumInspectionsetup enumInspectionsetup, Inspectionsetup inspectionModel,String value){

        switch (enumInspectionsetup){
            case AccountID:
                inspectionModel.setAccountID(value);
                break;
            case AccountInspectionSetupID:
                inspectionModel.setAccountInspectionSetupID(value);
                break;
            case Acceptance:
                inspectionModel.setAcceptance(value);
                break;
            case Make:
                inspectionModel.setMake(value);
                break;
            case Description:
                inspectionModel.setDescription(value);
                break;
            case Range:
                inspectionModel.setRange(value);
                break;
            case ImageCount:
                inspectionModel.setImageCount(value);
                break;
        }
    }
}
