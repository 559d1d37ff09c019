/*
 * Lists the tool-room machines that belong to the logged-in account. Each time the fragment
 * resumes, getToolRoomData builds a SELECT filtered by the AccountID stored in the "LoginDtls"
 * preferences and hands it to LocalToolRoomAsyncTask. That task calls the GetDataSet web service
 * off the main thread. Its onPostExecute walks the returned SoapObject, turns each row into a
 * ToolRoom through setToolRoomData, and sets a new ToolRoomAdapter on the list. The floating
 * button opens AddToolRoomActivity, and coming back from it resumes the fragment, which reloads
 * the list.
 */
package com.lanritix.winerpconnect.Fragment;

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
import android.widget.ProgressBar;
import android.widget.Toast;

import com.lanritix.winerpconnect.Activity.AddToolRoomActivity;
import com.lanritix.winerpconnect.Adapter.ToolRoomAdapter;
import com.lanritix.winerpconnect.Model.ToolRoom;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class FacilitiesFragment extends Fragment {



    /**
     * Assigned in onCreateView. getToolRoomData reads it, which works because onResume, its
     * caller, runs after onCreateView.
     */
    SharedPreferences sharedPreferences;
    ListView toolListView;
    FloatingActionButton btnAddToolRoom;

    public FacilitiesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlValue(String value) {
        // For example, a'b becomes a''b. A null input stays null, and concatenation then writes
        // the text null into the query.
        return value == null ? null : value.replace("'", "''");
    }

    void getToolRoomData(){
        // Returns before any query is built, so when offline the list keeps whatever adapter it
        // already had.
        if(!NetworkUtils.isNetworkAvailable(getActivity())){
            NetworkUtils.showToast(getActivity(),"No internet access.");
            return;
        }
        // With no stored AccountID the default "" gives AccountID='' in the query. Only columns
        // whose names appear in NetworkUtils.toolRoomParams are copied into the model later.
        String str="Select AccountToolRoomID," +
                "AccountID," +
                "Machines," +
                "Make," +
                "Capacity," +
                "Qty," +
                "ImageCunt from AccountToolRoom where AccountID='"+escapeSqlValue(sharedPreferences.getString("AccountID",""))+"' order by Machines";
        // The namespace resource plus "GetDataSet" goes in as the single execute argument and
        // reaches doInBackground as paramsObj[0], which is passed on to CallSQLWebsevice together
        // with the query.
        new LocalToolRoomAsyncTask(toolRoomEnum.GetToolRoom,str).execute(getResources().getString(R.string.WSDL_TARGET_NAMESPACE) + "GetDataSet");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view=inflater.inflate(R.layout.fragment_toolroom, container, false);
        toolListView=(ListView)view.findViewById(R.id.toolListView);
        btnAddToolRoom=(FloatingActionButton)view.findViewById(R.id.btnAddToolRoom);
        sharedPreferences=getActivity().getSharedPreferences("LoginDtls",Context.MODE_PRIVATE);
        btnAddToolRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(getActivity(),AddToolRoomActivity.class));
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the list on first display and again after returning from
        // AddToolRoomActivity.
        getToolRoomData();
    }

    enum toolRoomEnum{
        GetToolRoom
    };

    /*
    Tool Room Type Web Service Call--
     */
    class LocalToolRoomAsyncTask extends AsyncTask<String,Integer,Object>{
        /**
         * Selects the branch taken in doInBackground and onPostExecute. The field name is the same
         * as the enum type's name.
         */
        toolRoomEnum toolRoomEnum;
        String query;
        ProgressBar progressBar;

        public LocalToolRoomAsyncTask(FacilitiesFragment.toolRoomEnum toolRoomEnum, String query) {
            this.toolRoomEnum = toolRoomEnum;
            this.query=query;
            progressBar=new ProgressBar(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            switch (toolRoomEnum){

            }
        }

        @Override
        protected Object doInBackground(String... paramsObj) {
            // GetToolRoom is the only constant, so the trailing return null is reached only if the
            // field is null, which throws here instead.
            switch (toolRoomEnum){
                case GetToolRoom:
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", paramsObj[0], query);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            // After detaching, getActivity would be null for the Toast and the adapter below, so
            // the result is dropped.
            if (!isAdded()) return; // the screen was left while the list loaded
            switch (toolRoomEnum){
                case GetToolRoom:
                    try {
                        List<ToolRoom> datalist=new ArrayList<>();
                        // A null result skips parsing. The empty list then reaches the block
                        // below, which shows "No Record Found." and sets an empty adapter.
                        if(result!=null) {
                            SoapObject soapObject_toolList = (SoapObject) result;
                            // The data set is the second property of the response. When it prints
                            // as "anyType{}" it holds no table, and the list is cleared.
                            SoapObject dataSetToolList = (SoapObject) soapObject_toolList.getProperty(1);

                            if (dataSetToolList.toString().equals("anyType{}")) {
                                toolListView.setAdapter(new ToolRoomAdapter(getActivity(), datalist));
                            } else {
                                // The first property of the data set holds one child per row, and
                                // each row's properties are its columns.
                                SoapObject Tablelist = (SoapObject) dataSetToolList.getProperty(0);
                                for (int l = 0; l < Tablelist.getPropertyCount(); l++) {
                                    SoapObject tableObj = (SoapObject) Tablelist.getProperty(l);
                                    ToolRoom toolModel = new ToolRoom();
                                    for (int p = 0; p < NetworkUtils.toolRoomParams.length; p++) {
                                        // valueOf throws IllegalArgumentException if a name in
                                        // toolRoomParams has no matching constant. The outer catch
                                        // then shows "Please try again." and leaves the list as it
                                        // was.
                                        enumData.enumToolRoomDetails toolRoomDetails = enumData.enumToolRoomDetails.valueOf(NetworkUtils.toolRoomParams[p]);
                                        // A missing column and a column that prints as "anyType{}"
                                        // both become "", so every field the loop visits is set to
                                        // a non-null string.
                                        if (tableObj.hasProperty(NetworkUtils.toolRoomParams[p])) {

                                            if (tableObj.getProperty(NetworkUtils.toolRoomParams[p]).toString().equals("anyType{}")) {
                                                setToolRoomData(toolRoomDetails, toolModel, "");
                                            } else {
                                                String value = tableObj.getProperty(NetworkUtils.toolRoomParams[p]).toString();
                                                setToolRoomData(toolRoomDetails, toolModel, value);
                                            }
                                        } else {
                                            setToolRoomData(toolRoomDetails, toolModel, "");
                                        }
                                    }
                                    datalist.add(toolModel);
                                }
                            }
                        }
                        // The adapter is replaced even when the list is empty, so rows from an
                        // earlier load disappear.
                        try{
                            if(datalist.size()==0){
                                Toast.makeText(getActivity(),"No Record Found.",Toast.LENGTH_LONG).show();
                            }
                            toolListView.setAdapter(new ToolRoomAdapter(getActivity(), datalist));

                        }catch (Exception ex){
                            ex.printStackTrace();
                        }

                    } catch (Exception e){
                        Toast.makeText(getActivity(),"Please try again.",Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    /**
     * Routes one column value to the matching ToolRoom setter. A constant with no case here leaves
     * the model unchanged.
     */
    void setToolRoomData(enumData.enumToolRoomDetails enumToolRoomDetails, ToolRoom toolRoomModel,String value){
        switch (enumToolRoomDetails){
            case AccountToolRoomID:
                toolRoomModel.setAccountToolRoomID(value);
                break;
            case AccountID:
                toolRoomModel.setAccountID(value);
                break;
            case Machines:
                toolRoomModel.setMachines(value);
                break;
            case Make:
                toolRoomModel.setMake(value);
                break;
            case Capacity:
                toolRoomModel.setCapacity(value);
                break;
            case Qty:
                toolRoomModel.setQty(value);
                break;
            case ImageCunt:
                toolRoomModel.setImageCunt(value);
                break;
        }
    }
}
