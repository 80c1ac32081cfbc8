package melnodex.thridpart.softkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import melnodex.thridpart.utils.SharedUtils;

/**
 * Watches a screen's content view for the soft keyboard: when the window's visible frame shrinks
 * by more than a quarter of the screen the keyboard is taken as open (its height is the covered
 * part), and as closed when the frame grows back. Each change is told to the callback once.
 */
public class SoftKeyBoardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface SoftKeyBoardCallback {
        void onSoftKeyBoardOpen(int height);

        void onSoftKeyBoardClose();
    }

    private final View mContentView;
    private SoftKeyBoardCallback mCallback;
    private InputMethodManager mInputMethodManager;
    private boolean mIsOpen;
    private int mHeight;

    public SoftKeyBoardHelper(View contentView) {
        mContentView = contentView;
    }

    public SoftKeyBoardHelper addCallback(SoftKeyBoardCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Starts watching the content view's layout.
     */
    public SoftKeyBoardHelper softKeyBoard(Context context) {
        mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    /**
     * Shows the soft keyboard for the focused view. With isNotify the callback hears of the open
     * at once (with the last known height), before the window's layout shows it.
     */
    public void open(boolean isNotify) {
        View focus = mContentView.findFocus();
        mInputMethodManager.showSoftInput(focus == null ? mContentView : focus, InputMethodManager.SHOW_IMPLICIT);
        if (isNotify && mCallback != null) {
            mCallback.onSoftKeyBoardOpen(mHeight);
        }
    }

    public void close() {
        mInputMethodManager.hideSoftInputFromWindow(mContentView.getWindowToken(), 0);
    }

    public boolean softKeyBoardOpen() {
        return mIsOpen;
    }

    @Override
    public void onGlobalLayout() {
        View root = mContentView.getRootView();
        Rect frame = new Rect();
        root.getWindowVisibleDisplayFrame(frame);
        int covered = root.getHeight() - frame.bottom;
        boolean open = covered > root.getHeight() / 4;
        if (open == mIsOpen) {
            return;
        }
        mIsOpen = open;
        if (open) {
            mHeight = covered;
            SharedUtils.getInstance().putInt("app_software", covered);
        }
        if (mCallback != null) {
            if (open) {
                mCallback.onSoftKeyBoardOpen(covered);
            } else {
                mCallback.onSoftKeyBoardClose();
            }
        }
    }
}
