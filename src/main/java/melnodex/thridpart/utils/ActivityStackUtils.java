/*
 * Keeps a list of activities that callers push in, so that one, or all of them at once, can be
 * finished. Finishing them all can also end the process.
 */
package melnodex.thridpart.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The open activities, in the order they were created.
 */
public class ActivityStackUtils {
    private static ActivityStackUtils instance;
    private final LinkedList<Activity> mActivities = new LinkedList<>();

    public static ActivityStackUtils getInstance() {
        if (instance == null) {
            instance = new ActivityStackUtils();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void finishActivity(Activity activity) {
        mActivities.remove(activity);
        // Skips finish() on an activity that is already finishing. The activity is removed from
        // the list either way.
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity; isExit also ends the process.
     */
    public void finishAllActivity(Context context, boolean isExit) {
        // The list is copied and then cleared, so the loop walks a snapshot that later changes to
        // mActivities cannot affect.
        List<Activity> activities = new ArrayList<>(mActivities);
        mActivities.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        if (isExit) {
            Process.killProcess(Process.myPid());
        }
    }
}
