/*
 * Shared base for the Robolectric tests: one NotesServer per test class, whose url goes into the
 * melnodex.server system property before any test runs and is cleared after the last one.
 * Subclasses usually call signIn first, because db() and query() open the database of account
 * 13800000001 that sign-in leaves on disk. They then build activities with start and poll
 * asynchronous results with waitFor, which pumps the main looper where server replies are
 * delivered.
 */
package melnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import com.hyphenate.chat.ChatServer;
import com.tencent.mm.sdk.openapi.WXStandIn;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import melnodex.stub.NotesServer;
import melnodex.thridpart.utils.LoginExecutor;
import melnodex.thridpart.utils.MD5HelperUtils;
import melnodex.thridpart.volley.JiXinEntity;

/**
 * Runs each test against a fresh stand-in server that the app reaches through melnodex.server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static NotesServer server;

    @BeforeClass
    public static void startServer() {
        server = NotesServer.start(0);
        // The app reads its server address from this property, so it is set before any test signs
        // in or builds an activity.
        System.setProperty("melnodex.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        System.clearProperty("melnodex.server");
    }

    @Before
    public void resetStandIns() {
        // ChatServer and WXStandIn.SENT are static and outlive a single test, so each test starts
        // with no chat messages and no recorded sends left over from the one before.
        ChatServer.reset();
        WXStandIn.SENT.clear();
    }

    /** The signed-in test account's database (13800000001). */
    protected static SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
                .getDatabasePath("melnodex_pro_13800000001.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
    }

    /** The first column of the query's first row in that database, null when none. */
    protected static String query(String sql, String... args) {
        // Each call opens its own connection and closes it with the cursor before returning, so
        // callers have nothing to clean up.
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(sql, args);
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }

    /** Idles the main looper until the condition holds (server replies arrive there). */
    protected static void waitFor(BooleanSupplier condition) {
        // At most 800 rounds of idling plus a 25 ms real sleep, about 20 seconds, which gives
        // background threads time to post their replies.
        for (int i = 0; i < 800 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle and check after the loop, so a condition met during the last sleep still
        // passes. The loop never runs when the condition is already true, so waitFor(() -> true)
        // reduces to a single idle.
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** Signs in through the app's own LoginExecutor and waits for its sync to end. */
    protected static void signIn(String name, String password) {
        // A one-element array, because the anonymous callback can only capture effectively final
        // locals.
        final boolean[] finished = {false};
        // The password is hashed with MD5 before it is given to login.
        new LoginExecutor().login(name, MD5HelperUtils.getInstance().md5(password), name, new LoginExecutor.IExecutorCallback() {
            @Override
            public void onExecuteLoginSuccess() {
            }

            @Override
            public void onExecuteLoginFailure(JiXinEntity entity) {
            }

            @Override
            public void onExecuteLoginFinish() {
                // The wait ends on finish, not on success, so signIn also returns after a failed
                // login; a failure only shows in later assertions.
                finished[0] = true;
            }
        });
        waitFor(() -> finished[0]);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() runs create, start, resume and visible, so the returned activity already has its
        // content view.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}
