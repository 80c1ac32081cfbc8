package melnodex.libs.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;

import melnodex.app.R;
import melnodex.thridpart.notes.bean.CStructureInfo;

/**
 * The "create" menu of the work tab, dropped below the title bar's right view. Its items are
 * tv_create_model (create a template), tv_create_subteam (create a sub-team) and
 * tv_create_newteam (create a new team). The first two show only to the team's leader. A tap
 * dismisses the window and passes the tapped item view to the listener, which tells the items
 * apart by id.
 */
public class WorkCreateMorePopupWindow extends BasePopupWindow implements OnClickListener {

	private OnClickListener mOnClickListener;

	public WorkCreateMorePopupWindow(Context context, CStructureInfo structureInfo) {
		super(context);
		// The menu is only as big as its items.
		mPopupWindow.setWidth(LayoutParams.WRAP_CONTENT);
		mPopupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		boolean isLeader = structureInfo != null && structureInfo.isLeader();
		int visibility = isLeader ? View.VISIBLE : View.GONE;
		mViewContent.findViewById(R.id.tv_create_model).setVisibility(visibility);
		mViewContent.findViewById(R.id.tv_create_subteam).setVisibility(visibility);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_workcreatemore;
	}

	@Override
	protected void initViews() {
		mViewContent.findViewById(R.id.tv_create_model).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_subteam).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_newteam).setOnClickListener(this);
	}

	/**
	 * Drops the menu below rootView, right edges aligned. Without a root view it shows at the top
	 * right of the screen.
	 */
	public void showPopupWindow(View rootView) {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			if (rootView == null) {
				mPopupWindow.showAtLocation(mViewContent, Gravity.RIGHT | Gravity.TOP, 0, 0);
			} else {
				mPopupWindow.showAsDropDown(rootView, 0, 0, Gravity.RIGHT);
			}
		}
	}

	public WorkCreateMorePopupWindow addCallback(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
		return this;
	}

	@Override
	public void onClick(View v) {
		hidePopupWindow();
		if (mOnClickListener != null) {
			mOnClickListener.onClick(v);
		}
	}
}
