/*
 * Forwards Hyphenate message events to one BaseActivity. addCallback stores the activity and
 * registers this listener. Each event is posted through a Handler, so the activity callbacks run
 * on that handler's thread. New messages go to onEaseUIReceived, while read, delivered, changed
 * and recalled events all become onEaseUIRefresh, and command messages are ignored.
 */
package melnodex.libs.team.easeui;

import android.os.Handler;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import melnodex.thridpart.activity.BaseActivity;

import java.util.List;

public class EaseUIMessage implements EMMessageListener {


    private BaseActivity mBaseActivity;

    /**
     * Handler() binds to the looper of the thread that builds this object, so build instances on
     * the main thread for the activity calls to run there.
     */
    private Handler mHandler = new Handler();

    public void addCallback(BaseActivity activity) {
        mBaseActivity = activity;
        EMClient.getInstance().chatManager().addMessageListener(this);
    }

    /**
     * Unregisters the listener but keeps the activity reference, so posts already queued still
     * reach the activity.
     */
    public void removeCallback() {
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }


    @Override
    public void onMessageReceived(final List<EMMessage> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mBaseActivity != null) {
                    mBaseActivity.onEaseUIReceived(list);
                }
            }
        });
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> list) {}

    @Override
    public void onMessageRead(List<EMMessage> list) {
        // Read, delivered and changed events reuse the recall path, which ignores its list and
        // only asks for a refresh; this is why onMessageChanged can pass null.
        onMessageRecalled(list);
    }

    @Override
    public void onMessageDelivered(List<EMMessage> list) {
        onMessageRecalled(list);
    }

    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
        onMessageRecalled(null);
    }

    @Override
    public void onMessageRecalled(List<EMMessage> list) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mBaseActivity != null) {
                    mBaseActivity.onEaseUIRefresh();
                }
            }
        });
    }

}
