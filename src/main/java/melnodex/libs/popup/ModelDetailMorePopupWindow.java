/*
 * Bottom-anchored menu for a work model, with start or stop and delete actions. addTemplate
 * configures which start control is visible, sets the labels, and stores a string resource ID in
 * each action's tag. onClick later forwards that tag as text to the callback set by addCallback.
 * addTemplate must run before a tap for the tags to match the current model, and both setters
 * return this for chaining.
 */
package melnodex.libs.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.popup.SelectLabelsPopupWindown.ISelectLabelsCallback;
import melnodex.thridpart.notes.bean.CWorkModel;

public class ModelDetailMorePopupWindow extends BasePopupWindow implements OnClickListener {

	private TextView mTvDelete;
	private TextView mTvStart;
	private TextView mTvStop;
	/**
	 * Bound to the ll_popup_stop container; addTemplate shows it for leaders in place of mTvStart.
	 */
	private LinearLayout mLlStart;

	private ISelectLabelsCallback mCallback;

	public ModelDetailMorePopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_modeldetailmore;
	}

	@Override
	protected void initViews() {
		// Views are looked up once here and reused, so later addTemplate calls only change their
		// visibility, tags and text.
		mLlStart = ((LinearLayout) mViewContent.findViewById(R.id.ll_popup_stop));
		mTvDelete = ((TextView) mViewContent.findViewById(R.id.tv_popup_delete));
		mTvStop = ((TextView) mViewContent.findViewById(R.id.tv_popup_stop));
		mTvStart = ((TextView) mViewContent.findViewById(R.id.tv_popup_start));
		
		mTvStart.setOnClickListener(this);
		mTvStop.setOnClickListener(this);
		mTvDelete.setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
		mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
	}

	@Override
	public void showPopupWindow() {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			mPopupWindow.showAtLocation(mViewContent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
	}

	@Override
	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}
	
	/**
	 * model must be non-null. isLeader decides which of the two start controls is visible: exactly
	 * one of mTvStart and mLlStart is shown after each call.
	 */
	public ModelDetailMorePopupWindow addTemplate(CWorkModel model) {
		if (model.isLeader()) {
			mTvStart.setVisibility(View.GONE);
			mLlStart.setVisibility(View.VISIBLE);
		} else {
			mTvStart.setVisibility(View.VISIBLE);
			mLlStart.setVisibility(View.GONE);
		}
		// Status "1" and status "2" each give mTvStop and mTvStart the same tag and label. Any
		// other status leaves the earlier tags and text untouched, so a reused popup keeps the
		// previous model's values, and a fresh one keeps no tag. For example, status "1" tags both
		// views with R.string.statistics_close_title, and a tap then sends that ID's number to the
		// callback.
		String status = model.getTemplate_status();
		if ("1".equals(status)) {
			mTvStop.setTag(R.string.statistics_close_title);
			mTvStart.setTag(R.string.statistics_close_title);
			mTvStop.setText(R.string.statistics_close_title_1);
			mTvStart.setText(R.string.statistics_close_title_1);
		} else if ("2".equals(status)) {
			mTvStop.setTag(R.string.statistics_detail_start);
			mTvStart.setTag(R.string.statistics_detail_start);
			mTvStop.setText(R.string.statistics_open_title_1);
			mTvStart.setText(R.string.statistics_open_title_1);
		}
		// Delete always gets a tag, whatever the status.
		mTvDelete.setTag(R.string.statistics_del_title);
		return this;
	}

	/**
	 * Replaces any earlier callback.
	 */
	public ModelDetailMorePopupWindow addCallback(ISelectLabelsCallback mCallback) {
		this.mCallback = mCallback;
		return this;
	}

	/**
	 * The callback receives the tapped view's tag as decimal text, which is the resource id set in
	 * addTemplate. Cancel and outside taps, and an item that got no tag, only dismiss.
	 */
	@Override
	public void onClick(View v) {
		this.hidePopupWindow();
		if (mCallback != null) {
			switch (v.getId()) {
				case R.id.tv_popup_start : //开启
				case R.id.tv_popup_stop : //关闭
				case R.id.tv_popup_delete : //删除
					if (v.getTag() != null)
						mCallback.onSelectLabelsResult(v.getTag().toString());
					break;
			}
		}
	}
}
