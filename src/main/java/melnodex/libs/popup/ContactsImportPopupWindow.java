/*
 * Bottom-anchored menu with three import choices and a cancel item. Any tap first dismisses the
 * window. A tap on one of the three choices then passes a string resource ID, as decimal text, to
 * the callback registered through addCallback.
 */
package melnodex.libs.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import melnodex.app.R;
import melnodex.libs.popup.SelectLabelsPopupWindown.ISelectLabelsCallback;

/**笔记创建－通讯录菜单弹出窗*/
public class ContactsImportPopupWindow extends BasePopupWindow implements
		OnClickListener {

	/**
	 * May stay null, in which case every tap only dismisses.
	 */
	private ISelectLabelsCallback mCallback;

	public ContactsImportPopupWindow(Context context) {
		super(context);
	}

	@Override
	protected int addLayoutResID() {
		return R.layout.popup_contactsimport;
	}

	@Override
	protected void initViews() {
		mViewContent.findViewById(R.id.tv_popup_phone).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_create).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_ocrcard).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_popup_cancel).setOnClickListener(this);
		// Cancel and the outside area match no case in onClick, so they only dismiss.
		mViewContent.findViewById(R.id.rl_popup_outside).setOnClickListener(this);
	}

	@Override
	public void showPopupWindow() {
		// The isShowing check keeps a second call from showing the window again while it is open.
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
	
	@Override
	public void onClick(View v) {
		hidePopupWindow();
		if (mCallback != null) {
			switch (v.getId()) {
			case R.id.tv_popup_create: // 创建联系人
				// The callback receives the resource number, not the string's text, so the
				// receiver must compare against String.valueOf of the same R.string ID.
				mCallback.onSelectLabelsResult(String.valueOf(R.string.contacts_import_create));
				break;
			case R.id.tv_popup_phone: // 手机通讯录
				mCallback.onSelectLabelsResult(String.valueOf(R.string.contacts_import_phone));
				break;
			case R.id.tv_popup_ocrcard: // OCR名片
				mCallback.onSelectLabelsResult(String.valueOf(R.string.contacts_import_ocrcard));
				break;
			}
		}
	}
	
	/**
	 * Replaces any earlier callback and returns this so calls can be chained after construction.
	 */
	public ContactsImportPopupWindow addCallback(ISelectLabelsCallback mCallback) {
		this.mCallback = mCallback;
		return this;
	}
}
