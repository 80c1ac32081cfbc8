/*
 * Drives the sign-in screens under Robolectric against the test server the base class holds: the
 * launcher handing over to login, a good sign-in, refused sign-ins, the clear icon and the WeChat
 * button. A good sign-in is checked from three sides: the home intent it starts, the account name
 * kept in SharedUtils, and the per-account SQLite database it fills. The test that points the
 * melnodex.server property at a dead address restores it to server.url() in a finally block,
 * because later tests read the same property.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melnodex.app.R;
import melnodex.libs.activity.IntentAction;
import melnodex.libs.activity.LoginActivity;
import melnodex.libs.activity.MelnodexActivity;
import melnodex.thridpart.utils.SharedUtils;

public class LoginTest extends AppTestBase {

    /**
     * Starts login with extras a good sign-in must pass on to home (notification 2, remind_localid
     * "7", file_path "/f.txt", group_local "3"), fills both fields and taps enter. It returns
     * without waiting, so callers wait on a toast or on the started activity themselves.
     */
    private LoginActivity login(String name, String password) {
        LoginActivity activity = start(LoginActivity.class, new Intent(IntentAction.ACTION.ACTION_LOGIN)
                .putExtra("notification", 2).putExtra("remind_localid", "7")
                .putExtra("file_path", "/f.txt").putExtra("group_local", "3"));
        ((EditText) activity.findViewById(R.id.et_login_account)).setText(name);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
        activity.findViewById(R.id.tv_login_enter).performClick();
        return activity;
    }

    @Test
    public void launcherOpensLoginWithSavedName() {
        // The saved name is what the login screen must show after the launcher hands over to it.
        SharedUtils.getInstance().putString("app_username", "13800000002");
        MelnodexActivity launcher = start(MelnodexActivity.class, new Intent().putExtra("notification", 2));
        // The launcher is expected to start login with the notification extra it was given and to
        // finish itself.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_LOGIN, next.getAction());
        assertEquals(2, next.getIntExtra("notification", 0));
        assertTrue(launcher.isFinishing());

        // The forwarded intent is started as is, so the account field can only come from the saved
        // name.
        LoginActivity activity = start(LoginActivity.class, next);
        assertEquals("13800000002", ((EditText) activity.findViewById(R.id.et_login_account)).getText().toString());
    }

    @Test
    public void signInStoresTheAccountAndOpensHome() {
        LoginActivity activity = login("13800000001", "123456");
        // The started activity is only checked once one has been recorded, because the sign-in
        // answer is not ready when the click returns.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(IntentAction.ACTION.ACTION_HOMETAB, home.getAction());
        // login_incsyn must be true, and the four extras given to login must reach home unchanged.
        assertTrue(home.getBooleanExtra("login_incsyn", false));
        assertEquals(2, home.getIntExtra("notification", 0));
        assertEquals("7", home.getStringExtra("remind_localid"));
        assertEquals("/f.txt", home.getStringExtra("file_path"));
        assertEquals("3", home.getStringExtra("group_local"));
        // The typed account is stored under app_username, the same key the launcher test seeds.
        assertEquals("13800000001", SharedUtils.getInstance().getString("app_username", null));

        // The database file name carries the account, so each account has its own file. It is
        // opened read-only to count what sign-in stored: one user row, one row for each server
        // group and each grouped server note of user 10001, two customers and one systime row.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("melnodex_pro_13800000001.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        assertEquals(1, count(db, "SELECT * FROM table_user_9 WHERE realname='张三'"));
        assertEquals(server.groups("10001").size(), count(db, "SELECT * FROM table_groups_8"));
        assertEquals(server.notes("10001").size(), count(db, "SELECT * FROM table_notes_8 WHERE local_group_id IS NOT NULL"));
        assertEquals(2, count(db, "SELECT * FROM table_customers_8"));
        assertEquals(1, count(db, "SELECT * FROM table_systime_18"));
        db.close();
    }

    /**
     * Runs the whole query and takes the cursor's row count, closing the cursor before returning
     * so no cursor stays open on the database.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void refusedSignInsShowWhyAndStartNothing() {
        LoginActivity wrong = login("13800000001", "bad");
        // A wrong password is turned down by the server: the test waits for its message as a
        // toast, and then no screen may have been started.
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(wrong).getNextStartedActivity());

        // An empty password is caught before any request, so its toast is checked at once with no
        // wait.
        LoginActivity empty = login("13800000001", "");
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.login_password_empty),
                ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(empty).getNextStartedActivity());

        // Nothing answers on port 1 of loopback, so the request fails and the network-error toast
        // must appear; the finally block always puts the test server back.
        System.setProperty("melnodex.server", "http://127.0.0.1:1");
        try {
            LoginActivity offline = login("13800000001", "123456");
            String error = RuntimeEnvironment.getApplication().getString(R.string.work_network_error);
            waitFor(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            assertNull(shadowOf(offline).getNextStartedActivity());
        } finally {
            System.setProperty("melnodex.server", server.url());
        }
    }

    @Test
    public void clearIconsFollowTheirFields() {
        // No extras are needed here; only the account field and its clear icon are used.
        LoginActivity activity = start(LoginActivity.class, new Intent());
        EditText name = activity.findViewById(R.id.et_login_account);
        View clear = activity.findViewById(R.id.iv_login_cancel1);
        name.setText("138");
        // The clear icon shows once the field has text and hides again after clearing it.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", name.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void weChatSignInGoesToWeChat() {
        LoginActivity activity = start(LoginActivity.class, new Intent());
        // The WeChat icon must hand exactly one SendAuth request, with a scope set, to
        // WXStandIn.SENT.
        activity.findViewById(R.id.iv_login_watch).performClick();
        assertEquals(1, WXStandIn.SENT.size());
        assertNotNull(((SendAuth.Req) WXStandIn.SENT.get(0)).scope);
    }
}
