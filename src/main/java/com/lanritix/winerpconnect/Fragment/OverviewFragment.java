/*
 * Shows one account's address, phone, working time and up to three contact people. onCreateView
 * binds the views and, when the network is up, GetAccountDatailsdata builds a SQL query for the
 * AccountID saved in the "LoginDtls" preferences and runs it through AccountDetailsLocalAsynTask.
 * The task calls the SOAP GetDataSet service off the main thread. Back on the main thread it walks
 * the returned table, turns each row into a UserDtls via setAccountData and collects the rows in
 * ListAccountdata. setAccountOverviewData then reads only the first row into the views, hiding
 * empty fields and empty contact blocks, while onClick toggles the expanded working-time section.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanritix.winerpconnect.Model.UserDtls;
import com.lanritix.winerpconnect.NetWorkUtills.CallWebservices;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.NetWorkUtills.enumData;
import com.lanritix.winerpconnect.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class OverviewFragment extends Fragment implements View.OnClickListener{
    /**
     * Rows parsed from the latest GetDataSet response; rebuilt in onPostExecute and read, first
     * entry only, by setAccountOverviewData.
     */
    List<UserDtls> ListAccountdata;
    /**
     * Opened in onCreateView before any request; GetAccountDatailsdata reads AccountID from it, so
     * it must be assigned before that call.
     */
    SharedPreferences sharedPreferences;
    /**
     * Working-time section whose visibility onClick flips between shown and GONE.
     */
    LinearLayout ExpandedTimeLayout;
    LinearLayout CollapsedTimeLayout;
    ImageView imgbtnexpand;

    /**
     * Filled by setAccountOverviewData; the view suffixes 1, 2 and 3 take the unsuffixed, "1" and
     * "2" contact getters of UserDtls respectively.
     */
    TextView tvAccountAddress,tvAccPhone,tvAccContactPerson1,tvAccContactPerson2,tvAccContactPerson3,
            tvAccPersonDesignation1,tvAccPersonDesignation2,tvAccPersonDesignation3,tvAccMobileNo1,
            tvAccMobileNo2,tvAccMobileNo3,tvAccskypeId1,tvAccskypeId2,tvAccskypeId3,tvAccEmailId1,
            tvAccEmailId2,tvAccEmailId3,tvWorkingHours,tvWeeklyOffDay;
    /**
     * Container of each contact block; hidden when all five of that contact's values are null or
     * empty.
     */
    LinearLayout LinearLayoutcontactperson1,LinearLayoutcontactperson2,LinearLayoutcontactperson3;
   @Nullable
    @Override
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
       // attachToRoot is false because the fragment manager adds the returned view to container
       // itself.
       final View view = inflater.inflate(R.layout.fragment_overview, container, false);
        // The file name and the AccountID key must match the ones used wherever AccountID is
        // stored.
        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);

       tvAccountAddress=view.findViewById(R.id.tvAccountAddress);
       tvAccPhone=view.findViewById(R.id.tvAccPhone);

       tvAccContactPerson1=view.findViewById(R.id.tvAccContactPerson1);
       tvAccContactPerson2=view.findViewById(R.id.tvAccContactPerson2);

       tvAccContactPerson3=view.findViewById(R.id.tvAccContactPerson3);
       tvAccPersonDesignation1=view.findViewById(R.id.tvAccPersonDesignation1);
       tvAccPersonDesignation2=view.findViewById(R.id.tvAccPersonDesignation2);

       tvAccPersonDesignation3=view.findViewById(R.id.tvAccPersonDesignation3);
       tvAccMobileNo1=view.findViewById(R.id.tvAccMobileNo1);
       tvAccMobileNo2=view.findViewById(R.id.tvAccMobileNo2);
       tvAccMobileNo3=view.findViewById(R.id.tvAccMobileNo3);

       tvAccskypeId1=view.findViewById(R.id.tvAccskypeId1);
       tvAccskypeId2=view.findViewById(R.id.tvAccskypeId2);
       tvAccskypeId3=view.findViewById(R.id.tvAccskypeId3);
       tvAccEmailId1=view.findViewById(R.id.tvAccEmailId1);
       tvAccEmailId2=view.findViewById(R.id.tvAccEmailId2);
       tvAccEmailId3=view.findViewById(R.id.tvAccEmailId3);

       LinearLayoutcontactperson1=view.findViewById(R.id.LinearLayoutcontactperson1);
       LinearLayoutcontactperson2=view.findViewById(R.id.LinearLayoutcontactperson2);
       LinearLayoutcontactperson3=view.findViewById(R.id.LinearLayoutcontactperson3);
       CollapsedTimeLayout=view.findViewById(R.id.CollapsedTimeLayout);
       ExpandedTimeLayout=view.findViewById(R.id.ExpandedTimeLayout);
       imgbtnexpand=view.findViewById(R.id.imgbtnexpand);
       tvWorkingHours=view.findViewById(R.id.tvWorkingHours);
       tvWeeklyOffDay=view.findViewById(R.id.tvWeeklyOffDay);
       // The arrow image and the collapsed row share this listener, so tapping either toggles the
       // same section.
       imgbtnexpand.setOnClickListener(this);
       CollapsedTimeLayout.setOnClickListener(this);
       // The request starts on every view creation, so each time the view is rebuilt the account
       // is fetched again.
       try {
           // When offline only a toast is shown and every view keeps its layout default.
           if (NetworkUtils.isNetworkAvailable(getActivity())) {
               GetAccountDatailsdata();
           } else {
               NetworkUtils.showToast(getActivity(), "No internet.");
           }
       }catch (Exception e){
           e.printStackTrace();
       }
       return view;
   }

    @Override
    public void onClick(View view) {
       // A view id with no case here falls through the switch with no effect.
       switch(view.getId())
       {
           case R.id.imgbtnexpand:
           case R.id.CollapsedTimeLayout:
               // VISIBLE becomes GONE; GONE or INVISIBLE becomes VISIBLE.
               ExpandedTimeLayout.setVisibility(ExpandedTimeLayout.getVisibility()==View.VISIBLE ? View.GONE : View.VISIBLE);
               break;
       }
    }
    /**
     * Builds the query and starts the async task; it repeats the connectivity check so it also
     * works when called on its own.
     */
    void GetAccountDatailsdata() {
        try {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                // The stored AccountID goes inside a quoted SQL literal with each single quote
                // doubled, so a value like O'Neil is sent as 'O''Neil'.
                String sSQL = " select AccountID,AccountName,AccountType,Address1,Address2,Address3,Address4,Pin,Phone1,Phone2,Mobile," +
                        "EmailID, VAT,CSTNo,PAN,GSTIN,StateID,ContactPerson,ContactPersonDesig,ContactPersonMobile,ContactPersonEmail," +
                        "ContactPersonSkype,ContactPerson1, ContactPersonDesig1,ContactPersonMobile1,ContactPersonEmail1,ContactPersonSkype1," +
                        "ContactPerson2,ContactPersonDesig2,ContactPersonMobile2, ContactPersonEmail2,ContactPersonSkype2,DirectorName,DirectorMobile," +
                        "DirectorEmail,DirectorSkype,WebSite,LoginID,LoginPassword,NumberOfStaff, NumberOfWorkers,JobWorkType,WeeklyOffDay,WorkingHours" +
                        " from Account where AccountID='" + sharedPreferences.getString("AccountID", "").replace("'", "''") + "'";
                // execute() gets no params; the query reaches the task through its constructor
                // instead.
                new AccountDetailsLocalAsynTask(sSQL, enumProfile.GetAccountdata).execute();
            } else {
                NetworkUtils.showToast(getActivity(), "No internet.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Copies one column value into the matching UserDtls setter. A constant with no case here
     * leaves the object unchanged, so that column is dropped. val is never null from the caller,
     * which passes "" for missing or empty cells.
     */
    void setAccountData(enumData.enumAccountdetaills cases, UserDtls m_account_dtls, String val)
    {
        switch (cases) {
            case AccountID:
                m_account_dtls.setAccountID(val);
                break;
            case AccountName:
                m_account_dtls.setAccountName(val);
                break;
            case AccountType:
                m_account_dtls.setAccountType(val);
                break;
            case Address1:
                m_account_dtls.setAddress1(val);
                break;
            case Address2:
                m_account_dtls.setAddress2(val);
                break;
            case Address3:
                m_account_dtls.setAddress3(val);
                break;
            case Address4:
                m_account_dtls.setAddress4(val);
                break;
            case Phone1:
                m_account_dtls.setPhone1(val);
                break;
            case Phone2:
                m_account_dtls.setPhone2(val);
                break;
            case Mobile:
                m_account_dtls.setMobile(val);
                break;
            case EmailID:
                m_account_dtls.setEmailID(val);
                break;
            case VAT:
                m_account_dtls.setVAT(val);
                break;
            case StateID:
                m_account_dtls.setStateID(val);
                break;
            case CSTNo:
                m_account_dtls.setCSTNo(val);
                break;
            case PAN:
                m_account_dtls.setPAN(val);
                break;
            case GSTIN:
                m_account_dtls.setGSTIN(val);
                break;
            case Pin:
                m_account_dtls.setPin(val);
                break;
            case ContactPerson:
                m_account_dtls.setContactPerson(val);
                break;
            case ContactPersonDesig:
                m_account_dtls.setContactPersonDesig(val);
                break;
            case ContactPersonMobile:
                m_account_dtls.setContactPersonMobile(val);
                break;
            case ContactPersonEmail:
                m_account_dtls.setContactPersonEmail(val);
                break;
            case ContactPersonSkype:
                m_account_dtls.setContactPersonSkype(val);
                break;
            case ContactPerson1:
                m_account_dtls.setContactPerson1(val);
                break;
            case ContactPersonDesig1:
                m_account_dtls.setContactPersonDesig1(val);
                break;
            case ContactPersonMobile1:
                m_account_dtls.setContactPersonMobile1(val);
                break;
            case ContactPersonEmail1:
                m_account_dtls.setContactPersonEmail1(val);
                break;
            case ContactPersonSkype1:
                m_account_dtls.setContactPersonSkype1(val);
                break;
            case ContactPerson2:
                m_account_dtls.setContactPerson2(val);
                break;
            case ContactPersonDesig2:
                m_account_dtls.setContactPersonDesig2(val);
                break;
            case ContactPersonMobile2:
                m_account_dtls.setContactPersonMobile2(val);
                break;
            case ContactPersonEmail2:
                m_account_dtls.setContactPersonEmail2(val);
                break;
            case ContactPersonSkype2:
                m_account_dtls.setContactPersonSkype2(val);
                break;
            case DirectorName:
                m_account_dtls.setDirectorName(val);
                break;
            case DirectorMobile:
                m_account_dtls.setDirectorMobile(val);
                break;
            case DirectorEmail:
                m_account_dtls.setDirectorEmail(val);
                break;
            case DirectorSkype:
                m_account_dtls.setDirectorSkype(val);
                break;
            case LoginID:
                m_account_dtls.setLoginID(val);
                break;
            case LoginPassword:
                m_account_dtls.setLoginPassword(val);
                break;
            case NumberOfWorkers:
                m_account_dtls.setNumberOfWorkers(val);
                break;
            case JobWorkType:
                m_account_dtls.setJobWorkType(val);
                break;
            case WeeklyOffDay:
                m_account_dtls.setWeeklyOffDay(val);
                break;
            case WorkingHours:
                m_account_dtls.setWorkingHours(val);
                break;
            case WebSite:
                m_account_dtls.setWebSite(val);
                break;
        }
    }
    /**
     * Selects which request doInBackground makes and which parsing onPostExecute runs; with a
     * single constant, each switch has one branch.
     */
    enum enumProfile
    {
        GetAccountdata;
    }
    /**
     * Performs one SOAP call per instance, and an AsyncTask instance can be executed only once, so
     * every request needs a new task.
     */
    private class AccountDetailsLocalAsynTask extends AsyncTask<String, Integer, Object> {
        String sSQL;
        ProgressDialog alertDialog1;
        enumProfile cases;

        private AccountDetailsLocalAsynTask(String sSQL, enumProfile cases) {
            this.sSQL = sSQL;
            this.cases = cases;
            // Built in the constructor, which runs on the main thread because the task is created
            // from GetAccountDatailsdata.
            alertDialog1 = new ProgressDialog(getActivity());
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            alertDialog1.setMessage("Please wait...");
            // Shown before the background call starts and dismissed first in onPostExecute.
            alertDialog1.show();
        }

        @Override
        protected Object doInBackground(String... params) {
            switch (cases) {

                case GetAccountdata:
                    // Blocking network call, hence its place in doInBackground; the returned
                    // object goes unchanged to onPostExecute.
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);


            }
            return null;
        }

        @Override
        protected void onPostExecute(Object value) {
            super.onPostExecute(value);
            try {
                // Wrapped so that a failing dismiss does not stop the result handling below.
                alertDialog1.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            switch (cases) {
                case GetAccountdata:
                    try {
                        // A null result skips parsing and shows the long "No Record Found." toast.
                        if (value != null) {
                            // A fresh list per response, so rows from an earlier call never
                            // linger.
                            ListAccountdata = new ArrayList<>();
                            // These casts expect the GetDataSet shape: the response's second
                            // property is the diffgram, its first child is the table and each
                            // table child is one row. Any other shape throws into the generic
                            // catch and nothing is shown.
                            SoapObject response = (SoapObject) value;
                            SoapObject diffGram = (SoapObject) response.getProperty(1);
                            // A diffgram printing as "anyType{}" has no children, so no rows are
                            // read; the list stays empty and the short toast below is shown.
                            if (!diffGram.toString().equals("anyType{}")) {
                                SoapObject table = (SoapObject) diffGram.getProperty(0);
                                for (int d = 0; d < table.getPropertyCount(); d++) {
                                    SoapObject row = (SoapObject) table.getProperty(d);
                                    UserDtls add_account_dtls = new UserDtls();
                                    // each column named in loginparams is copied into the row object; missing or empty ones become ""
                                    for (int i = 0; i < NetworkUtils.loginparams.length; i++) {
                                        // valueOf throws IllegalArgumentException for a name that
                                        // is not a constant of enumAccountdetaills. That aborts
                                        // the whole parse into the catch below, so
                                        // setAccountOverviewData is not called.
                                        final enumData.enumAccountdetaills cases = enumData.enumAccountdetaills.valueOf(NetworkUtils.loginparams[i]);
                                        if (row.hasProperty(NetworkUtils.loginparams[i])) {
                                            // A cell that prints as "anyType{}" is stored as ""
                                            // instead of that literal text.
                                            if (row.getProperty(NetworkUtils.loginparams[i]).toString().equals("anyType{}")) {
                                                setAccountData(cases, add_account_dtls, "");
                                            } else {
                                                String val = row.getProperty(NetworkUtils.loginparams[i]).toString();
                                                setAccountData(cases, add_account_dtls, val);
                                            }
                                        } else {
                                            setAccountData(cases, add_account_dtls, "");
                                        }
                                    }
                                    // Every row becomes a list entry, though only the first is
                                    // displayed.
                                    ListAccountdata.add(add_account_dtls);
                                }
                            }
                            // Display runs only when at least one row was parsed.
                            if (ListAccountdata != null && ListAccountdata.size() > 0) {
                                setAccountOverviewData();

                            } else {
                                // Reached when the diffgram or its table held no rows.
                                Toast.makeText(getContext(), "No Quotation Found", Toast.LENGTH_SHORT).show();
                            }


                        } else {
                            Toast.makeText(getContext(), "No Record Found.", Toast.LENGTH_LONG).show();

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
     * Fills the views from the first parsed row and does nothing unless that row has a non-empty
     * AccountID. An exception outside the inner blocks ends the method quietly, leaving later
     * views as inflated.
     */
    void setAccountOverviewData()
    {
        try {
            if(ListAccountdata.get(0).getAccountID()!=null && !ListAccountdata.get(0).getAccountID().equals("")) {

                // Address and phone show a placeholder text when null or empty; the contact fields
                // below hide their view instead.
                if (ListAccountdata.get(0).getAddress1() != null && !ListAccountdata.get(0).getAddress1().equals(""))
                    tvAccountAddress.setText(ListAccountdata.get(0).getAddress1());
                else
                    tvAccountAddress.setText("No address found.");
                if (ListAccountdata.get(0).getMobile() != null && !ListAccountdata.get(0).getMobile().equals(""))
                    tvAccPhone.setText(ListAccountdata.get(0).getMobile());
                else
                    tvAccPhone.setText("No contacts found.");
                // These two values are compared with equals directly, so they must be non-null. An
                // empty value prints as "-", e.g. "Working hours: -".
                tvWorkingHours.setText("Working hours: " + (ListAccountdata.get(0).getWorkingHours().equals("") ? "-" : ListAccountdata.get(0).getWorkingHours()));
                tvWeeklyOffDay.setText("Weekly off: " + (ListAccountdata.get(0).getWeeklyOffDay().equals("") ? "-" : ListAccountdata.get(0).getWeeklyOffDay()));
                // Each contact block has its own try, so an exception in one still lets the later
                // blocks and the hiding checks run.
                try {
                    if (ListAccountdata.get(0).getContactPerson() != null && !ListAccountdata.get(0).getContactPerson().equals(""))
                        tvAccContactPerson1.setText(ListAccountdata.get(0).getContactPerson());
                    else
                    {
                        tvAccContactPerson1.setText("No contact person found.");
                        // The name line stays visible in red when empty, while the other four
                        // fields of that contact are hidden one by one.
                        tvAccContactPerson1.setTextColor(getActivity().getResources().getColor(R.color.color_red));

                    }
                    if (ListAccountdata.get(0).getContactPersonDesig() != null && !ListAccountdata.get(0).getContactPersonDesig().equals(""))
                        tvAccPersonDesignation1.setText(ListAccountdata.get(0).getContactPersonDesig());
                    else
                        tvAccPersonDesignation1.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonMobile() != null && !ListAccountdata.get(0).getContactPersonMobile().equals(""))
                        tvAccMobileNo1.setText(ListAccountdata.get(0).getContactPersonMobile());
                    else
                        tvAccMobileNo1.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonEmail() != null && !ListAccountdata.get(0).getContactPersonEmail().equals(""))
                        tvAccEmailId1.setText(ListAccountdata.get(0).getContactPersonEmail());
                    else
                        tvAccEmailId1.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonSkype() != null && !ListAccountdata.get(0).getContactPersonSkype().equals(""))
                        tvAccskypeId1.setText(ListAccountdata.get(0).getContactPersonSkype());
                    else
                        tvAccskypeId1.setVisibility(View.GONE);
                }catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }catch (Exception e){

                }
                try {
                    // Second contact block: the getters with suffix 1 fill the views with suffix
                    // 2.
                    if (ListAccountdata.get(0).getContactPerson1() != null && !ListAccountdata.get(0).getContactPerson1().equals(""))
                        tvAccContactPerson2.setText(ListAccountdata.get(0).getContactPerson1());
                    else
                    {
                        tvAccContactPerson2.setText("No contact person found.");
                        tvAccContactPerson2.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                    }
                    if (ListAccountdata.get(0).getContactPersonDesig1() != null && !ListAccountdata.get(0).getContactPersonDesig1().equals(""))
                        tvAccPersonDesignation2.setText(ListAccountdata.get(0).getContactPersonDesig1());
                    else
                        tvAccPersonDesignation2.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonMobile1() != null && !ListAccountdata.get(0).getContactPersonMobile1().equals(""))
                        tvAccMobileNo2.setText(ListAccountdata.get(0).getContactPersonMobile1());
                    else
                        tvAccMobileNo2.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonEmail1() != null && !ListAccountdata.get(0).getContactPersonEmail1().equals(""))
                        tvAccEmailId2.setText(ListAccountdata.get(0).getContactPersonEmail1());
                    else
                        tvAccEmailId2.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonSkype1() != null && !ListAccountdata.get(0).getContactPersonSkype1().equals(""))
                        tvAccskypeId2.setText(ListAccountdata.get(0).getContactPersonSkype1());
                    else
                        tvAccskypeId2.setVisibility(View.GONE);
                }catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }catch (Exception e){

                }
                try {
                    // Third contact block: the getters with suffix 2 fill the views with suffix 3.
                    if (ListAccountdata.get(0).getContactPerson2() != null && !ListAccountdata.get(0).getContactPerson2().equals(""))
                        tvAccContactPerson3.setText(ListAccountdata.get(0).getContactPerson2());
                    else
                    {
                        tvAccContactPerson3.setText("No contact person found.");
                        tvAccContactPerson3.setTextColor(getActivity().getResources().getColor(R.color.color_red));
                    }
                    if (ListAccountdata.get(0).getContactPersonDesig2() != null && !ListAccountdata.get(0).getContactPersonDesig2().equals(""))
                        tvAccPersonDesignation3.setText(ListAccountdata.get(0).getContactPersonDesig2());
                    else
                        tvAccPersonDesignation3.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonMobile2() != null && !ListAccountdata.get(0).getContactPersonMobile2().equals(""))
                        tvAccMobileNo3.setText(ListAccountdata.get(0).getContactPersonMobile2());
                    else
                        tvAccMobileNo3.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonEmail2() != null && !ListAccountdata.get(0).getContactPersonEmail2().equals(""))
                        tvAccEmailId3.setText(ListAccountdata.get(0).getContactPersonEmail2());
                    else
                        tvAccEmailId3.setVisibility(View.GONE);
                    if (ListAccountdata.get(0).getContactPersonSkype2() != null && !ListAccountdata.get(0).getContactPersonSkype2().equals(""))
                        tvAccskypeId3.setText(ListAccountdata.get(0).getContactPersonSkype2());
                    else
                        tvAccskypeId3.setVisibility(View.GONE);
                }catch (Resources.NotFoundException e)
                {
                    e.printStackTrace();
                }catch (Exception e){


                }
                // Runs after the per-field updates. When all five values of the first contact are
                // null or empty, the whole block goes, including its red "No contact person
                // found." line.
                if((ListAccountdata.get(0).getContactPerson()==null || ListAccountdata.get(0).getContactPerson().equals("")) &&
                    (ListAccountdata.get(0).getContactPersonDesig()==null || ListAccountdata.get(0).getContactPersonDesig().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonMobile()==null || ListAccountdata.get(0).getContactPersonMobile().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonEmail()==null || ListAccountdata.get(0).getContactPersonEmail().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonSkype()==null || ListAccountdata.get(0).getContactPersonSkype().equals("")))
                    LinearLayoutcontactperson1.setVisibility(View.GONE);
                // Same test for the second contact, using the suffix-1 getters.
                if((ListAccountdata.get(0).getContactPerson1()==null || ListAccountdata.get(0).getContactPerson1().equals("")) &&
                        (ListAccountdata.get(0).getContactPersonDesig1()==null || ListAccountdata.get(0).getContactPersonDesig1().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonMobile1()==null || ListAccountdata.get(0).getContactPersonMobile1().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonEmail1()==null || ListAccountdata.get(0).getContactPersonEmail1().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonSkype1()==null || ListAccountdata.get(0).getContactPersonSkype1().equals("")))
                    LinearLayoutcontactperson2.setVisibility(View.GONE);
                // Same test for the third contact, using the suffix-2 getters.
                if((ListAccountdata.get(0).getContactPerson2()==null || ListAccountdata.get(0).getContactPerson2().equals("")) &&
                        (ListAccountdata.get(0).getContactPersonDesig2()==null || ListAccountdata.get(0).getContactPersonDesig2().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonMobile2()==null || ListAccountdata.get(0).getContactPersonMobile2().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonEmail2()==null || ListAccountdata.get(0).getContactPersonEmail2().equals(""))&&
                        (ListAccountdata.get(0).getContactPersonSkype2()==null || ListAccountdata.get(0).getContactPersonSkype2().equals("")))
                    LinearLayoutcontactperson3.setVisibility(View.GONE);


            }
        }catch (Resources.NotFoundException e)
        {
            e.printStackTrace();
        }catch (Exception e){

        }

    }
}
