/*
 * Loads the logged-in account's vendor details and shows them in a profile header, with a four-tab
 * pager of child fragments beneath it. onCreateView binds the views, reads the "LoginDtls"
 * preferences and builds the pager, then, if a network is available, calls GetVendorDatails.
 * GetVendorDatails builds a SQL query and runs it through AccountListLocalAsynTask, which calls
 * the GetDataSet web service off the UI thread. The task parses the SOAP rows into UserDtls
 * objects in ListAccountdata, and setVendorDetailsText then copies the first row into the text
 * views.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class MyProfileFragment extends Fragment {
    /**
     * Selects which request the shared async task runs; GetAccountdata is its only case.
     */
    enum enumProfile {
        GetAccountdata
    }
    TextView tvVendorName,tvdirectorName,tvemailid,tvMobileNo,tvwebsite,tvskypeid;
    LinearLayout titleLaoyut;
    /**
     * Filled by the async task's onPostExecute; setVendorDetailsText reads only index 0 and must
     * run after a non-empty fill.
     */
    List<UserDtls> ListAccountdata;
    SharedPreferences sharedPreferences;
    public MyProfileFragment() {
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
        View view= inflater.inflate(R.layout.fragment_my_profile, container, false);

tvVendorName=(TextView)view.findViewById(R.id.tvVendorName);
        tvdirectorName=(TextView)view.findViewById(R.id.tvdirectorName);
        tvMobileNo=(TextView)view.findViewById(R.id.tvMobileNo);
        tvemailid=(TextView)view.findViewById(R.id.tvemailid);
        tvskypeid=(TextView)view.findViewById(R.id.tvskypeid);
        tvwebsite=(TextView)view.findViewById(R.id.tvwebsite);
        titleLaoyut=(LinearLayout)view.findViewById(R.id.titleLaoyut);
        // Must be read here, before GetVendorDatails runs below, because the query needs the
        // stored AccountID.
        sharedPreferences=getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        // The adapter has to be attached before setupWithViewPager, since the tabs take their
        // labels from the adapter's getPageTitle.
        setupViewPager(viewPager);

        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The indicator is drawn at the width of each tab's label rather than across the full tab.
        tabLayout.setTabIndicatorFullWidth(false);
        tabLayout.setupWithViewPager(viewPager);


        try{
            if(NetworkUtils.isNetworkAvailable(getActivity())){
                GetVendorDatails();
            }else{
                NetworkUtils.showToast(getActivity(),"No internet.");
            }


        }catch(Exception e) {
            e.printStackTrace();
        }
        return view;

    }
    /**
     * Checks connectivity again on its own, so it can also be called directly. With no stored
     * AccountID the default "" makes the clause AccountID='', and the request is still sent.
     */
    public void  GetVendorDatails() { try{
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            // Quotes are doubled so the stored id cannot break out of the SQL literal
            String str = "select AccountID,AccountName,AccountType,DirectorName,DirectorMobile,DirectorEmail,DirectorSkype, WebSite" +
                    " from Account" +
                    " where AccountID='" + sharedPreferences.getString("AccountID", "").replace("'", "''") + "'";
            AccountListLocalAsynTask accountListLocalAsynTask = new AccountListLocalAsynTask(str, enumProfile.GetAccountdata);
            accountListLocalAsynTask.execute();
        }else{
            NetworkUtils.showToast(getActivity(),"No internet.");
        }
    }catch(Exception e){e.printStackTrace();}
    }
    /**
     * Pages appear in the order added: index 0 is "Overview" and index 3 is "Inspection Setup".
     */
    private void setupViewPager(ViewPager viewPager) {
        Adapter adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(new OverviewFragment(), "Overview");
        adapter.addFragment(new ProcessRateFragment(), "Process Rate");
        adapter.addFragment(new FacilitiesFragment(), "Tool Room");
        adapter.addFragment(new InspectionFragment(), "Inspection Setup");

        viewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments and titles in two parallel lists kept the same length by addFragment, so
     * position i gives both the page and its tab label.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance passed to addFragment rather than creating a new fragment for
            // each request.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Shows nothing unless the first row has a non-empty AccountID. Each remaining field is either
     * set as text or, when null or "", has its view set to GONE. For example, a row whose
     * DirectorSkype is "" hides tvskypeid but still fills the other five views. Any exception,
     * such as an empty list, is only logged.
     */
    private void setVendorDetailsText(){
        try{
            if(ListAccountdata.get(0).getAccountID() != null && !ListAccountdata.get(0).getAccountID().equals(""))
            {
                if(ListAccountdata.get(0).getAccountName() != null && !ListAccountdata.get(0).getAccountName().equals("")){
                    tvVendorName.setText(ListAccountdata.get(0).getAccountName());
                }else{
                    tvVendorName.setVisibility(View.GONE);
                }
                if(ListAccountdata.get(0).getDirectorName() != null && !ListAccountdata.get(0).getDirectorName().equals("")){
                    tvdirectorName.setText(ListAccountdata.get(0).getDirectorName());
                }else{
                    tvdirectorName.setVisibility(View.GONE);
                }
                if(ListAccountdata.get(0).getDirectorMobile() != null && !ListAccountdata.get(0).getDirectorMobile().equals("")){
                    tvMobileNo.setText(ListAccountdata.get(0).getDirectorMobile());
                }else{
                    tvMobileNo.setVisibility(View.GONE);
                }
                if(ListAccountdata.get(0).getDirectorEmail() != null && !ListAccountdata.get(0).getDirectorEmail().equals("")){
                    tvemailid.setText(ListAccountdata.get(0).getDirectorEmail());
                }else{
                    tvemailid.setVisibility(View.GONE);
                }
                if(ListAccountdata.get(0).getWebSite() != null && !ListAccountdata.get(0).getWebSite().equals("")){
                    tvwebsite.setText(ListAccountdata.get(0).getWebSite());
                }else{
                    tvwebsite.setVisibility(View.GONE);
                }
                if(ListAccountdata.get(0).getDirectorSkype() != null && !ListAccountdata.get(0).getDirectorSkype().equals("")){
                    tvskypeid.setText(ListAccountdata.get(0).getDirectorSkype());
                }else{
                    tvskypeid.setVisibility(View.GONE);
                }


            }
        }catch(Exception e){e.printStackTrace();}
    }
    /**
     * The progress dialog is created in the constructor, on the thread that builds the task, so it
     * exists before onPreExecute shows it.
     */
    private class AccountListLocalAsynTask extends AsyncTask<String, Integer, Object> {
        String sSQL;enumProfile cases;
        ProgressDialog alertDialog1;
        private AccountListLocalAsynTask(String str,enumProfile cases) {
            this.sSQL = str;this.cases=cases;
            alertDialog1 =  new ProgressDialog(getActivity());
        }
        @Override protected void onPreExecute() {
            super.onPreExecute();
            alertDialog1.setMessage("Please wait...");
            alertDialog1.show();
        }
        @Override protected Object doInBackground(String... params) {
            switch (cases) {
                case GetAccountdata:
                    // Sends sSQL to the GetDataSet SOAP operation; the returned object is parsed
                    // in onPostExecute.
                    return CallWebservices.CallSQLWebsevice(getActivity(), "GetDataSet", "http://tempuri.org/GetDataSet", sSQL);
            }
            return null;
        }
        @Override protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            SoapObject masterData,soapOpt;
            // An exception while dismissing is logged, so parsing below still runs.
            try{ alertDialog1.dismiss(); } catch(Exception e){e.printStackTrace();}
            switch (cases) {
                case GetAccountdata:
                    try {
                        if (result != null) {
                            ListAccountdata = new ArrayList<UserDtls>();
                            soapOpt = (SoapObject) result;
                            // Property 1 of the response holds the data set; its string form
                            // "anyType{}" means an empty SOAP object, so no rows came back.
                            masterData = (SoapObject) soapOpt.getProperty(1);
                            if (!masterData.toString().equals("anyType{}")) {
                                // Property 0 of the data set is the table, and each of its
                                // properties is one row.
                                SoapObject table = (SoapObject) masterData.getProperty(0);
                                UserDtls account;

                                for (int i = 0; i < table.getPropertyCount(); i++) {
                                    soapOpt = (SoapObject) table.getProperty(i);
                                    account = new UserDtls();
                                    for(int j=0; j<NetworkUtils.loginparams.length; j++) {
                                        // Maps each column name in NetworkUtils.loginparams to an
                                        // enum constant. A name with no matching constant throws
                                        // IllegalArgumentException, which the catch below logs,
                                        // and the whole parse stops.
                                        enumData.enumAccountdetaills enumlist = enumData.enumAccountdetaills.valueOf(NetworkUtils.loginparams[j]);
                                        if (soapOpt.hasProperty(NetworkUtils.loginparams[j])) {
                                            if (soapOpt.getProperty(NetworkUtils.loginparams[j]).toString().equals("anyType{}")) {
                                                // Empty and absent columns both become "", so
                                                // setVendorDetailsText sees the same empty value in
                                                // either case.
                                                setAccountData(enumlist, account, "");
                                            } else {
                                                String value = soapOpt.getProperty(NetworkUtils.loginparams[j]).toString();
                                                setAccountData(enumlist, account, value);
                                            }
                                        } else {
                                            setAccountData(enumlist, account, "");
                                        }
                                    }
                                    ListAccountdata.add(account);
                                }
                            }
                            // A response with no rows reaches the "No Quotation Found" toast,
                            // while a null result reaches "No Record Found.".
                            if (ListAccountdata!=null && ListAccountdata.size()>0) {
                                setVendorDetailsText();
                            } else
                                Toast.makeText(getContext(), "No Quotation Found", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(getContext(), "No Record Found.", Toast.LENGTH_LONG).show();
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
     * Routes one parsed column value to the matching UserDtls setter. An enum constant with no
     * case here is ignored, because the switch has no default.
     */
    void setAccountData(enumData.enumAccountdetaills enumAccountdetaills,UserDtls accountDetails, String params) {
        switch (enumAccountdetaills) {
            case AccountID:accountDetails.setAccountID(params);break;
            case AccountName:accountDetails.setAccountName(params);break;
            case DirectorName:accountDetails.setDirectorName(params);break;
            case DirectorMobile:accountDetails.setDirectorMobile(params);break;
            case DirectorEmail:accountDetails.setDirectorEmail(params);break;
            case DirectorSkype:accountDetails.setDirectorSkype(params);break;
            case WebSite:accountDetails.setWebSite(params);break;

        }
    }
}
