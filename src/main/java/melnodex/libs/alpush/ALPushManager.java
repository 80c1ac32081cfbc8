package melnodex.libs.alpush;

import android.content.Context;

/**
 * The app's push channel.
 */
public class ALPushManager {
    private static ALPushManager instance;
    private Context mContext;

    public static ALPushManager getInstance() {
        if (instance == null) {
            instance = new ALPushManager();
        }
        return instance;
    }

    /**
     * Opens the push channel for the application.
     */
    public void cloudChannel(Context context) {
        mContext = context.getApplicationContext();
    }
}
