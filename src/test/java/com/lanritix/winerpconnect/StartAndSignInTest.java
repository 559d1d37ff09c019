/*
 * Robolectric tests of app start and sign-in, run against the test server through the base class.
 * The launcher intent must resolve to the login screen, and a push token must appear in the
 * default preferences. Correct credentials must store the account ID in the "LoginDtls"
 * preferences, write the token to the account row and open Home. A wrong password must show a
 * dialog and store nothing, and sign-in must still work without the phone-state permission.
 * Sign-in finishes asynchronously, so each test waits on a condition rather than asserting
 * straight after the click.
 */
package com.lanritix.winerpconnect;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.lanritix.winerpconnect.Activity.HomeActivity;
import com.lanritix.winerpconnect.Activity.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartAndSignInTest extends AppTest {

    @Test
    public void launcherShowsLoginAndApplicationKeepsPushToken() throws Exception {
        // setPackage limits resolution to this app's own activities, so the first match comes from
        // its manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context().getPackageName());
        List<ResolveInfo> found = context().getPackageManager().queryIntentActivities(main, 0);
        assertEquals(LoginActivity.class.getName(), found.get(0).activityInfo.name);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, main).setup().get();
        assertNotNull(login.findViewById(R.id.edtLoginID));
        assertNotNull(login.findViewById(R.id.edtPassword));
        // The token arrives some time after launch; the empty default makes a missing key count as
        // not there yet.
        waitUntil(() -> !PreferenceManager.getDefaultSharedPreferences(context()).getString("pushyToken", "").isEmpty());
    }

    private LoginActivity signIn(String loginId, String password) {
        // The permission is granted before the activity is built, so it already holds during setup
        // and the click.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginID)).setText(loginId);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        // The click only starts sign-in; callers wait for its outcome themselves.
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    @Test
    public void seededSupplierSignsInStoresTokenAndOpensHome() throws Exception {
        // commit() writes synchronously, so the token is stored before sign-in reads it; the test
        // later expects exactly this value in the server's Account row.
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putString("pushyToken", "token-42").commit();
        LoginActivity login = signIn("supplier1", "pass1");
        // Either the activity's own started-intent queue or the application's queue showing
        // HomeActivity counts as Home having opened.
        waitUntil(() -> shadowOf(login).getNextStartedActivity() != null
                || HomeActivity.class.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals(SUPPLIER1, context().getSharedPreferences("LoginDtls", 0).getString("AccountID", null));
        assertTrue(login.isFinishing());
        // The token reaches the server in a separate step, so it gets its own wait after Home
        // opens.
        waitUntil(() -> "token-42".equals(value("select AppNotificationTokenNo from Account where AccountID = ?", SUPPLIER1)));
    }

    @Test
    public void wrongPasswordShowsLoginFailed() throws Exception {
        signIn("supplier1", "wrong");
        waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && text(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Login failed."));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView()).contains("Username or password is incorrect."));
        // A failed sign-in must leave no account ID behind.
        assertEquals(null, context().getSharedPreferences("LoginDtls", 0).getString("AccountID", null));
    }

    @Test
    public void signInWithoutPhoneStatePermissionStillOpensHome() throws Exception {
        // Unlike signIn(), no permission is granted here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtLoginID)).setText("supplier1");
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass1");
        login.findViewById(R.id.btnLogin).performClick();
        waitUntil(login::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
