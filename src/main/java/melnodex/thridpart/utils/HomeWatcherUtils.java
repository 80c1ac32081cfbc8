package melnodex.thridpart.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.WindowManager;

import melnodex.thridpart.activity.BaseActivity;

/**
 * Tells a screen when the user leaves it by the home or recent-apps key, locks or turns off the
 * screen, or a call comes in (BaseActivity.onHomeWatcherReceiver). While registered it also keeps
 * the screen on, until power2release.
 */
public class HomeWatcherUtils {
    private static final String ACTION_CALLPHONE = "melnodex.libs.activity.action.BOARDCAST_CALLPHONE";

    private final BaseActivity mActivity;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mActivity.onHomeWatcherReceiver(context, intent);
        }
    };

    public HomeWatcherUtils(BaseActivity activity) {
        mActivity = activity;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ACTION_CALLPHONE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mActivity.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            mActivity.registerReceiver(mReceiver, filter);
        }
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * The screen may turn off again.
     */
    public void power2release() {
        mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void unregister() {
        power2release();
        mActivity.unregisterReceiver(mReceiver);
    }
}
