package melnodex.libs.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

/**
 * Base of the app's popup windows. The constructor inflates the layout named by addLayoutResID
 * into mViewContent, wraps it in a focusable full-screen PopupWindow and then calls initViews.
 * Subclass fields are assigned only after this constructor returns, so initViews must not rely on
 * values the subclass constructor sets.
 */
public abstract class BasePopupWindow {

	protected Context mContext;
	protected View mViewContent;
	protected PopupWindow mPopupWindow;

	public BasePopupWindow(Context context) {
		mContext = context;
		mViewContent = View.inflate(mContext, addLayoutResID(), null);
		makePopupWindow();
		initViews();
	}

	private void makePopupWindow() {
		// Full screen: layouts draw their own dimmed outside area (rl_popup_outside) and panel. A
		// subclass that wants a smaller window changes the size before showing it.
		mPopupWindow = new PopupWindow(mViewContent, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		// A background drawable is set so that the back key and outside taps can dismiss the window.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mPopupWindow.setOutsideTouchable(true);
	}

	/** The layout inflated into mViewContent. */
	protected abstract int addLayoutResID();

	/** Finds the views of mViewContent and sets their listeners. */
	protected abstract void initViews();

	/** Shows the window at the bottom of the screen; a repeat call while showing does nothing. */
	public void showPopupWindow() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
}
