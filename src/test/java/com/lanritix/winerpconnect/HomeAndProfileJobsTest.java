/*
 * Robolectric tests of HomeActivity and the profile screen against the test server's data. Each
 * test stores SUPPLIER1 as the signed-in account, builds HomeActivity through setup, then picks
 * sections by clicking options-menu items and checks the fragment shown, list rows and profile
 * text.
 */
package com.lanritix.winerpconnect;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.QuotationDetailsActivity;
import com.lanritix.winerpconnect.Fragment.MyMessageFragment;
import com.lanritix.winerpconnect.Fragment.MyProfileFragment;
import com.lanritix.winerpconnect.Fragment.NotificationListFragment;
import com.lanritix.winerpconnect.Fragment.PurchaseOrderFragment;
import com.lanritix.winerpconnect.Fragment.QuotationListFragment;
import com.lanritix.winerpconnect.Java.Globle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeAndProfileJobsTest extends AppTest {
    private HomeActivity home;

    /**
     * The account id is stored before the activity is built, so it is present when the first
     * section loads.
     */
    @Before
    public void openHome() {
        signedIn(SUPPLIER1);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * The section currently shown in the main container, or null.
     */
    private Fragment section() {
        return home.getSupportFragmentManager().findFragmentById(R.id.Main_fragment);
    }

    /**
     * The menu click commits the swap asynchronously; waitUntil idles the main looper first, so
     * the pending commit runs before the check.
     */
    private Fragment select(int menuItem) throws Exception {
        shadowOf(home).clickMenuItem(menuItem);
        waitUntil(() -> section() != null && section().getView() != null);
        return section();
    }

    /**
     * Renders row i through the list's adapter and collects its visible text, one line per
     * TextView.
     */
    private static String row(ListView list, int i) {
        return text(list.getAdapter().getView(i, null, list));
    }

    @Test
    public void menuPutsEachSectionIntoMainFragment() throws Exception {
        // The base class resets isLogin to false before each test, so this shows HomeActivity set
        // it.
        assertTrue(Globle.isLogin);
        // The first section appears without any click.
        assertTrue(section() instanceof PurchaseOrderFragment);
        assertTrue(select(R.id.menu_Notifications) instanceof NotificationListFragment);
        assertTrue(select(R.id.menu_Messages) instanceof MyMessageFragment);
        assertTrue(select(R.id.menu_Quotations) instanceof QuotationListFragment);
        assertTrue(select(R.id.menu_Profile) instanceof MyProfileFragment);
        assertTrue(select(R.id.menu_PurchaseOrders) instanceof PurchaseOrderFragment);
        // New quotation opens an activity instead of a section, checked through the next started
        // intent.
        shadowOf(home).clickMenuItem(R.id.menu_NewQuotation);
        assertEquals(QuotationDetailsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void messagesListIncomingAndOutgoingRows() throws Exception {
        ListView list = select(R.id.menu_Messages).getView().findViewById(R.id.messageListView);
        // Waits for all five message rows to arrive from the server.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        View incoming = list.getAdapter().getView(0, null, list);
        assertTrue(text(incoming).contains("Purchase Department"));
        assertTrue(text(incoming).contains("Please quote for 200 pieces of DRG-1101."));
        // Incoming rows have no read-status icon; outgoing rows do.
        assertNull(incoming.findViewById(R.id.imgReadStatus));
        View outgoing = list.getAdapter().getView(1, null, list);
        assertTrue(text(outgoing).contains("Our rates follow by tomorrow."));
        assertNotNull(outgoing.findViewById(R.id.imgReadStatus));
        assertTrue(row(list, 2).contains("Please share the dispatch plan for PO/1002."));
        assertTrue(row(list, 2).contains("JO/101")); // each row shows its own order's job order number
        assertTrue(row(list, 3).contains("First lot of 20 goes out tomorrow."));
        assertTrue(row(list, 4).contains("New order PO/1001 placed, please accept."));
    }

    @Test
    public void profileHeaderAndOverviewShowSupplier() throws Exception {
        View profile = select(R.id.menu_Profile).getView();
        TextView person3 = profile.findViewById(R.id.tvAccContactPerson3);
        // Waits until both the director name and the third contact field are filled before
        // checking.
        waitUntil(() -> "Suresh Patil".contentEquals(((TextView) profile.findViewById(R.id.tvdirectorName)).getText())
                && person3.getText().length() > 0);
        assertEquals("Precision Components Pvt Ltd", ((TextView) profile.findViewById(R.id.tvVendorName)).getText().toString());
        assertEquals("Plot 12, Industrial Estate", ((TextView) profile.findViewById(R.id.tvAccountAddress)).getText().toString());
        assertEquals("9822000001", ((TextView) profile.findViewById(R.id.tvAccPhone)).getText().toString());
        assertEquals("Ravi Kulkarni", ((TextView) profile.findViewById(R.id.tvAccContactPerson1)).getText().toString());
        assertEquals("Meena Joshi", ((TextView) profile.findViewById(R.id.tvAccContactPerson2)).getText().toString());
        assertEquals("No contact person found.", person3.getText().toString());
        // a contact person with every field empty is hidden as a whole
        assertEquals(View.VISIBLE, profile.findViewById(R.id.LinearLayoutcontactperson2).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.LinearLayoutcontactperson3).getVisibility());

        // The working-time block starts collapsed, and the expand button toggles it each click.
        View workingTime = profile.findViewById(R.id.ExpandedTimeLayout);
        assertEquals(View.GONE, workingTime.getVisibility());
        profile.findViewById(R.id.imgbtnexpand).performClick();
        assertEquals(View.VISIBLE, workingTime.getVisibility());
        assertEquals("Working hours: 9:00 AM - 6:00 PM", ((TextView) profile.findViewById(R.id.tvWorkingHours)).getText().toString());
        assertEquals("Weekly off: Sunday", ((TextView) profile.findViewById(R.id.tvWeeklyOffDay)).getText().toString());
        profile.findViewById(R.id.imgbtnexpand).performClick();
        assertEquals(View.GONE, workingTime.getVisibility());
    }

    @Test
    public void processRateTabListsRatesWithUnits() throws Exception {
        View profile = select(R.id.menu_Profile).getView();
        ((TabLayout) profile.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The list may not exist until the tab's content is created, so the wait covers both the
        // view and its adapter.
        waitUntil(() -> profile.findViewById(R.id.ProcessListView) != null
                && ((ListView) profile.findViewById(R.id.ProcessListView)).getAdapter() != null);
        ListView list = profile.findViewById(R.id.ProcessListView);
        ListAdapter adapter = list.getAdapter();
        assertEquals(4, adapter.getCount());
        String all = row(list, 0) + row(list, 1) + row(list, 2) + row(list, 3);
        // The four rows are joined so their order is not checked; each row reads process name,
        // type, "Rate " label and rate with unit, one per line.
        assertTrue(all, all.contains("Turning\nMachining\nRate \n450.00/Hr\n"));
        assertTrue(all, all.contains("Hardening\nHeat Treatment\nRate \n35.00/Kg\n"));
        assertTrue(all, all.contains("Zinc Plating\nSurface Treatment\nRate \n12.50/Unit\n"));
    }
}
