/*
 * Counts started activities to know whether the app is in the foreground.
 */
package melnodex.thridpart.utils;

import android.app.Activity;

/**
 * Tells whether the app is in the foreground: one count of the started activities.
 */
public class TalkingDataUtils {
    private static TalkingDataUtils instance;
    private int mStarted;
    private boolean mForeground;

    public static TalkingDataUtils getInstance() {
        if (instance == null) {
            instance = new TalkingDataUtils();
        }
        return instance;
    }

    /**
     * Sets the flag without touching the count; the next join or quit sets it again.
     */
    public void setForegound(boolean foreground) {
        mForeground = foreground;
    }

    public void onTCAgentJoinAPP(Activity activity) {
        mStarted++;
        mForeground = true;
    }

    public void onTCAgentQuitAPP(Activity activity) {
        // Clamped at zero: join, quit, quit leaves 0 and false.
        mStarted = Math.max(0, mStarted - 1);
        mForeground = mStarted > 0;
    }
}
