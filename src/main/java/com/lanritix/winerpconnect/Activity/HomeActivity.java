/*
 * Hosts the signed-in home screen: it marks the session as logged in, shows the purchase-order
 * section in R.id.Main_fragment on a fresh start, and swaps that container's fragment when an
 * options-menu item is picked. The menu's new-quotation item opens QuotationDetailsActivity
 * instead of a section, and any other item goes to the default handling.
 */
package com.lanritix.winerpconnect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.lanritix.winerpconnect.Fragment.MyMessageFragment;
import com.lanritix.winerpconnect.Fragment.MyProfileFragment;
import com.lanritix.winerpconnect.Fragment.NotificationListFragment;
import com.lanritix.winerpconnect.Fragment.PurchaseOrderFragment;
import com.lanritix.winerpconnect.Fragment.QuotationListFragment;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.R;

public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Globle.isLogin = true;

        // Only on a fresh start; after a recreate the fragment manager restores the section
        // itself, and adding one here would replace it with purchase orders.
        if (savedInstanceState == null) {
            setTitle("Purchase Orders");
            showFragment(new PurchaseOrderFragment());
        }
    }

    void showFragment(Fragment fragment) {
        try {
            // replace drops whatever section is in Main_fragment, and without a back-stack entry
            // Back leaves the activity rather than returning to the previous section.
            getSupportFragmentManager().beginTransaction().replace(R.id.Main_fragment, fragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment = null;
        // Each section case only builds a fragment; the title and the swap happen together below.
        switch (item.getItemId()) {
            case R.id.menu_PurchaseOrders:
                fragment = new PurchaseOrderFragment();
                break;
            case R.id.menu_Notifications:
                fragment = new NotificationListFragment();
                break;
            case R.id.menu_Messages:
                fragment = new MyMessageFragment();
                break;
            case R.id.menu_Quotations:
                fragment = new QuotationListFragment();
                break;
            case R.id.menu_Profile:
                fragment = new MyProfileFragment();
                break;
            // Returns before the fragment check, so the title and the shown section stay
            // unchanged.
            case R.id.menu_NewQuotation:
                startActivity(new Intent(HomeActivity.this, QuotationDetailsActivity.class));
                return true;
        }
        if (fragment != null) {
            setTitle(item.getTitle());
            showFragment(fragment);
            return true;
        }
        // Ids not listed above leave fragment null and get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
