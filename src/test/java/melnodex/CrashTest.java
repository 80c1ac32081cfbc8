/*
 * Checks the application's uncaught-exception handler. Called on a worker thread while two
 * LoginActivity instances are open, it must show the exit toast and finish both. The loop waits up
 * to 200 rounds for that thread, sleeping 20 ms of real time, advancing the Robolectric clock by
 * 100 ms and running the main looper each round. This lets any delay the handler waits on, and any
 * toast it posts, complete.
 */
package melnodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import melnodex.app.BaseApplication;
import melnodex.libs.activity.LoginActivity;

public class CrashTest extends AppTestBase {

    @Test
    public void uncaughtExceptionToastsThenFinishesEveryActivity() throws Exception {
        LoginActivity first = start(LoginActivity.class, new Intent());
        LoginActivity second = start(LoginActivity.class, new Intent());
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        Thread crashed = new Thread(() -> app.uncaughtException(Thread.currentThread(), new IllegalStateException("boom")));
        crashed.start();
        for (int i = 0; i < 200 && crashed.isAlive(); i++) {
            Thread.sleep(20);
            SystemClock.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
        assertEquals("程序异常，即将退出...", ShadowToast.getTextOfLatestToast());
    }
}
