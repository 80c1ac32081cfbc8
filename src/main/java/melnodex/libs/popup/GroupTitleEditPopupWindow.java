package melnodex.libs.popup;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import melnodex.app.R;

/**
 * The tip under the title of a new group. A tap on the tip closes it and hands its view
 * (R.id.tv_group_title) to the callback, which opens the group's edit screen; a tap elsewhere
 * closes it and goes on to the screen. The tip takes no focus, so the open input stays open.
 */
public class GroupTitleEditPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private View.OnClickListener mCallback;

    public GroupTitleEditPopupWindow(Context context) {
        super(context);
    }

    @Override
    protected int addLayoutResID() {
        return R.layout.popup_grouptitle_edit;
    }

    @Override
    protected void initViews() {
        mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(false);
        mViewContent.setOnClickListener(this);
    }

    public GroupTitleEditPopupWindow addCallback(View.OnClickListener callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Shows the tip under anchor (the title), centred on it.
     */
    public void showPopupWindow(View anchor) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            mViewContent.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mPopupWindow.showAsDropDown(anchor, (anchor.getWidth() - mViewContent.getMeasuredWidth()) / 2, 0);
        }
    }

    @Override
    public void onClick(View v) {
        hidePopupWindow();
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }
}
