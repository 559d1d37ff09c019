/*
 * Drives the supplier's purchase-order screens under Robolectric against seeded data. It covers
 * the home screen's Pending and Completed tabs, the notifications list, and the details screen
 * opened from a list row or from a push tap, along with that screen's accept, delivery-status,
 * message, PDF and drawing actions. Each test signs in through openHome, clicks views directly,
 * and idles the main looper after dialogs so their callbacks run. It then polls with waitUntil
 * until a background load swaps a list adapter or changes a label. Outcomes are checked both on
 * screen and with SQL through value, so the UI and the stored rows must agree.
 */
package com.lanritix.winerpconnect;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.PurchaseOrderDetailsActivity;
import com.lanritix.winerpconnect.Fragment.NotificationListFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Purchase order jobs: lists, details, accept, delivery status, messages, PDF, drawings. */
public class PurchaseOrderJobsTest extends AppTest {
    /**
     * Order ids used as SQL parameters and push extras; PO2_LINE is the id of PO2's detail line in
     * PurchaseOrderDtls.
     */
    private static final String PO1 = "20000000-0000-0000-0000-000000000001";
    private static final String PO2 = "20000000-0000-0000-0000-000000000002";
    private static final String PO2_LINE = "21000000-0000-0000-0000-000000000002";

    @Test
    public void pendingTabListsThisMonthsOrdersWhenOpenedAndFilters() throws Exception {
        HomeActivity home = openHome();
        // The Pending tab loads on its own when the section opens, and this month's seeded pending
        // orders appear in this order.
        assertEquals(Arrays.asList("PO/1002", "PO/1001"), poNos(pendingList(home)));
        Fragment pending = tab(home, 0);
        // The From field starts at the first day of the current month, formatted with the same
        // dd/MMM/yyyy pattern in the default locale, so the expected text is built the same way.
        Calendar first = Calendar.getInstance();
        first.set(Calendar.DAY_OF_MONTH, 1);
        assertEquals(new SimpleDateFormat("dd/MMM/yyyy").format(first.getTime()), shown(pending.getView(), R.id.edt_PPOFromDate));

        ((EditText) pending.getView().findViewById(R.id.edt_Pono1)).setText("1001");
        assertEquals(Collections.singletonList("PO/1001"), poNos(search(pending, R.id.searchPPOButton)));
        ((EditText) pending.getView().findViewById(R.id.edt_Pono1)).setText("");
        ((EditText) pending.getView().findViewById(R.id.edt_Drawingno1)).setText("DRG-1002");
        assertEquals(Collections.singletonList("PO/1002"), poNos(search(pending, R.id.searchPPOButton)));

        // Opening the To picker and cancelling it leaves the To date unset, so the next search
        // stops with a toast instead of loading.
        pending.getView().findViewById(R.id.edt_PPOToDate).performClick();
        cancelLatestDialog();
        pending.getView().findViewById(R.id.searchPPOButton).performClick();
        assertEquals("Please select To date", ShadowToast.getTextOfLatestToast());
        // Once To is set, the From check is reached by the same cancel step; months are
        // zero-based, so 0 is January.
        pick(pending.getView().findViewById(R.id.edt_PPOToDate), 2020, 0, 31);
        pending.getView().findViewById(R.id.edt_PPOFromDate).performClick();
        cancelLatestDialog();
        pending.getView().findViewById(R.id.searchPPOButton).performClick();
        assertEquals("Please select From date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void completedTabListsCompletedOrdersOfThePickedRange() throws Exception {
        Fragment completed = tab(openHome(), 1);
        // The Completed tab loads when it is first selected, so the test waits for its adapter
        // before reading rows.
        waitUntil(() -> list(completed).getAdapter() != null);
        assertEquals(Collections.singletonList("PO/1003"), poNos(list(completed)));
        pick(completed.getView().findViewById(R.id.edt_POFromDate), 2020, 0, 1);
        pick(completed.getView().findViewById(R.id.edt_POToDate), 2020, 0, 31);
        // A past range holding no completed orders yields an empty list; search still replaces the
        // adapter, which is what it waits on.
        assertEquals(Collections.emptyList(), poNos(search(completed, R.id.searchPOButton)));
    }

    @Test
    public void notificationsSectionListsTheSuppliersOrders() throws Exception {
        HomeActivity home = openHome();
        // The menu item replaces the fragment in Main_fragment, so the new fragment is looked up
        // again after its list has loaded.
        shadowOf(home).clickMenuItem(R.id.menu_Notifications);
        waitUntil(() -> list(home.getSupportFragmentManager().findFragmentById(R.id.Main_fragment)).getAdapter() != null);
        Fragment section = home.getSupportFragmentManager().findFragmentById(R.id.Main_fragment);
        assertTrue(section instanceof NotificationListFragment);
        // The notifications section lists the supplier's orders across tabs, including the
        // completed PO/1003.
        assertEquals(Arrays.asList("PO/1003", "PO/1002", "PO/1001", "PO/0999"), poNos(list(section)));
    }

    @Test
    public void detailsFromListRowShowTheOrderAndItsMessages() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1002");
        // Expected dates are read from the database and formatted by day, so the test does not
        // hard-code when the seed data falls.
        assertEquals(": " + day("select PurchaseOrderDate from PurchaseOrder where PurchaseOrderID = ?", PO2),
                shown(details, R.id.tv_purchaseDate));
        assertEquals(": " + day("select DeliveryDate from PurchaseOrderDtls where PurchaseOrderDtlsID = ?", PO2_LINE),
                shown(details, R.id.tv_DeliveryDate));
        assertEquals(": DRG-1002", shown(details, R.id.txtDrawingNO));
        assertEquals(": B", shown(details, R.id.txtRevesionNo));
        assertEquals(": 50 Nos", shown(details, R.id.txtQty));
        assertEquals(": 20 Nos", shown(details, R.id.txtOkQty));
        // The rate is shown with the rupee sign and two decimals.
        assertEquals(": \u20B9 480.00", shown(details, R.id.txtRate));
        assertEquals(": InProcess", shown(details, R.id.tv_Status));
        assertEquals(": Partly Complete", shown(details, R.id.tv_DeliveryStatus));
        // All message rows are joined into one string, so a failed check prints every message in
        // its assertion text.
        String messages = rows((ListView) details.findViewById(R.id.notifyListView));
        assertTrue(messages, messages.contains("Please share the dispatch plan for PO/1002.")
                && messages.contains("First lot of 20 goes out tomorrow."));
    }

    @Test
    public void detailsOpenedFromPushShowTheOrder() throws Exception {
        openHome();
        // The receiver is called directly with the push service's action and the order's type and
        // id extras.
        new PushReceiver().onReceive(context(), new Intent("pushy.me").putExtra("message", "New order PO/1001")
                .putExtra("type", "Purchase Order").putExtra("id", PO1));
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification posted with id 1 carries the intent a tap would start; unlike a
        // list-row tap, it has no DrawingNo extra, and the details screen must still load from the
        // id alone.
        Intent opened = shadowOf(shadowOf(manager).getNotification(1).contentIntent).getSavedIntent();
        assertNull(opened.getStringExtra("DrawingNo"));
        PurchaseOrderDetailsActivity details = waitForOrder(
                Robolectric.buildActivity(PurchaseOrderDetailsActivity.class, opened).setup().get(), "PO/1001");
        assertEquals(": DRG-1001", shown(details, R.id.txtDrawingNO));
        assertEquals(": 100 Nos", shown(details, R.id.txtQty));
    }

    @Test
    public void acceptNeedsRemarksAndStoresAcceptance() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1001");
        // Delivery status stays disabled until the order is accepted.
        assertFalse(details.findViewById(R.id.btnDeliverStatus).isEnabled());
        details.findViewById(R.id.btnAcceptPO).performClick();
        // Accepting without remarks is refused before any confirmation dialog opens.
        assertEquals("Please Enter PO Acceptance Remarks.", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.tv_AcceptanceRmrks)).setText("Supplier's lot plan agreed");
        details.findViewById(R.id.btnAcceptPO).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button turning enabled is the signal that the acceptance was stored and the screen
        // refreshed.
        waitUntil(() -> details.findViewById(R.id.btnDeliverStatus).isEnabled());
        assertEquals(SUPPLIER1, value("select PoAccepetedByID from PurchaseOrder where PurchaseOrderID = ?", PO1));
        assertEquals("Supplier's lot plan agreed", value("select PoAcceptanceRemarks from PurchaseOrder where PurchaseOrderID = ?", PO1));
        // count(*) checks only that an acceptance time was stored, without depending on its value.
        assertEquals("1", value("select count(*) from PurchaseOrder where PurchaseOrderID = ? and PoAcceptedOn is not null", PO1));
        // Acceptance sets the line's vendor delivery status to Pending, and the screen shows the
        // same.
        assertEquals("Pending", value("select DeliveryStatusByVendor from PurchaseOrderDtls where PurchaseOrderID = ?", PO1));
        assertEquals(": Pending", shown(details, R.id.tv_DeliveryStatus));
    }

    @Test
    public void deliveryStatusNeedsStatusAndStoresStatusDateAndRemark() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1002");
        details.findViewById(R.id.btnDeliverStatus).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        Spinner status = dialog.findViewById(R.id.spDeliveryStatus);
        // Position 0 is not accepted as a status, so updating is refused with a toast.
        status.setSelection(0);
        dialog.findViewById(R.id.btnUpdateDlvryStatus).performClick();
        assertEquals("Please select status.", ShadowToast.getTextOfLatestToast());

        // Position 3 is the status stored and shown below as "Fully Completed".
        status.setSelection(3);
        // The zero-based month 4 becomes month 05 in the stored date checked below.
        pick(dialog.findViewById(R.id.edt_DeliveryDate), 2030, 4, 20);
        ((EditText) dialog.findViewById(R.id.edt_DeliveryRemarks)).setText("Balance 30 dispatched");
        dialog.findViewById(R.id.btnUpdateDlvryStatus).performClick();
        waitUntil(() -> shown(details, R.id.tv_DeliveryStatus).equals(": Fully Completed"));
        assertEquals("Fully Completed", value("select DeliveryStatusByVendor from PurchaseOrderDtls where PurchaseOrderDtlsID = ?", PO2_LINE));
        assertEquals("2030-05-20", value("select cast(DeliveryDate as date) from PurchaseOrderDtls where PurchaseOrderDtlsID = ?", PO2_LINE));
        String log = value("select DeliveryRemarksByVendor from PurchaseOrderDtls where PurchaseOrderDtlsID = ?", PO2_LINE);
        // Remarks build up a log: the new entry follows some leading text (index greater than 0),
        // ends with " :- " text and a newline, and sits before the older "First lot of 20
        // dispatched" entry, so newer entries come first.
        assertTrue(log, log.indexOf(" :- Balance 30 dispatched\n") > 0 && log.indexOf("Balance 30") < log.indexOf("First lot of 20 dispatched"));
        assertTrue(shown(details, R.id.tv_DeliveryRemarks).contains("Balance 30 dispatched"));
    }

    @Test
    public void messageNeedsTextAndIsStoredFromTheSupplier() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1002");
        details.findViewById(R.id.btnSendMessage).performClick();
        assertEquals("Please enter text.", ShadowToast.getTextOfLatestToast());

        ((EditText) details.findViewById(R.id.edtTextMsg)).setText("Second lot ships Friday");
        details.findViewById(R.id.btnSendMessage).performClick();
        ListView messages = details.findViewById(R.id.notifyListView);
        // Row 2 is the new message after the two seeded ones; its single tick appears once the
        // send has been stored.
        waitUntil(() -> tick(messages, 2) == R.drawable.single_tick);
        assertTrue(rows(messages).contains("Second lot ships Friday"));
        // A null UserID together with the SupplierID marks the message as sent by the supplier.
        assertEquals("1", value("select count(*) from Notification where Message = ? and SupplierID = ? and UserID is null"
                + " and RefType = 'Purchase Order' and ReferanceID = ?", "Second lot ships Friday", SUPPLIER1, PO2));
    }

    @Test
    public void attachmentDownloadsThePdfAndOpensItThroughFileProvider() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1002");
        File pdf = new File(Environment.getExternalStorageDirectory(), "POAttachment/PO_1002.pdf");
        // The file must be absent first, so that its later contents prove a fresh download.
        assertFalse(pdf.exists());
        details.findViewById(R.id.tv_showAttachment).performClick();
        assertEquals("Downloading PDF...", ShadowToast.getTextOfLatestToast());
        // Polling peekNextStartedActivity leaves the intent in place for getNextStartedActivity to
        // take.
        waitUntil(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent view = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is handed out as a FileProvider content URI under the po_attachment path, and
        // the read grant lets the viewer app open it.
        assertEquals("content://com.lanritix.winerpconnect.provider/po_attachment/PO_1002.pdf", view.getData().toString());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The downloaded bytes must equal the server's stored copy exactly.
        assertArrayEquals(Files.readAllBytes(server.files().resolve("WinERP Data/PurchaseOrder/PO_1002/PO_1002.pdf")),
                Files.readAllBytes(pdf.toPath()));
    }

    @Test
    public void drawingImagesReachListRowAndDetailsThroughTheProxy() throws Exception {
        HomeActivity home = openHome();
        ListView pending = pendingList(home);
        // Row 0 is PO/1002; its drawing loads into the row's image view as well as into the
        // details screen.
        View row = pending.getAdapter().getView(0, null, pending);
        assertDrawing((ImageView) row.findViewById(R.id.drawingimage));
        row.performClick();
        PurchaseOrderDetailsActivity details = waitForOrder(Robolectric.buildActivity(PurchaseOrderDetailsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get(), "PO/1002");
        assertDrawing((ImageView) details.findViewById(R.id.drawingimage));
    }

    // --- helpers ---

    private HomeActivity openHome() {
        // The supplier must be signed in before the activity is built, because HomeActivity starts
        // loading as soon as setup runs.
        signedIn(SUPPLIER1);
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The Purchase Orders section's tab, selected as a swipe selects it. */
    private static Fragment tab(HomeActivity home, int position) {
        // Setting the pager item and idling the main looper lets the tab's fragment create its
        // view, as a swipe would.
        ViewPager pager = home.getSupportFragmentManager().findFragmentById(R.id.Main_fragment).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position);
    }

    /** The Pending tab's list, once it has loaded as the section opened. */
    private static ListView pendingList(HomeActivity home) throws Exception {
        // Selecting tab 0 starts no load of its own here; the list's adapter is set by the load
        // that ran when the section opened.
        ListView list = list(tab(home, 0));
        waitUntil(() -> list.getAdapter() != null);
        return list;
    }

    private static ListView list(Fragment fragment) {
        return fragment.getView().findViewById(R.id.ListViewPurchaseOrder);
    }

    /** Taps the fragment's search button and waits for the new list. */
    private static ListView search(Fragment fragment, int button) throws Exception {
        ListView list = list(fragment);
        // A reload is detected by the adapter object changing, so a search that reused the same
        // adapter would time out.
        Object before = list.getAdapter();
        fragment.getView().findViewById(button).performClick();
        waitUntil(() -> list.getAdapter() != before);
        return list;
    }

    private static List<String> poNos(ListView list) {
        List<String> nos = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated through getView, and the ": " label prefix is removed to leave
            // the bare PO number.
            nos.add(shown(list.getAdapter().getView(i, null, list), R.id.txtPurchaseOrderNo).replace(": ", ""));
        }
        return nos;
    }

    private static String rows(ListView list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) sb.append(text(list.getAdapter().getView(i, null, list)));
        return sb.toString();
    }

    /** A date from the database as the screens show it. */
    private String day(String sql, String id) throws Exception {
        // Timestamp.valueOf accepts only yyyy-mm-dd hh:mm:ss[.f] text and throws
        // IllegalArgumentException otherwise, so the queried column must come back in that form.
        return new SimpleDateFormat("dd/MMM/yyyy").format(java.sql.Timestamp.valueOf(value(sql, id)));
    }

    private static String shown(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PurchaseOrderDetailsActivity openFromPendingRow(String poNo) throws Exception {
        HomeActivity home = openHome();
        ListView pending = pendingList(home);
        // If poNo is not listed, indexOf returns -1 and getView fails, which fails the test early.
        pending.getAdapter().getView(poNos(pending).indexOf(poNo), null, pending).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        // Robolectric does not launch the started activity, so it is built from the captured
        // intent.
        return waitForOrder(Robolectric.buildActivity(PurchaseOrderDetailsActivity.class, started).setup().get(), poNo);
    }

    /** Waits until the details screen shows the order and its messages. */
    private static PurchaseOrderDetailsActivity waitForOrder(PurchaseOrderDetailsActivity details, String poNo) throws Exception {
        // Both the PO number label and the message list adapter must be ready, because the order
        // and its messages load separately.
        waitUntil(() -> shown(details, R.id.tv_purchaseNo).equals(": " + poNo)
                && ((ListView) details.findViewById(R.id.notifyListView)).getAdapter() != null);
        return details;
    }

    private static void pick(View field, int year, int month, int day) {
        field.performClick();
        // The click opens a DatePickerDialog; the positive button delivers the date to the field's
        // listener, and idling runs any work that listener posts.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void cancelLatestDialog() {
        // cancel fires the dialog's cancel path, the same as tapping outside the dialog, rather
        // than confirming a date.
        ShadowDialog.getLatestDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The read-status icon's resource of a message row. */
    private static int tick(ListView messages, int position) {
        ImageView icon = messages.getAdapter().getView(position, null, messages).findViewById(R.id.imgReadStatus);
        // The drawable is identified by the resource id it was created from, which is compared
        // against R.drawable constants.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    /** The seeded drawing (32 x 24) reached the image view. */
    private static void assertDrawing(ImageView image) throws Exception {
        // The wait lasts until a bitmap drawable is set on the view, then its size must match the
        // seeded image.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(32, bitmap.getWidth());
        assertEquals(24, bitmap.getHeight());
    }

    @Test
    public void tabsLoadThisMonthsOrdersOnANonEnglishDevice() throws Exception {
        // The default locale is restored in finally so later tests in the same JVM keep their
        // formatting.
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            HomeActivity home = openHome();
            assertEquals(Arrays.asList("PO/1002", "PO/1001"), poNos(pendingList(home)));
            Fragment completed = tab(home, 1);
            waitUntil(() -> list(completed).getAdapter() != null);
            assertEquals(Collections.singletonList("PO/1003"), poNos(list(completed)));
        } finally {
            Locale.setDefault(locale);
        }
    }

    @Test
    public void completedTabLoadsAfterTheScreenIsRecreated() throws Exception {
        signedIn(SUPPLIER1);
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The first instance's pending list is loaded before recreate, and the Completed tab is
        // then taken from the new activity that recreate returns.
        pendingList(controller.get());
        Fragment completed = tab(controller.recreate().get(), 1);
        waitUntil(() -> list(completed).getAdapter() != null);
        assertEquals(Collections.singletonList("PO/1003"), poNos(list(completed)));
    }

    @Test
    public void failedPdfDownloadLeavesNoFileBehind() throws Exception {
        PurchaseOrderDetailsActivity details = openFromPendingRow("PO/1002");
        // Deleting the server copy makes the download fail.
        Files.delete(server.files().resolve("WinERP Data/PurchaseOrder/PO_1002/PO_1002.pdf"));
        details.findViewById(R.id.tv_showAttachment).performClick();
        AtomicBoolean downloadDone = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker runs only
        // after tasks queued on it earlier have finished.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> downloadDone.set(true));
        waitUntil(downloadDone::get);
        assertFalse(new File(Environment.getExternalStorageDirectory(), "POAttachment/PO_1002.pdf").exists());
    }
}
