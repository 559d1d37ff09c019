/*
 * Robolectric tests of the Profile screen's Tool Room tab (index 2) and Inspection tab (index 3),
 * covering list text, empty-field messages, adding with photos, opening and updating rows,
 * deleting photos and the photo pager. Each test signs in as SUPPLIER1 first. profileList() builds
 * Home into the shared home field, and started() reads that field, so it must run first.
 * addPhoto() drives the chooser, ScanActivity and the result delivery synchronously. Outcomes are
 * checked in the server's database through value() and on its file store through photo().
 */
package com.lanritix.winerpconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.lanritix.winerpconnect.Activity.AddInspectionsetupActivity;
import com.lanritix.winerpconnect.Activity.AddToolRoomActivity;
import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Java.Globle;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import androidx.test.platform.app.InstrumentationRegistry;

import lanritix.com.liveedgedetection.activity.ScanActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ToolRoomInspectionJobsTest extends AppTest {
    /**
     * ID of the CNC Turning Centre row, which shows first in the tool list and is opened and
     * updated here.
     */
    private static final String CNC = "50000000-0000-0000-0000-000000000001";
    private HomeActivity home;

    @Before
    public void signIn() {
        // Every test works on the rows belonging to this account.
        signedIn(SUPPLIER1);
    }

    /** Home -> Profile -> the given tab; returns that tab's list once loaded. */
    private ListView profileList(int tab, int listId) throws Exception {
        // Each call builds a new HomeActivity and replaces the one kept in home.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_Profile);
        // The tab bar exists only once the Profile screen has been inflated.
        waitUntil(() -> home.findViewById(R.id.tabLayout) != null);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(tab).select();
        // The list gets its adapter only after its data has loaded, so a non-null adapter is the
        // ready signal.
        waitUntil(() -> ((ListView) home.findViewById(listId)).getAdapter() != null);
        return home.findViewById(listId);
    }

    /** Runs the activity the last tap started, as the system would. */
    private <T extends Activity> T started(Class<T> type) {
        // getNextStartedActivity() removes the intent from the queue, so each started intent can
        // be taken only once.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Passing the started intent hands its extras, such as the row to open, to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Add-photo button -> "Add Photo!" chooser -> the scanner stand-in -> its result back to the screen. */
    private static void addPhoto(Activity screen) {
        screen.findViewById(R.id.imgbtnAddImage).performClick();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(chooser.getWindow().getDecorView()).contains("Add Photo!"));
        // Choosing the first chooser item is what leads the screen to start ScanActivity for a
        // result.
        chooser.getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        // Building ScanActivity runs its onCreate, which sets the result and finishes with nothing
        // shown.
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        // The result goes back to the screen's onActivityResult matched to the request intent, as
        // if the user had returned.
        shadowOf(screen).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    private static int thumbnails(Activity screen, int stripId) {
        // The strip's first child holds one view per thumbnail, so two added photos give 2.
        return ((ViewGroup) ((ViewGroup) screen.findViewById(stripId)).getChildAt(0)).getChildCount();
    }

    private static View thumbnail(Activity screen, int stripId, int i) {
        return ((ViewGroup) ((ViewGroup) screen.findViewById(stripId)).getChildAt(0)).getChildAt(i);
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static String field(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private Path photo(String subType, String id, int n) {
        // Photos are stored as WinERP Data/Supplier/<account>/<subType>/<id>/<id>_<n>.jpeg with n
        // counting from 1; photo("ToolRoom", CNC, 2) names the CNC machine's second picture.
        return server.files().resolve("WinERP Data/Supplier/" + SUPPLIER1 + "/" + subType + "/" + id + "/" + id + "_" + n + ".jpeg");
    }

    private static void fillToolRoom(Activity screen) {
        type(screen, R.id.edtMachineName, "Radial Drill");
        type(screen, R.id.edtMake, "HMT");
        type(screen, R.id.edtCapacity, "50 mm");
        type(screen, R.id.edtQty, "1");
    }

    @Test
    public void toolRoomListShowsMachinesWithImageCounts() throws Exception {
        ListView list = profileList(2, R.id.toolListView);
        assertEquals(3, list.getAdapter().getCount());
        // The last line shows the photo count: "2 images", "1 image" or "No image".
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("CNC Turning Centre\nMake: Ace Micromatic\nCapacity: 300 mm chuck\nQuantity: 2\n2 images"));
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("Surface Grinder\nMake: Praga\nCapacity: 450 x 200 mm\nQuantity: 1\nNo image"));
        assertTrue(text(list.getAdapter().getView(2, null, list)).contains("Vertical Machining Centre\nMake: BFW\nCapacity: 800 x 500 mm\nQuantity: 1\n1 image"));
        home.findViewById(R.id.btnAddToolRoom).performClick();
        assertEquals(AddToolRoomActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolRoomEmptyFieldsGiveTheirMessages() {
        AddToolRoomActivity screen = Robolectric.buildActivity(AddToolRoomActivity.class).setup().get();
        // Each message is matched exactly as the screen shows it, in the order the fields are
        // checked.
        String[] messages = {"Plaese enter machine name.", "Please enter make by.", "Please enter capacity.", "Please enter quantity."};
        int[] fields = {R.id.edtMachineName, R.id.edtMake, R.id.edtCapacity, R.id.edtQty};
        // On pass i, fields 0..i-1 are filled, so Save must report field i; filling field i then
        // moves the next click on to the next field. For i = 0 all fields are empty and the
        // machine-name message is expected.
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(R.id.btnSave).performClick();
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            type(screen, fields[i], "x");
        }
    }

    @Test
    public void toolRoomAddWithTwoPhotosStoresRowAndServesJpegs() throws Exception {
        AddToolRoomActivity screen = Robolectric.buildActivity(AddToolRoomActivity.class).setup().get();
        addPhoto(screen);
        addPhoto(screen);
        assertEquals(2, thumbnails(screen, R.id.tooImgListView));
        fillToolRoom(screen);
        screen.findViewById(R.id.btnSave).performClick();
        // The screen finishes only after the save and the upload are done.
        waitUntil(screen::isFinishing);
        assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());
        String id = value("select AccountToolRoomID from AccountToolRoom where Machines = 'Radial Drill' and AccountID = ?", SUPPLIER1);
        assertEquals("2", value("select ImageCunt from AccountToolRoom where AccountToolRoomID = ?", id));
        assertTrue(Files.exists(photo("ToolRoom", id, 1)) && Files.exists(photo("ToolRoom", id, 2)));
        // The second photo is fetched back over HTTP from the local server, with the space in the
        // folder name encoded as %20.
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:8765/WinERP%20Data/Supplier/" + SUPPLIER1 + "/ToolRoom/" + id + "/" + id + "_2.jpeg").openConnection();
        try (InputStream in = http.getInputStream()) {
            assertEquals(200, http.getResponseCode());
            // A JPEG file starts with the bytes FF D8, so these two reads show the served file is
            // a JPEG.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    /** Opens the listed CNC Turning Centre and waits until its photos are loaded. */
    private AddToolRoomActivity openCncMachine(int photos) throws Exception {
        ListView list = profileList(2, R.id.toolListView);
        // The row's mainLayout view takes the tap that opens the machine.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mainLayout).performClick();
        AddToolRoomActivity screen = started(AddToolRoomActivity.class);
        // Besides the thumbnail count, every entry in Globle.toolImgStringList must be non-empty,
        // so the photo data has loaded before the test goes on.
        waitUntil(() -> thumbnails(screen, R.id.tooImgListView) == photos
                && Globle.toolImgStringList.values().stream().noneMatch(String::isEmpty));
        return screen;
    }

    @Test
    public void toolRoomOpenLoadsMachineAndUpdateStoresChange() throws Exception {
        AddToolRoomActivity screen = openCncMachine(2);
        assertEquals("CNC Turning Centre", field(screen, R.id.edtMachineName));
        assertEquals("Ace Micromatic", field(screen, R.id.edtMake));
        assertEquals("300 mm chuck", field(screen, R.id.edtCapacity));
        assertEquals("2", field(screen, R.id.edtQty));
        type(screen, R.id.edtCapacity, "400 mm chuck");
        screen.findViewById(R.id.btnSave).performClick();
        // The update is written asynchronously, so the test waits for the new capacity in the
        // database.
        waitUntil(() -> "400 mm chuck".equals(value("select Capacity from AccountToolRoom where AccountToolRoomID = ?", CNC)));
        // The kept photos leave the count at 2.
        assertEquals("2", value("select ImageCunt from AccountToolRoom where AccountToolRoomID = ?", CNC));
    }

    @Test
    public void photoStripThumbnailTapOpensPagerAtThatPhoto() throws Exception {
        AddToolRoomActivity screen = openCncMachine(2);
        thumbnail(screen, R.id.tooImgListView, 1).findViewById(R.id.imageView).performClick();
        Dialog pagerDialog = ShadowDialog.getLatestDialog();
        assertTrue(pagerDialog.isShowing());
        ViewPager pager = pagerDialog.findViewById(R.id.POImgAttachmentViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped thumbnail's index, 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void deletingFirstOfTwoSavedPhotosStoresTheOtherAsFirst() throws Exception {
        // The second saved photo is swapped for a different picture, so the test can tell which
        // photo survives the delete.
        try (InputStream blue = getClass().getResourceAsStream("/stub/server/files/drawing.jpg")) {
            Files.copy(blue, photo("ToolRoom", CNC, 2), StandardCopyOption.REPLACE_EXISTING);
        }
        AddToolRoomActivity screen = openCncMachine(2);
        // This removes the first photo, leaving the replaced second one.
        thumbnail(screen, R.id.tooImgListView, 0).findViewById(R.id.btndeleteImage).performClick();
        assertEquals(1, thumbnails(screen, R.id.tooImgListView));
        screen.findViewById(R.id.btnSave).performClick();
        waitUntil(screen::isFinishing);
        assertEquals("Image uploaded successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("1", value("select ImageCunt from AccountToolRoom where AccountToolRoomID = ?", CNC));
        int rgb = ImageIO.read(photo("ToolRoom", CNC, 1).toFile()).getRGB(16, 12);
        // rgb & 0xFF is blue and rgb >> 16 & 0xFF is red. The new first photo must match the
        // copied-in picture, so the former second photo was stored as photo 1. The hex value is
        // shown on failure.
        assertTrue(Integer.toHexString(rgb), (rgb & 0xFF) > (rgb >> 16 & 0xFF));
        // Reopening must find exactly one thumbnail, so the stored change holds on reload.
        openCncMachine(1);
    }

    @Test
    public void inspectionListOpenAndUpdate() throws Exception {
        ListView list = profileList(3, R.id.InspectiondataListvew);
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(text(list.getAdapter().getView(0, null, list)).contains("Make: Mitutoyo\nAcceptance: 0.02 mm\nRange: 0-150 mm\n2 images"));
        assertTrue(text(list.getAdapter().getView(1, null, list)).contains("Make: Mitutoyo\nAcceptance: 0.01 mm\nRange: 0-25 mm\nNo image"));
        // Here the row view itself takes the tap, unlike the tool list's mainLayout.
        list.getAdapter().getView(0, null, list).performClick();
        AddInspectionsetupActivity screen = started(AddInspectionsetupActivity.class);
        // Globle.ISImgStringList is read by index; both entries must be filled before the fields
        // are checked.
        waitUntil(() -> thumbnails(screen, R.id.ISImgListView) == 2
                && !Globle.ISImgStringList.get(0).isEmpty() && !Globle.ISImgStringList.get(1).isEmpty());
        assertEquals("Vernier Caliper", field(screen, R.id.edt_ISDescription));
        assertEquals("0-150 mm", field(screen, R.id.edt_ISRange));
        assertEquals("0.02 mm", field(screen, R.id.edt_ISacceptance));
        assertEquals("Mitutoyo", field(screen, R.id.edt_ISmake));
        type(screen, R.id.edt_ISacceptance, "0.01 mm");
        screen.findViewById(R.id.btnSaveInspection).performClick();
        // ID of the Vernier Caliper setup opened above.
        String vernier = "51000000-0000-0000-0000-000000000001";
        waitUntil(() -> "0.01 mm".equals(value("select Acceptance from AccountInspectionsetup where AccountInspectionSetupID = ?", vernier)));
        // Editing a field leaves the photo count at 2.
        assertEquals("2", value("select ImageCount from AccountInspectionsetup where AccountInspectionSetupID = ?", vernier));
    }

    @Test
    public void inspectionEmptyFieldsGiveTheirMessages() {
        AddInspectionsetupActivity screen = Robolectric.buildActivity(AddInspectionsetupActivity.class).setup().get();
        // These messages appear in a dialog, not a toast, and are checked in the order make,
        // acceptance, range, description.
        String[] messages = {"Please entered make.", "Please entered acceptance.", "Please entered range.", "Please entered description."};
        int[] fields = {R.id.edt_ISmake, R.id.edt_ISacceptance, R.id.edt_ISRange, R.id.edt_ISDescription};
        for (int i = 0; i < fields.length; i++) {
            screen.findViewById(R.id.btnSaveInspection).performClick();
            // The expected text is the failure message, so a failing run names the missing
            // message.
            assertTrue(messages[i], text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(messages[i]));
            type(screen, fields[i], "x");
        }
    }

    @Test
    public void inspectionAddWithPhotoStoresRowAndUploads() throws Exception {
        AddInspectionsetupActivity screen = Robolectric.buildActivity(AddInspectionsetupActivity.class).setup().get();
        addPhoto(screen);
        assertEquals(1, thumbnails(screen, R.id.ISImgListView));
        type(screen, R.id.edt_ISmake, "Mitutoyo");
        type(screen, R.id.edt_ISacceptance, "0.001 mm");
        type(screen, R.id.edt_ISRange, "0-10 mm");
        type(screen, R.id.edt_ISDescription, "Dial Gauge");
        screen.findViewById(R.id.btnSaveInspection).performClick();
        waitUntil(screen::isFinishing);
        // The new row is found by its description and account, since its ID is generated.
        String id = value("select AccountInspectionSetupID from AccountInspectionsetup where Description = 'Dial Gauge' and AccountID = ?", SUPPLIER1);
        assertEquals("1", value("select ImageCount from AccountInspectionsetup where AccountInspectionSetupID = ?", id));
        assertTrue(Files.exists(photo("InspectionSetUp", id, 1)));
    }

    @Test
    public void inspectionListEmptiesWhenItsLastSetupIsGone() throws Exception {
        ListView list = profileList(3, R.id.InspectiondataListvew);
        // Every inspection setup is removed straight from the server database, behind the app's
        // back.
        server.db().prepareStatement("delete from AccountInspectionsetup").executeUpdate();
        // Pausing and resuming Home makes it load the list again. The test then checks the same
        // ListView, whose adapter must reach zero rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        waitUntil(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void leavingTheProfileBeforeTheToolRoomLoadRunsDoesNotCrash() throws Exception {
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home).clickMenuItem(R.id.menu_Profile);
        // The Profile screen's first list having an adapter shows that the screen has finished
        // opening.
        waitUntil(() -> ((ListView) home.findViewById(R.id.ProcessListView)).getAdapter() != null);
        List<Runnable> queued = new ArrayList<>();
        // From here on AsyncTasks are only queued, so the Tool Room load started by the tab change
        // does not run yet.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Leaving for Notifications while the load is still held sets up the late-finish case.
        shadowOf(home).clickMenuItem(R.id.menu_Notifications);
        // Idling the main looper completes the navigation away from the Profile screen.
        shadowOf(Looper.getMainLooper()).idle();
        // reset() puts back the normal executor before the held tasks run.
        ShadowPausedAsyncTask.reset();
        // The held loads now run after the Profile screen has gone.
        queued.forEach(Runnable::run);
        // Idling delivers their results on the main thread; the test passes if nothing throws.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
