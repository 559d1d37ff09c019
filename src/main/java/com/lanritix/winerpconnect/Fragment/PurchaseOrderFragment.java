/*
 * Shows a two-tab pager of pending and completed purchase-order lists beneath a From date field, a
 * To date field and a search button. Tapping a date field opens a picker seeded with today. A
 * chosen date is formatted, shown in the field, kept in this fragment and copied to a static field
 * on Globle, while cancelling the picker clears all three. Both a search and a swipe to another
 * page ask the selected tab's fragment to reload through updateFragment. onCreateView builds the
 * two date listeners before any picker can be opened.
 */
package com.lanritix.winerpconnect.Fragment;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.NetWorkUtills.NetworkUtils;
import com.lanritix.winerpconnect.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PurchaseOrderFragment extends Fragment implements View.OnClickListener {

    /**
     * Listener for the From picker. It stays null until OnClickListener() runs in onCreateView,
     * and selectFromDate hands it to the dialog.
     */
    DatePickerDialog.OnDateSetListener DailyDateSetListener;
    /**
     * Listener for the To picker, handed to the dialog by selectToDate.
     */
    DatePickerDialog.OnDateSetListener DailyDateSetListener1;
    /**
     * Holds the tab fragments in insertion order: 0 is pending and 1 is completed. The casts in
     * updateFragment depend on this order.
     */
    Adapter adapter;
    TabLayout tabs;
    ImageButton searchPOButton;
    SharedPreferences sharedPreferences;


    EditText edt_POFromDate, edt_POToDate;
    /**
     * Last From date chosen, in dd/MMM/yyyy form. It is "" after a cancel and null before any
     * pick.
     */
    String stFromdate;
    String stTodate;

    public PurchaseOrderFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_order, container, false);
        sharedPreferences = getActivity().getSharedPreferences("LoginDtls", Context.MODE_PRIVATE);
        edt_POFromDate = (EditText) view.findViewById(R.id.edt_POFromDate);
        edt_POToDate = (EditText) view.findViewById(R.id.edt_POToDate);
        searchPOButton = view.findViewById(R.id.searchPOButton);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        searchPOButton.setOnClickListener(this);
        edt_POFromDate.setOnClickListener(this);
        edt_POToDate.setOnClickListener(this);

        // The adapter must be set before setupWithViewPager so the tabs are built from its page
        // titles.
        setupViewPager(viewPager);
        tabs = (TabLayout) view.findViewById(R.id.tabLayout);
        tabs.setTabIndicatorFullWidth(false);
        tabs.setupWithViewPager(viewPager);

        try {
            // Creates the date listeners now, before a date field can be tapped. If this failed,
            // the pickers would open with a null listener and a chosen date would be dropped.
            OnClickListener();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position, false);
                // The TabLayout's own page listener was registered earlier by setupWithViewPager,
                // so the selected tab already matches position when this runs. Each tab therefore
                // reloads whenever it becomes the shown page.
                updateFragment();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        return view;
    }

    /**
     * Reloads the list of the selected tab by casting it to the fragment type added at that
     * position. If no tab is selected (position -1), getItem throws, and the exception is only
     * printed.
     */
    private void updateFragment() {
        try {
            // Because of Adapter.instantiateItem, this is the fragment the pager actually shows,
            // even after the activity is recreated.
            Fragment fragment = adapter.getItem(tabs.getSelectedTabPosition());
            if (fragment != null) {
                switch (tabs.getSelectedTabPosition()) {
                    case 0:
                        ((PendingPOListFragment) fragment).getPurchaseOrderList();
                        break;
                    case 1:
                        ((CompletedPOListFragment) fragment).getPurchaseOrderList();
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // The child fragment manager makes the tab fragments children of this fragment rather than
        // of the activity.
        adapter = new Adapter(getChildFragmentManager());
        adapter.addFragment(new PendingPOListFragment(), "Pending PO");
        adapter.addFragment(new CompletedPOListFragment(), "Completed PO");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {

            case com.lanritix.winerpconnect.R.id.edt_POFromDate:
                try {
                    selectFromDate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case com.lanritix.winerpconnect.R.id.edt_POToDate:
                try {
                    selectToDate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            case R.id.searchPOButton:
                try {
                    // Example: From set and To empty shows "Please select To date" and returns
                    // without a reload. Both set, or both empty, falls through to updateFragment.
                    if (NetworkUtils.isNetworkAvailable(getActivity())) {
                        // Both dates or neither must be selected
                        if (!edt_POFromDate.getText().toString().equals("")) {
                            if (edt_POToDate.getText().toString().equals("")) {
                                Toast.makeText(getActivity(), "Please select To date", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else if (!edt_POToDate.getText().toString().equals("") && edt_POFromDate.getText().toString().equals("")) {
                            Toast.makeText(getActivity(), "Please select From date", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Only the selected tab reloads here. The other tab reloads when it is
                        // swiped to.
                        updateFragment();
                    } else {
                        Toast.makeText(getActivity(), "No Internet", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens a picker that starts on today's date, and DailyDateSetListener handles the chosen
     * date. Back or an outside tap runs onCancel, which clears the field, stFromdate and
     * Globle.pOFromDate, so the search check treats From as unset.
     */
    void selectFromDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), DailyDateSetListener, year, month, day);
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_POFromDate.setText("");
                stFromdate = "";

                Globle.pOFromDate = "";
            }
        });
        dpd.show();
    }

    /**
     * Mirrors selectFromDate for the To field, clearing stTodate and Globle.pOToDate on cancel.
     */
    void selectToDate() {
        Calendar now = Calendar.getInstance();
        int year = now.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH);
        int day = now.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog dpd = new DatePickerDialog(getActivity(), DailyDateSetListener1, year, month, day);
        dpd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                edt_POToDate.setText("");
                stTodate = "";

                Globle.pOToDate = "";
            }
        });
        dpd.show();
    }

    /**
     * Builds both date-set listeners. Each one writes the same formatted text to its EditText, to
     * its string field and to the matching static field on Globle.
     */
    void OnClickListener() {
        DailyDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                // Calendar.MONTH is zero-based, as the picker reports it. So month 0 with day 5
                // formats as 05/Jan/ followed by the four-digit year. Locale.US keeps the month
                // abbreviation in English whatever the device language.
                String myFormat = "dd/MMM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edt_POFromDate.setText(sdf.format(myCalendar.getTime()));
                stFromdate = sdf.format(myCalendar.getTime());

                Globle.pOFromDate = sdf.format(myCalendar.getTime());
            }
        };

        // Same steps as the From listener, but it targets edt_POToDate, stTodate and
        // Globle.pOToDate.
        DailyDateSetListener1 = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar myCalendar = Calendar.getInstance();
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, month);
                myCalendar.set(Calendar.DAY_OF_MONTH, day);
                String myFormat = "dd/MMM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                edt_POToDate.setText(sdf.format(myCalendar.getTime()));
                stTodate = sdf.format(myCalendar.getTime());

                Globle.pOToDate = sdf.format(myCalendar.getTime());
            }
        };

    }

    /**
     * Pager adapter that keeps the fragments and their titles in two parallel lists. addFragment
     * keeps the lists aligned by index, and positions follow the order of the addFragment calls.
     */
    static class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public Adapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public int getCount() {
            return mFragmentList.size();
        }

        // after a recreation the pager shows the restored fragments: keep those, not the new ones
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // Replacing the entry lets updateFragment call into the live fragment rather than the
            // instance created in setupViewPager, which the pager never added.
            mFragmentList.set(position, fragment);
            return fragment;
        }

        /**
         * Call this before the adapter is set on the pager, because getCount reads the list size
         * directly.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
