/*
 * Launches the app from its launcher intent and hops screen to screen, because launch and follow
 * call each other until a screen starts nothing. Optionally it types credentials and follows
 * whatever the sign-in click starts. It then draws the final screen's root view into an ARGB_8888
 * bitmap of the view's current size and compresses it at quality 100.
 */
package melnodex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import melnodex.app.R;

/**
 * The start (README): the stand-in server, then the launcher, following each intent it starts as
 * the system would; the last screen is written to target/screen.png. With
 * -Dmelnodex.signin=NAME:PASSWORD it also signs in on the sign-in screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        Activity activity = launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName()));
        String signin = System.getProperty("melnodex.signin");
        // Sign-in runs only when the property is set and the current screen has the account field;
        // a value such as 13800000001:123456 is split at the colon into account and password.
        if (signin != null && activity.findViewById(R.id.et_login_account) != null) {
            ((EditText) activity.findViewById(R.id.et_login_account)).setText(signin.split(":")[0]);
            ((EditText) activity.findViewById(R.id.et_login_password)).setText(signin.split(":")[1]);
            activity.findViewById(R.id.tv_login_enter).performClick();
            // The lambda needs an effectively final copy because activity is reassigned below.
            Activity current = activity;
            waitFor(() -> shadowOf(current).peekNextStartedActivity() != null);
            activity = follow(activity);
        }
        waitFor(() -> true);
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + " written to " + file.getAbsolutePath());
    }

    private Activity launch(Intent intent) throws Exception {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Loads the resolved class by name; asSubclass throws ClassCastException if it is not an
        // Activity.
        Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Window focus is given after setup, as a shown window would have, before looking for the
        // next intent.
        return follow(Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get());
    }

    private Activity follow(Activity activity) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each one is followed once; null
        // means this screen started nothing and it is the result.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? activity : launch(next);
    }
}
