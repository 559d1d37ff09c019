/*
 * Loads the notifications addressed to the logged-in supplier account and lists them. On each
 * resume with a network available, getAllMessages builds a join of notification,
 * JobOrderComponents and JobOrder filtered by the stored AccountID, so each message carries its
 * job order number. Results are sorted by notification date. MessageLocalAsync shows a progress
 * dialog and calls GetDataSet in the background. It then parses each returned row into a
 * Notification through setMessageData and sets a NotificationAdapter on the list. A null result
 * only closes the dialog.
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

import com.lanritix.winerpconnect.Adapter.NotificationAdapter;
import com.lanritix.winerpconnect.Model.Notification;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class MyMessageFragment extends Fragment {
    ListView messageListView;
    SharedPreferences sharedPreferences;
    /**
     * Replaced with a new list on each non-null result, before parsing starts.
     */
    List<Notification> notificationList;
    private  FragmentManager fragmentManager;

    public MyMessageFragment() {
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
        View view= inflater.inflate(R.layout.fragment_mymessage, container, false);
        // Read by getAllMessages, which onResume calls after onCreateView has assigned it.
        sharedPreferences=getActivity().getSharedPreferences("LoginDtls",Context.MODE_PRIVATE);
        messageListView = (ListView)view.findViewById(R.id.messageListView);
        fragmentManager = getActivity().getSupportFragmentManager();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // When offline, only this short toast appears and getAllMessages is not called.
            // getAllMessages repeats the check for other callers.
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                getAllMessages();
            } else {
                Toast.makeText(getActivity(), "No Internet.", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // Doubles single quotes so the value stays inside its SQL string literal.
    private static String escapeSqlValue(String value) {
        // For example, a'b becomes a''b. A null input stays null.
        return value == null ? null : value.replace("'", "''");
    }

    void getAllMessages(){
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The default here is null, not "". With no stored AccountID, escapeSqlValue
                // returns null and the concatenation below writes N.SupplierID='null'.
                String SupplierID = escapeSqlValue(sharedPreferences.getString("AccountID", null));

                // The inner joins drop any notification whose JobOrderComponentsID has no matching
                // component or job order row. JO.JobOrderNo comes back as the JobOrderNo column,
                // which setMessageData stores with setJONumber. Rows come oldest first, because
                // ORDER BY defaults to ascending.
                String Query="Select " +
                        "N.NotificationID," +
                        "N.JobOrderComponentsID," +
                        "N.NotificationDate," +
                        "N.NotifcationFrom," +
                        "N.SupplierID," +
                        "N.RefType," +
                        "N.ReferanceID," +
                        "N.Message," +
                        "N.UserID," +
                        "N.ReadStatus," +
                        "N.ReadByID," +
                        "N.ReadOn," +
                        "JO.JobOrderNo  from notification " +
                        "as N inner join JobOrderComponents as JOC on N.JobOrderComponentsID=JOC.JobOrderComponentsID inner join JobOrder as JO on JOC.JobOrderID=JO.JobOrderID  where N.SupplierID='"+SupplierID+ "' order by N.NotificationDate ";

                // No execute argument is given. doInBackground passes a fixed action string with
                // the query.
                new MessageLocalAsync(enumpurchaseorder.GetAllMessages,Query).execute();

            } else {
                NetworkUtils.showToast(getActivity(), "No Internet.");
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
    enum enumpurchaseorder{GetAllMessages};
    private class MessageLocalAsync extends AsyncTask<String,Integer,Object>{
        String Query;
        enumpurchaseorder mytype;
        ProgressDialog progressDialog;

        public MessageLocalAsync(enumpurchaseorder mytype, String query) {
            this.mytype=mytype;
            this.Query=query;
            // Needs the activity at construction time, so the task has to be created while the
            // fragment is attached.
            progressDialog=new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        @Override
        protected Object doInBackground(String... paramsObj) {
            switch (mytype){
                case GetAllMessages:
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet" , Query);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            try {
                // The dialog is closed only if it is still showing, and inside a try, so a failure
                // here does not stop the result from being parsed.
                if (progressDialog != null) {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                        progressDialog.dismiss();

                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            switch (mytype){
                case GetAllMessages:
                    // A null result shows no message and leaves the previous list and adapter
                    // unchanged.
                    if(result!=null) {
                        try {
                            notificationList=new ArrayList<>();
                            SoapObject soapObjectMessage = (SoapObject) result;
                            // The data set is the second property of the response. When it prints
                            // as "anyType{}" there is no table, and the list is cleared with an
                            // empty adapter.
                            SoapObject dataSetMessage = (SoapObject) soapObjectMessage.getProperty(1);

                            if (dataSetMessage.toString().equals("anyType{}")) {
                                messageListView.setAdapter(new NotificationAdapter(getActivity(), notificationList));
                            }else {
                                // The first property of the data set holds one child per
                                // notification row.
                                SoapObject Tablelist = (SoapObject) dataSetMessage.getProperty(0);
                                for (int l = 0; l < Tablelist.getPropertyCount(); l++) {
                                    SoapObject tableObj = (SoapObject) Tablelist.getProperty(l);
                                    Notification notification = new Notification();
                                    for (int p = 0; p< NetworkUtils.NotificationParams.length; p++) {
                                        // valueOf throws IllegalArgumentException for a name in
                                        // NotificationParams with no constant. The catch below
                                        // only prints it, and the adapter is not replaced.
                                        enumData.enumNotification notificationField = enumData.enumNotification.valueOf(NetworkUtils.NotificationParams[p]);
                                        if (tableObj.hasProperty(NetworkUtils.NotificationParams[p])) {
                                            // A missing column and an "anyType{}" value both
                                            // become "", so each field in NotificationParams is
                                            // set on every notification.
                                            if (tableObj.getProperty(NetworkUtils.NotificationParams[p]).toString().equals("anyType{}")) {
                                                setMessageData(notificationField,notification,"");
                                            } else {
                                                String value = tableObj.getProperty(NetworkUtils.NotificationParams[p]).toString();
                                                setMessageData(notificationField,notification,value);
                                            }
                                        } else {
                                            setMessageData(notificationField,notification,"");
                                        }
                                    }
                                    notificationList.add(notification);
                                }
                            }
                            // Only a non-empty list replaces the adapter. A table with zero rows
                            // keeps the previous messages on screen.
                            if(notificationList!=null && notificationList.size()>0){
                                messageListView.setAdapter(new NotificationAdapter(getActivity(), notificationList));
                            }

                        }catch (IllegalArgumentException ex) {
                            ex.printStackTrace();
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                    break;
            }
        }
        /**
         * Copies one column into the matching Notification setter. Constants without a case are
         * ignored.
         */
        void setMessageData(enumData.enumNotification enumNotification, Notification notification,String value){
            switch (enumNotification){
                case NotificationID:
                    notification.setNotificationID(value);
                    // Visiting NotificationID also sets the upload flag to "Y", even when the ID
                    // itself is "".
                    notification.setIsMesgUpload("Y");
                    break;
                case JobOrderComponentsID:
                    notification.setJobOrderComponentsID(value);
                    break;
                case NotificationDate:
                    notification.setNotificationDate(value);
                    break;
                case NotifcationFrom:
                    notification.setNotifcationFrom(value);
                    break;
                case SupplierID:
                    notification.setSupplierID(value);
                    break;
                case RefType:
                    notification.setRefType(value);
                    break;
                case ReferanceID:
                    notification.setReferanceID(value);
                    break;
                case Message:
                    notification.setMessage(value);
                    break;
                case UserID:
                    notification.setUserID(value);
                    break;
                case ReadStatus:
                    notification.setReadStatus(value);
                    break;
                case ReadByID:
                    notification.setReadByID(value);
                    break;
                case ReadOn:
                    notification.setReadOn(value);
                    break;
                // The job order number from the joined JobOrder table is stored under setJONumber,
                // not under a JobOrderNo setter.
                case JobOrderNo:
                    notification.setJONumber(value);
                    break;
            }
        }

    }

}
