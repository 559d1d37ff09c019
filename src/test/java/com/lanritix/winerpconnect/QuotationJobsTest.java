/*
 * Drives the supplier's quotation screens and push notifications under Robolectric against seeded
 * data. Tests open the Quotations section through quotations(), tap rows with tap(), and build the
 * started activities from the captured intents; openItem then waits until the item screen shows
 * its number and both lists. Totals are checked on screen and with SQL, and quotation numbers are
 * built with fy() from the current financial year. The tall screen qualifier lets the item screen
 * lay out more list rows as child views, which row() searches.
 */
package com.lanritix.winerpconnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.LoginActivity;
import com.lanritix.winerpconnect.Activity.PurchaseOrderDetailsActivity;
import com.lanritix.winerpconnect.Activity.QuotationAddItemActivity;
import com.lanritix.winerpconnect.Activity.QuotationDetailsActivity;
import com.lanritix.winerpconnect.Activity.ShowQuotationChatActivity;
import com.lanritix.winerpconnect.Adapter.MaterialListAdapter;
import com.lanritix.winerpconnect.Java.Globle;
import com.lanritix.winerpconnect.Model.QuotationMaterial;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Quotation jobs through the quotation item screen, and push notifications. */
@Config(qualifiers = "w480dp-h2000dp")
public class QuotationJobsTest extends AppTest {
    /**
     * Q1 is the seeded quotation opened from the list's third row; Q1_COMPONENT is its job order
     * component id.
     */
    private static final String Q1 = "80000000-0000-0000-0000-000000000001";
    private static final String Q1_COMPONENT = "31000000-0000-0000-0000-000000000011";
    /**
     * Set by quotations() or by the new-quotation test, and read by tap() to capture the activity
     * started from home.
     */
    private HomeActivity home;

    @Test
    public void quotationsSectionListsSuppliersQuotationsAndTapOpensItemScreen() throws Exception {
        ListView list = quotations();
        // Rows run from QTN .../00003 at index 0 to .../00001 at index 2.
        assertEquals(3, list.getAdapter().getCount());
        String q3 = text(list.getAdapter().getView(0, null, list)), q1 = text(list.getAdapter().getView(2, null, list));
        assertTrue(q3, q3.contains(":QTN/" + fy() + "/00003") && q3.contains(": ENQ/1003") && q3.contains(": Submitted"));
        for (String shown : new String[]{":QTN/" + fy() + "/00001", ": ENQ/1001", ": DRG-1101", ": \u20B9 13320.00",
                ": \u20B9 9000.00", ": \u20B9 4320", ": 48 Kg", ": InProcess"}) {
            assertTrue(shown, q1.contains(shown));
        }
        // The row tap passes the quotation and enquiry ids, status, revision, and the IsQuotNo
        // flag to the item screen.
        Intent opened = tap(list, 2);
        assertEquals(QuotationAddItemActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Q1, opened.getStringExtra("VendorQuotationID"));
        assertEquals("83000000-0000-0000-0000-000000000001", opened.getStringExtra("EnquiryID"));
        assertEquals("InProcess", opened.getStringExtra("stQuoteStatus"));
        assertEquals("A", opened.getStringExtra("stRevision"));
        assertTrue(opened.getBooleanExtra("IsQuotNo", false));
    }

    @Test
    public void itemScreenShowsMaterialsAndProcessesTotalsQuantitiesAndSaves() throws Exception {
        QuotationAddItemActivity item = openItem(tap(quotations(), 2), "00001");
        String shown = text(item.findViewById(android.R.id.content));
        for (String s : new String[]{"Drawing No: DRG-1101", "Status: InProcess", "MS EN8", "SS 304", "Dia 20 x 120", "\u20B9 3600.00",
                "\u20B9 720.00", "Turning", "Milling", "Hardening", "Zinc Plating", "Rate: \u20B9 450.00 /hr", "Rate: \u20B9 35.00 /Kg"}) {
            assertTrue(s, shown.contains(s));
        }
        // The seeded total before any hours are typed.
        assertEquals("Total Amount: \u20B9 9000.00", total(item));
        // Each typed value is followed by idle so the recalculation posted on the main looper runs
        // before the next edit.
        hours(item, "Turning").setText("2");
        idle();
        hours(item, "Hardening").setText("10");
        idle();
        // Turning at the shown 450.00 per hour for 2 hours gives 900.0.
        assertTrue(text(row(item, "Turning")).contains("\u20B9 900.0"));
        // The total becomes 1250.0, which is 900 plus 350, matching 10 at the 35.00 rate.
        assertEquals("Total Amount: \u20B9 1250.0", total(item));

        save(item);
        // The four totals are joined with '/' into one string so a single query checks them all;
        // the last is 1250.00 + 4320.000 = 5570.00.
        String totals = "select TotalJobWorkAmount || '/' || RMAmount || '/' || TotalRMWeight || '/' || TotalAmount from VendorQuotation where VendorQuotationID = ?";
        assertEquals("1250.00/4320.000/48.000/5570.00", value(totals, Q1));
        // Replacing "VendorQuotation " with its trailing space changes only the table name, not
        // the VendorQuotationID column, so the detail row must hold the same totals.
        assertEquals("1250.00/4320.000/48.000/5570.00", value(totals.replace("VendorQuotation ", "VendorQuotationDtls "), Q1));

        // reopened, the stored job work is shown, and Save with nothing typed keeps it
        item = openItem(new Intent(context(), QuotationAddItemActivity.class).putExtra("VendorQuotationID", Q1), "00001");
        assertEquals("Total Amount: \u20B9 1250.00", total(item));
        save(item);
        assertEquals("1250.00/4320.000/48.000/5570.00", value(totals, Q1));
    }

    @Test
    public void newQuotationGetsNextNumberInsertsThenAddsItemAndUpdatesDescription() throws Exception {
        signedIn(SUPPLIER1);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_NewQuotation);
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(QuotationDetailsActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<QuotationDetailsActivity> controller = Robolectric.buildActivity(QuotationDetailsActivity.class, started).setup();
        QuotationDetailsActivity details = controller.get();
        View addItem = details.findViewById(R.id.btnAddItem);
        // Add Item stays hidden until the quotation header has been submitted.
        assertEquals(View.GONE, addItem.getVisibility());

        details.findViewById(R.id.btnSubmit).performClick();
        waitUntil(() -> addItem.getVisibility() == View.VISIBLE);
        // Three quotations are seeded, so the new one takes the next number, 00004, in the current
        // financial year.
        String number = "QTN/" + fy() + "/00004";
        assertEquals(number, ((TextView) details.findViewById(R.id.tvquotationno)).getText().toString());
        // The stored row is found by number, supplier and the New status, giving the id that Add
        // Item must pass on.
        String id = value("select VendorQuotationID from VendorQuotation where QuotationNo = ? and AccountID = ? and Status = 'New'", number, SUPPLIER1);

        addItem.performClick();
        Intent item = shadowOf(details).getNextStartedActivity();
        assertEquals(id, item.getStringExtra("VendorQuotationID"));
        QuotationAddItemActivity itemScreen = openItem(item, "00004");
        hours(itemScreen, "Turning").setText("2");
        idle();
        save(itemScreen);
        // Pausing and resuming the details screen makes it reload its items, after which Submit
        // reads "Update".
        controller.pause().resume();
        Button submit = details.findViewById(R.id.btnSubmit);
        ListView items = details.findViewById(R.id.ItemlistView);
        waitUntil(() -> submit.getVisibility() == View.VISIBLE && "Update".contentEquals(submit.getText()) && items.getAdapter() != null);
        assertEquals(1, items.getAdapter().getCount());
        // The single item shows 900.00 from 2 hours of Turning.
        assertTrue(text(items.getAdapter().getView(0, null, items)).contains("\u20B9 900.00"));
        ((EditText) details.findViewById(R.id.edt_Description)).setText("Turned brackets");
        submit.performClick();
        waitUntil(() -> "Quotation updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Turned brackets", value("select QuotationDescription from VendorQuotation where VendorQuotationID = ?", id));
    }

    @Test
    public void existingQuotationFromItemScreenListsItsItemsAndItemTapOpensItemScreen() throws Exception {
        QuotationAddItemActivity item = openItem(tap(quotations(), 2), "00001");
        // The item screen's Quotation menu opens the details screen with the id and both flags
        // set.
        shadowOf(item).clickMenuItem(R.id.action_Quotation);
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals(QuotationDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Q1, opened.getStringExtra("VendorQuotationID"));
        assertTrue(opened.getBooleanExtra("IsVendorQuotationIDFlag", false));
        assertTrue(opened.getBooleanExtra("IsQuotNo", false));

        QuotationDetailsActivity details = Robolectric.buildActivity(QuotationDetailsActivity.class, opened).setup().get();
        ListView items = details.findViewById(R.id.ItemlistView);
        waitUntil(() -> items.getAdapter() != null);
        assertEquals("QTN/" + fy() + "/00001", ((TextView) details.findViewById(R.id.tvquotationno)).getText().toString());
        assertEquals(1, items.getAdapter().getCount());
        View row = items.getAdapter().getView(0, null, items);
        assertTrue(text(row), text(row).contains("DRG-1101") && text(row).contains("\u20B9 13320.00"));
        // Tapping the row's main layout, not the row itself, starts the item screen again.
        row.findViewById(R.id.mainLayout).performClick();
        Intent itemAgain = shadowOf(details).getNextStartedActivity();
        assertEquals(QuotationAddItemActivity.class.getName(), itemAgain.getComponent().getClassName());
        assertEquals(Q1, itemAgain.getStringExtra("VendorQuotationID"));
    }

    @Test
    public void chatFromItemScreenListsMessagesRequiresTextAndStoresQuotationMessage() throws Exception {
        QuotationAddItemActivity item = openItem(tap(quotations(), 2), "00001");
        // The chat menu passes the quotation, job order number, component id and drawing number to
        // the chat screen.
        shadowOf(item).clickMenuItem(R.id.action_QuotationChat);
        Intent opened = shadowOf(item).getNextStartedActivity();
        assertEquals(ShowQuotationChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(Q1, opened.getStringExtra("VendorQuotationID"));
        assertEquals("JO/102", opened.getStringExtra("JobOrderNo"));
        assertEquals(Q1_COMPONENT, opened.getStringExtra("JobOrderComponentsID"));
        assertEquals("DRG-1101", opened.getStringExtra("DrawingNo"));

        ShowQuotationChatActivity chat = Robolectric.buildActivity(ShowQuotationChatActivity.class, opened).setup().get();
        ListView messages = chat.findViewById(R.id.QnotifyListView);
        waitUntil(() -> messages.getAdapter() != null);
        assertEquals(2, messages.getAdapter().getCount());
        assertTrue(text(messages.getAdapter().getView(0, null, messages)).contains("Please quote for 200 pieces of DRG-1101."));
        assertTrue(text(messages.getAdapter().getView(1, null, messages)).contains("Our rates follow by tomorrow."));

        // Sending empty text is refused with a toast before anything is stored.
        chat.findViewById(R.id.btnSendQMessage1).performClick();
        assertEquals("Please enter text.", ShadowToast.getTextOfLatestToast());
        ((EditText) chat.findViewById(R.id.edtQTextMsg1)).setText("Turning at 450 per hour");
        chat.findViewById(R.id.btnSendQMessage1).performClick();
        // The wait is on the stored row, matched by quotation, supplier, component and a null
        // UserID; the list then shows three messages.
        waitUntil(() -> "1".equals(value("select count(*) from Notification where Message = ? and RefType = 'Quotation'"
                + " and ReferanceID = ? and SupplierID = ? and JobOrderComponentsID = ? and UserID is null",
                "Turning at 450 per hour", Q1, SUPPLIER1, Q1_COMPONENT)));
        assertEquals(3, messages.getAdapter().getCount());
    }

    @Test
    public void pushPostsNotificationWhoseTapOpensOrderQuotationHomeOrLogin() throws Exception {
        signedIn(SUPPLIER1);
        // Globle.isLogin decides whether a notification tap opens the target screen or
        // LoginActivity.
        Globle.isLogin = true;
        Intent order = push("Purchase Order", "20000000-0000-0000-0000-000000000001", "New order PO/1001");
        assertEquals(PurchaseOrderDetailsActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("20000000-0000-0000-0000-000000000001", order.getStringExtra("PurchaseOrderID"));
        Intent quotation = push("Quotation", Q1, "New message on QTN 00001");
        assertEquals(QuotationAddItemActivity.class.getName(), quotation.getComponent().getClassName());
        assertEquals(Q1, quotation.getStringExtra("VendorQuotationID"));
        assertTrue(quotation.getBooleanExtra("FromNotification", false));
        // Opening the item screen from this intent checks that the pushed id alone is enough to
        // load it.
        openItem(quotation, "00001");
        // A quotation push with an empty id falls back to HomeActivity.
        assertEquals(HomeActivity.class.getName(), push("Quotation", "", "No id").getComponent().getClassName());

        Globle.isLogin = false;
        assertEquals(LoginActivity.class.getName(), push("Quotation", Q1, "Signed out").getComponent().getClassName());
    }

    /** HomeActivity's Quotations section, once its list is loaded. */
    private ListView quotations() throws Exception {
        // The list is read only after its adapter is set by the background load.
        signedIn(SUPPLIER1);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_Quotations);
        waitUntil(() -> ((ListView) home.findViewById(R.id.list_Items)).getAdapter() != null);
        return home.findViewById(R.id.list_Items);
    }

    private Intent tap(ListView list, int row) {
        // The click target is the row's QuotationLayout, and the started intent is taken from
        // home, so home must be set first.
        list.getAdapter().getView(row, null, list).findViewById(R.id.QuotationLayout).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The item screen started with the intent, once its quotation, materials and processes are loaded. */
    private QuotationAddItemActivity openItem(Intent intent, String number) throws Exception {
        QuotationAddItemActivity item = Robolectric.buildActivity(QuotationAddItemActivity.class, intent).setup().get();
        waitUntil(() -> ((TextView) item.findViewById(R.id.tvQuotationNo)).getText().toString().equals("Quotation No: QTN/" + fy() + "/" + number)
                && ((ListView) item.findViewById(R.id.MaterialListView)).getAdapter() != null
                && ((ListView) item.findViewById(R.id.ProcessListView)).getAdapter() != null);
        return item;
    }

    private static String total(QuotationAddItemActivity item) {
        return ((TextView) item.findViewById(R.id.tvTotalAmount)).getText().toString();
    }

    private static void save(QuotationAddItemActivity item) throws Exception {
        // Comparing toast counts keeps a success toast left over from an earlier save from being
        // taken as this save's result.
        int shown = ShadowToast.shownToastCount();
        item.findViewById(R.id.btnSaveQuotation).performClick();
        waitUntil(() -> ShadowToast.shownToastCount() > shown && "Quotation saved successfully".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static View row(QuotationAddItemActivity item, String process) {
        ListView list = item.findViewById(R.id.ProcessListView);
        // Only rows currently laid out as children are searched; a process row that is not laid
        // out fails with AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (process.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tvProcessName)).getText())) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + process);
    }

    private static EditText hours(QuotationAddItemActivity item, String process) {
        return row(item, process).findViewById(R.id.edtProcessHrs);
    }

    /** The push service's broadcast as the system delivers it; returns the posted notification's tap intent. */
    private static Intent push(String type, String id, String message) {
        // Setting the package routes the broadcast to this app's receiver, and idling lets it post
        // the notification.
        context().sendBroadcast(new Intent("pushy.me").setPackage(context().getPackageName())
                .putExtra("message", message).putExtra("type", type).putExtra("id", id));
        idle();
        // Every push posts with notification id 1, so each call reads the latest one and checks
        // its text before returning the tap intent.
        Notification posted = shadowOf((NotificationManager) context().getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(message, posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        return shadowOf(posted.contentIntent).getSavedIntent();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's numbering year: the financial year's (April to March) first and last years' last two digits. */
    private static String fy() {
        // Moving back three months maps January to March into the previous year, so the financial
        // year starts in April. For example, in February the date lands in the previous November,
        // giving that year's two digits followed by the current year's.
        Calendar now = Calendar.getInstance();
        now.add(Calendar.MONTH, -3);
        String start = new SimpleDateFormat("yy").format(now.getTime());
        now.add(Calendar.YEAR, 1);
        return start + new SimpleDateFormat("yy").format(now.getTime());
    }

    @Test
    public void materialRowKeepsTheZerosOfAWholeWeight() {
        // A whole weight keeps its zeros ("100" shows as 100 kg), while trailing decimal zeros are
        // dropped ("250.500" shows as 250.5 kg).
        QuotationMaterial material = new QuotationMaterial();
        material.setmWeight("100");
        material.setmTotalWeight("250.500");
        View row = new MaterialListAdapter(context(), Collections.singletonList(material)).getView(0, null, null);
        assertEquals("100 kg", ((TextView) row.findViewById(R.id.tv_mWeight)).getText().toString());
        assertEquals("250.5 kg", ((TextView) row.findViewById(R.id.tv_mTotalWeight)).getText().toString());
    }
}
