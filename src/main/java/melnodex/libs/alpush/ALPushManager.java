package melnodex.libs.alpush;

import android.content.Context;

/**
 * The app's push channel.
 */
public class ALPushManager {
    private static ALPushManager instance;
    private Context mContext;
    private IMessageCallback mMessageCallback;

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

    /**
     * The screen that shows the unread count of the system messages.
     */
    public void addMessageCallback(IMessageCallback callback) {
        mMessageCallback = callback;
    }

    public void removeMessageCallback(IMessageCallback callback) {
        if (mMessageCallback == callback) {
            mMessageCallback = null;
        }
    }

    public interface IMessageCallback {
        void onMessageSystem(int count);
    }
}
