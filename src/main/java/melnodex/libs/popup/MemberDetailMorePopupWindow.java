package melnodex.libs.popup;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.popup.SelectLabelsPopupWindown.ISelectLabelsCallback;

/**
 * The "more" menu of a team's settings. Its one item follows the type: 1 (a top-level team)
 * disbands the team, 2 (a sub-team) leaves it. The callback gets the item's string id in decimal.
 */
public class MemberDetailMorePopupWindow extends BasePopupWindow implements OnClickListener {

	private TextView mTvItem;
	private ISelectLabelsCallback mCallback;

	public MemberDetailMorePopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_memberdetailmore;
	}

	@Override
	protected void initViews() {
		mTvItem = (TextView) mViewContent.findViewById(R.id.tv_popup_item);
		mTvItem.setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
		mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
	}

	public MemberDetailMorePopupWindow addType(int type) {
		int item = (type == 2) ? R.string.structure_teamsub_exit : R.string.structure_disband_team;
		mTvItem.setText(item);
		mTvItem.setTag(item);
		return this;
	}

	public MemberDetailMorePopupWindow addCallback(ISelectLabelsCallback callback) {
		this.mCallback = callback;
		return this;
	}

	@Override
	public void onClick(View v) {
		hidePopupWindow();
		if (mCallback != null && v.getId() == R.id.tv_popup_item) {
			mCallback.onSelectLabelsResult(v.getTag().toString());
		}
	}
}
