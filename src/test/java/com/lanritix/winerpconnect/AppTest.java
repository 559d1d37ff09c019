package com.lanritix.winerpconnect;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanritix.winerpconnect.Java.Globle;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.server.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Base of the job tests: the server stand-in on a fresh database, the app's globals as a new process has them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String SUPPLIER1 = "10000000-0000-0000-0000-000000000001";
    /** The date filters as a new process starts them (read before any test runs). */
    private static final String[] NEW_PROCESS_DATES = {Globle.pOFromDate, Globle.pOToDate, Globle.pOPPOFromDate, Globle.pOPPOToDate};
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Globle.isLogin = false;
        Globle.pOFromDate = NEW_PROCESS_DATES[0];
        Globle.pOToDate = NEW_PROCESS_DATES[1];
        Globle.pOPPOFromDate = NEW_PROCESS_DATES[2];
        Globle.pOPPOToDate = NEW_PROCESS_DATES[3];
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** What LoginDataParser keeps for the signed-in supplier. */
    protected static void signedIn(String accountId) {
        SharedPreferences.Editor editor = context().getSharedPreferences("LoginDtls", 0).edit();
        editor.putString("AccountID", accountId).commit();
    }

    /** Runs the main looper (AsyncTask results, Picasso) until the condition holds, for at most 15 s. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Boolean ok;
            try {
                ok = condition.call();
            } catch (RuntimeException e) {
                ok = false;
            }
            if (ok != null && ok) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            Thread.sleep(20);
        }
    }

    /** One value from the stand-in's database. */
    protected String value(String sql, Object... params) throws Exception {
        try (PreparedStatement statement = server.db().prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) statement.setObject(i + 1, params[i]);
            try (ResultSet rs = statement.executeQuery()) {
                return rs.next() ? rs.getString(1) : null;
            }
        }
    }

    /** All text shown below a view, for "the screen shows X" checks. */
    protected static String text(View view) {
        StringBuilder sb = new StringBuilder();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) sb.append(((TextView) view).getText()).append('\n');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }
}
