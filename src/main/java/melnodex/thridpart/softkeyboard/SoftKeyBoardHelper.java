package melnodex.thridpart.softkeyboard;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import melnodex.thridpart.utils.SharedUtils;

/**
 * Opens and closes the soft keyboard of a screen and tells when it shows or hides. The keyboard
 * counts as shown while the window's visible frame leaves more than a quarter of the screen
 * uncovered at the bottom; its height is kept under "app_software" for the panels that take its
 * place.
 */
public class SoftKeyBoardHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View mLayoutContent;
    private InputMethodManager mInputManager;
    private SoftKeyBoardCallback mCallback;
    private boolean mIsOpen;

    /**
     * @param layoutContent the screen's content view; the keyboard opens for the view focused in it
     */
    public SoftKeyBoardHelper(View layoutContent) {
        mLayoutContent = layoutContent;
    }

    public SoftKeyBoardHelper addCallback(SoftKeyBoardCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Starts watching the window for the keyboard.
     */
    public SoftKeyBoardHelper softKeyBoard(Context context) {
        mInputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        mLayoutContent.getViewTreeObserver().addOnGlobalLayoutListener(this);
        return this;
    }

    /**
     * Shows the keyboard for the focused view. isDelay waits 300 ms first, for a view that is only
     * being shown or focused now.
     */
    public void open(boolean isDelay) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                View focus = mLayoutContent.findFocus();
                mInputManager.showSoftInput(focus != null ? focus : mLayoutContent, InputMethodManager.SHOW_IMPLICIT);
            }
        };
        mLayoutContent.postDelayed(show, isDelay ? 300 : 0);
    }

    public void close() {
        mInputManager.hideSoftInputFromWindow(mLayoutContent.getWindowToken(), 0);
    }

    public boolean softKeyBoardOpen() {
        return mIsOpen;
    }

    @Override
    public void onGlobalLayout() {
        View root = mLayoutContent.getRootView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int screenHeight = root.getHeight();
        int height = screenHeight - visible.bottom;
        boolean open = screenHeight > 0 && height > screenHeight / 4;
        if (open == mIsOpen) {
            return;
        }
        mIsOpen = open;
        if (open) {
            SharedUtils.getInstance().putInt("app_software", height);
        }
        if (mCallback != null) {
            if (open) {
                mCallback.onSoftKeyBoardOpen(height);
            } else {
                mCallback.onSoftKeyBoardClose();
            }
        }
    }

    public interface SoftKeyBoardCallback {
        void onSoftKeyBoardOpen(int height);

        void onSoftKeyBoardClose();
    }
}
