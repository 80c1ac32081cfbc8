/*
 * Base activity for the app's screens, tying lifecycle callbacks to shared services. onCreate
 * pushes the activity onto ActivityStackUtils and onDestroy removes it. onResume and onPause
 * report to TCAgent and attach or detach an EaseUIMessage callback, while onStart and onStop
 * notify TalkingDataUtils. It also caches the status bar and title bar heights, wraps a lazily
 * built loading dialog and a one-button tip dialog, and routes the back key and incoming EMMessage
 * lists through protected hooks that subclasses override.
 */
package melnodex.thridpart.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hyphenate.chat.EMMessage;
import com.tendcloud.tenddata.TCAgent;

import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.dialog.IKnowTipDialog;
import melnodex.libs.dialog.RequestLoadDialog;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.libs.team.easeui.EaseUIMessage;
import melnodex.thridpart.utils.ActivityStackUtils;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.TalkingDataUtils;
import melnodex.thridpart.volley.HttpRequest;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.List;

public class BaseActivity extends FragmentActivity {

    /**
     * Result code handed to setResult when the left title button closes the screen in
     * BaseTitleBarActivity; it stays RESULT_CANCELED unless a subclass changes it.
     */
    protected int   mResultCode   = Activity.RESULT_CANCELED; // 返回结果码
    /**
     * Zero means not read yet; statusHeight fills it on first use.
     */
    private   int   mStatusHeight;         // 状态栏高度
    /**
     * Zero means not read yet; titlebarHeight fills it on first use.
     */
    private   int   mTitleHeight;          // 标题栏高度

    /**
     * Built lazily on the first onResume and then kept, so onPause removes the callback from the
     * same instance that onResume added it to.
     */
    private   EaseUIMessage mEaseUIMessage;        // 环信通知
    private   RequestLoadDialog mLoadDialog;         // 加载框
    private   IKnowTipDialog    mIKnowDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so the stack holds only activities that have
        // been created and not yet destroyed; finishAllActivity in onWindowFocusChanged works on
        // that stack.
        ActivityStackUtils.getInstance().pushActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        if (mEaseUIMessage == null) {
            mEaseUIMessage = new EaseUIMessage();
        }
        //  环信消息回调
        mEaseUIMessage.addCallback(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        //  移除环信消息回调
        if (mEaseUIMessage != null) {
            mEaseUIMessage.removeCallback();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // TalkingData 进入应用
        TalkingDataUtils.getInstance().onTCAgentJoinAPP(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // TalkingData 退出应用
        TalkingDataUtils.getInstance().onTCAgentQuitAPP(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStackUtils.getInstance().finishActivity(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The "app_melnodex" flag is cleared before acting, so the jump to the home screen runs once
        // per time the flag is set, not on every focus change.
        if (SharedUtils.getInstance().getBoolean("app_melnodex", false)) {
            SharedUtils.getInstance().putBoolean("app_melnodex", false);
            // 跳转到多多首页，并结束任务栈中的界面
            startActivity(new Intent("melnodex.libs.activity.action.MelnodexActivity"));
            ActivityStackUtils.getInstance().finishAllActivity(this, false);
        }
    }

    /**
     * 获取状态栏高度
     */
    public int statusHeight() {
        // A failed lookup leaves the value at 0, so the reflective lookup is tried again on every
        // call until it succeeds.
        if (mStatusHeight == 0) {
            try {
                // Reflection reads the integer resource id of the platform's internal
                // status_bar_height dimension, which is then converted to pixels; if any step
                // throws, the trace is printed and 0 is returned.
                Class<?> clazz = Class.forName("com.android.internal.R$dimen");
                int x = Integer.parseInt(clazz.getField("status_bar_height").get(clazz.newInstance()).toString());
                mStatusHeight = getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mStatusHeight;
    }

    /**
     * 获取标题栏高度
     */
    public int titlebarHeight(int resid) {
        // Only the first resid is ever read: after it is cached, a call with a different resid
        // still returns the first value.
        if (mTitleHeight == 0) {
            mTitleHeight = getResources().getDimensionPixelSize(resid);
        }
        return mTitleHeight;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is diverted; the default executeKeyDownBack passes straight to super,
        // so behaviour changes only where a subclass overrides it.
        return (keyCode == KeyEvent.KEYCODE_BACK) ? executeKeyDownBack(keyCode, event) : super.onKeyDown(keyCode, event);
    }

    /**
     * 监听 返回键
     */
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Home键的监听
     */
    public void onHomeWatcherReceiver(Context context, Intent intent) {

    }

    /**
     * 显示请求数据的对话框
     */
    public void showRequestDialog(int resid) {
        showRequestDialog(getString(resid));
    }

    /**
     * 显示请求数据的对话框
     */
    public void showRequestDialog(String text) {
        // A single dialog per activity is reused; showText sets the new text before each show.
        if (mLoadDialog == null) {
            mLoadDialog = new RequestLoadDialog(this);
        }
        mLoadDialog.showText(text).show();
    }

    /**
     * 隐藏请求数据对话框
     */
    public void hideRequestDialog() {
        // If the dialog has never been shown, this does nothing.
        if (mLoadDialog != null) {
            mLoadDialog.dismiss();
        }
    }

    /**
     * 显示Toast
     */
    public void showToast(int toastresid) {
        Toast.makeText(BaseActivity.this, toastresid, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast
     */
    public void showToast(String text) {
        Toast.makeText(BaseActivity.this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示只有一个常规确定按钮的对话框
     */
    public void showDialogIKnow(int title, int content) {
        // Defaults isReturn to true, so confirming the dialog closes the activity.
        showDialogIKnow(title, content, true);
    }

    /**
     * 显示只有一个常规确定按钮的对话框
     */
    public void showDialogIKnow(int title, int content, final boolean isReturn) {
        // The dialog instance is reused, but each call builds a new callback that captures that
        // call's isReturn.
        if (mIKnowDialog == null) {
            mIKnowDialog = new IKnowTipDialog(this);
        }
        BaseDialog.IDialogCallback callback = new BaseDialog.IDialogCallback() {
            @Override
            public void onDialogCommit(Object object) {
                // Only commit has an effect; cancel and ignore do nothing.
                if (isReturn) {
                    BaseActivity.this.finish();
                }
            }

            @Override
            public void onDialogCancel() {
            }

            @Override
            public void onDialogIgnore() {
            }
        };
        mIKnowDialog.addCallback(callback).addTip(title, content).show();
    }

    /**
     * 显示简信请求提示
     */
    public void showToastNewWork(JiXinEntity entity) {
        // A null entity and a CODE_NETWORK code both fall to the generic network-error string; any
        // other code shows the server's own message.
        if (entity != null && !HttpRequest.CODE_NETWORK.equals(entity.getCode())) {
            showToast(entity.getMsg());
        } else {
            showToast(R.string.work_network_error);
        }
    }

    /**
     * 环信刷新回调
     */
    public void onEaseUIRefresh() {

    }

    /**
     * 新环信消息回调
     */
    public void onEaseUIReceived(List<EMMessage> messages) {
        // A null or empty list returns before anything reaches EaseUIManager.
        if (messages == null || messages.size() == 0) {
            return;
        }
        // Each message takes exactly one path, checked in this order: push message, then the
        // current conversation, else a notification. With the base hooks both returning false,
        // every message goes to onEaseNotification.
        for (EMMessage message : messages) {
            // 包含推送消息
            if (isJixinPushMessage(message)) {
                EaseUIManager.getInstance().onEaseNotification(message);
                continue;
            }
            // 包含自身消息
            if (isIncludeConversation(message)) {
                EaseUIManager.getInstance().onEaseVoice(message);
                continue;
            }
            EaseUIManager.getInstance().onEaseNotification(message);
        }
    }

    /**
     * 是否包环信会话界面
     */
    protected boolean isIncludeConversation(EMMessage message) {
        // The base answer is always false; screens showing a conversation override it so that
        // their messages go to onEaseVoice instead of a notification.
        return false;
    }

    /**
     * 是否是简信推送
     */
    protected boolean isJixinPushMessage(EMMessage message) {
        // The base answer is always false; a subclass overrides it to route push messages to
        // onEaseNotification before the conversation check.
        return false;
    }
}
