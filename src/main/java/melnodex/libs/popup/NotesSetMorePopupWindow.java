/*
 * Top-right overflow menu for one note group: preview, share, archive, delete, statistics and
 * comment. Each tap dismisses the menu, then runs a step that usually queries the group or a share
 * ID through the notes managers and calls back the listener from addCallback with the tapped view
 * once the step succeeds. addGroupID must be called first, because every step reads mLocalGroupID.
 * The context must be a BaseActivity, since toasts are shown through that cast.
 */
package melnodex.libs.popup;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import melnodex.app.R;
import melnodex.libs.dialog.GroupDeleteDialog;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.activity.BaseActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncGroups.CGroupsInfo;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.callback.INotesDelCallback;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.utils.ShareNotesUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.volley.JiXinEntity;

import java.lang.reflect.Field;

public class NotesSetMorePopupWindow implements OnClickListener {

	private Context mContext;
	/**
	 * Pixel size of a one-dp dimension, used to scale the fixed sizes and offsets below.
	 */
	private int mUnit1DP;
	private View mViewContent;
	private PopupWindow mPopupWindow;
	private OnClickListener mOnClickListener;
	private GroupDeleteDialog mDeleteDialog;
	private ShareNotesUtils mShareNotesUtils;
	/**
	 * Group ID used for the query, share and delete requests; it stays null until addGroupID sets
	 * it.
	 */
	private String mLocalGroupID;

	public NotesSetMorePopupWindow(Context context) {
		mContext = context;
		mUnit1DP = mContext.getResources().getDimensionPixelSize(
				R.dimen.textsize_dp_1);
		mViewContent = View.inflate(mContext, R.layout.popup_notessetmore,
				null);
		// Width and height are fixed at 100 and 162 units, so the layout must fit inside them.
		makePopupWindow(100 * mUnit1DP, 162 * mUnit1DP);
		mShareNotesUtils = new ShareNotesUtils();

		mViewContent.findViewById(R.id.tv_create_preview).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_share).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_archive).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_delete).setOnClickListener(this);
		mViewContent.findViewById(R.id.tv_create_statistic).setOnClickListener(this);
		
		mViewContent.findViewById(R.id.tv_create_comment).setOnClickListener(this);
	}

	private void makePopupWindow(int width, int height) {
		mPopupWindow = new PopupWindow(mViewContent, width,
				height, false);
		// A background drawable together with outside touch lets a tap outside the window dismiss
		// it.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setAnimationStyle(R.style.PopupWindoAlphaStye);
	}

	/**
	 * Reads the platform's internal status bar dimension by reflection. Any exception is printed
	 * and yields 0, which moves the menu up by the bar's height.
	 */
	private int getStatusBarHeight() {
		int result = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(c.newInstance()).toString());
			result = mContext.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public void showPopupWindow(View rootView) {
		if (mPopupWindow != null && !mPopupWindow.isShowing()) {
			// For example, a unit of 3 px and a 75 px status bar give y = 150 + 75 = 225 px, and x
			// = 30 px in from the right edge.
			int yOfFixed = 50 * mUnit1DP + getStatusBarHeight();
			mPopupWindow.showAtLocation(rootView, Gravity.RIGHT | Gravity.TOP,
					10 * mUnit1DP, yOfFixed);
		}
	}

	public void hidePopupWindow() {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		}
	}

	public NotesSetMorePopupWindow addCallback(OnClickListener mOnClickListener) {
		this.mOnClickListener = mOnClickListener;
		return this;
	}

	public NotesSetMorePopupWindow addGroupID(String mLocalGroupID) {
		this.mLocalGroupID = mLocalGroupID;
		return this;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before dispatch, so the menu is already gone when a toast or dialog appears.
		hidePopupWindow();
		switch (v.getId()) {
		case R.id.tv_create_preview: // 预览
			executeTask2Perview(v, true);
			break;
		case R.id.tv_create_share: // 分享笔记
			executeTask2Share(v);
			break;
		case R.id.tv_create_archive: // 归档
			executeTask2Archive(v);
			break;
		case R.id.tv_create_delete: // 删除
			executeTask2Delete(v);
			break;
        case R.id.tv_create_statistic: // 数据统计
			executeTask2statistic(v);
        	break;

		// Comment needs no query and goes straight to the listener.
		case R.id.tv_create_comment:
			if (mOnClickListener != null) {
				mOnClickListener.onClick(v);
			}
			break;
		}
	}

	/**数据统计*/
   	private void executeTask2statistic(final View view){

        // The tap is forwarded only after a successful group query. A failed query does nothing
        // and shows nothing.
        IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo cGroupsInfo) {
                if (mOnClickListener != null) {
                	mOnClickListener.onClick(view);
                }
            }

            @Override
            public void onQueryGroupFailure(JiXinEntity result) {

            }
        };
		CNotesManager.getInstance().queryGroup(mLocalGroupID, groupCallback);
	}

	/** 预览 */
	private void executeTask2Perview(final View view, final boolean isPreview) {
		IGroupCallback<CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {

			@Override
			public void onQueryGroupSuccess(final CGroupsInfo entity) {
				// Shows a toast instead of requesting a share ID whenever isEmpty rejects the
				// group.
				if (isEmpty(entity)) { // 无分享ID
					((BaseActivity) mContext).showToast(R.string.group_share_notshare);
				} else {
					// 判断分享id是否有效
					requestShareID(view, entity.getId(), isPreview);
				}
			}

			@Override
			public void onQueryGroupFailure(JiXinEntity result) {
				
			}
		};
		CNotesManager.getInstance().queryGroup(mLocalGroupID,
				groupCallback);
	}
	
	/**
	 * isPreview selects between the three-argument and the six-argument request. Both send
	 * group_id with "2".
	 */
	private void requestShareID(final View view, String group_id, boolean isPreview) {
		INotesCallback<ShareHistoryEntity.ShareHistory> shareHistoryCallback = new INotesCallback<ShareHistoryEntity.ShareHistory>() {
			
			@Override
			public void onResponseSuccess(ShareHistoryEntity.ShareHistory entity) {
				if (mOnClickListener != null) {
					// The share state is prepared before onClick so the listener can read it.
					// Without a listener, nothing is prepared.
					ShareWXUtils.getInstance().setScrollBottom(false);
					ShareWXUtils.getInstance().init(mLocalGroupID, entity);
					mOnClickListener.onClick(view);
				}
			}
			
			@Override
			public void onResponseFailure(JiXinEntity notesResponse) {
				((BaseActivity) mContext).showToastNewWork(notesResponse);
			}
		};
		if (isPreview) {
			mShareNotesUtils.shareID(new ShareHistoryEntity.ShareRequest(
					group_id, "2", null), shareHistoryCallback);
		} else {
			mShareNotesUtils.shareID(new ShareHistoryEntity.ShareRequest(
					group_id, "2", null, "0", "3", "5"), shareHistoryCallback);
		}
	}
	
	/** 分享笔记 */
	private void executeTask2Share(final View view) {
		ShareNotesUtils.IShareCallback shareCallback = new ShareNotesUtils.IShareCallback(){
			@Override
			public void onShareResult() {
				if (mOnClickListener != null) {
					mOnClickListener.onClick(view);
				}
			}
		};
		// The listener runs only when ShareNotesUtils reports a result through the callback.
		mShareNotesUtils.shareView(mContext, mLocalGroupID, null, shareCallback);
	}

	/** 归档 */
	private void executeTask2Archive(final View view) {
		IGroupCallback<CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
			@Override
			public void onQueryGroupSuccess(CGroupsInfo entity) {
				if (isEmpty(entity)) { // 无归档ID
					((BaseActivity) mContext).showToast(R.string.group_share_notarchive);
				} else {
					if (mOnClickListener != null) {
						// Carries the group's ID on the view so the listener can read it with
						// getTag.
						view.setTag(entity.getId());
						mOnClickListener.onClick(view);
					}
				}
			}

			@Override
			public void onQueryGroupFailure(JiXinEntity result) {
				
			}
		};
		CNotesManager.getInstance().queryGroup(mLocalGroupID,
				groupCallback);
	}

	/** 删除 */
	private void executeTask2Delete(final View v) {
		// Created once and reused on later delete taps.
		if (mDeleteDialog == null) {
			mDeleteDialog = new GroupDeleteDialog(mContext);
		}
		INotesDelCallback<String> delCallback = new INotesDelCallback<String>() {
			@Override
			public void onNotesDelSuccess(String t) {
				// The dialog is dismissed on both success and failure before the result is
				// reported.
				mDeleteDialog.dismiss();
				if (mOnClickListener != null) {
					mOnClickListener.onClick(v);
				}
			}

			@Override
			public void onNotesDelFailure(JiXinEntity result) {
				mDeleteDialog.dismiss();
				((BaseActivity) mContext).showToast(result.getMsg());
			}
		};
		// The true flag and the callback are passed into the dialog before it is shown.
		mDeleteDialog.showView(mLocalGroupID, true).addCallback(delCallback).show();
	}
	
	/** 是否无分享ID */
	private boolean isEmpty(CGroupsInfo entity) {
		// Returns true when the entity is null, its upload status is "2", its edit count is
		// anything but "0", or its ID is empty. For example, an edit count of "3" returns true,
		// and a preview then shows the not-shared toast.
		return entity == null 
				|| "2".equals(entity.getUploda_status())
				|| !"0".equals(entity.getEditNum())
				|| StringUtils.getInstance().isEmpty(entity.getId());
	}
}
