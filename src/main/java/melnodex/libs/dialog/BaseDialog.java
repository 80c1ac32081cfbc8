/*
 * Subclasses set the shared callback and report through executeCallbackSuccess and
 * executeCallbackCancel; both do nothing while no callback is set. setBackKeyToDismiss(false)
 * blocks the back key in two ways: through setCancelable and by consuming KEYCODE_BACK in
 * onKeyDown.
 */
package melnodex.libs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

import melnodex.app.R;

/**
 * Base of the app's dialogs: one callback for commit, cancel and ignore, and a switch for whether
 * the back key closes the dialog.
 */
public class BaseDialog extends Dialog {
    protected Context mContext;
    protected IDialogCallback mCallback;
    private boolean mBackKeyToDismiss = true;

    public BaseDialog(Context context) {
        super(context, R.style.BaseDialog);
        mContext = context;
    }

    protected void executeCallbackSuccess(Object object) {
        if (mCallback != null) {
            mCallback.onDialogCommit(object);
        }
    }

    protected void executeCallbackCancel() {
        if (mCallback != null) {
            mCallback.onDialogCancel();
        }
    }

    public void setBackKeyToDismiss(boolean backKeyToDismiss) {
        // Both switches are needed: setCancelable(false) stops the framework's back-key cancel,
        // and the flag makes onKeyDown swallow the key before super sees it.
        mBackKeyToDismiss = backKeyToDismiss;
        setCancelable(backKeyToDismiss);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && !mBackKeyToDismiss) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public interface IDialogCallback {
        void onDialogCommit(Object object);

        void onDialogCancel();

        void onDialogIgnore();
    }
}
