/*
 * Edits a CNotesInfo received in the notes extra: its text plus bold, project, lock, alignment and
 * link settings. Settings are copied into string flags on open, toggled by toolbar clicks through
 * updateViews, and written back into the same object on completion, which is returned under notes.
 * A link comes from a picker activity started for result. Removing a link and locking both wait
 * for a StatisticsCommitDialog, and onDialogCommit tells the two apart by the type it receives.
 * Cancel and complete close the keyboard and finish 100 ms later.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.dialog.StatisticsCommitDialog;
import melnodex.thridpart.activity.BaseViewStubActivity;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;
import melnodex.thridpart.utils.StringUtils;

/**
 * 笔记文字编辑页面
 * 
 */
public class SujiEditTextActivityNew extends BaseViewStubActivity implements View.OnClickListener,
		BaseDialog.IDialogCallback {
	/**
	 * Matched in onActivityResult to recognise the link picker's reply.
	 */
	private static final int REQUESTCODE_LINK = 0;
	private EditText mEditText;
	// 笔记内容
	private CIncSyncNotes.CNotesInfo mNotesInfo;
	private String mNotes;

	/**
	 * Flags hold "0" or "1". Alignment also uses "2": updateViews draws "0" as center, "1" as
	 * left, and any other value as right.
	 */
	private String mToPicFlag = "0";
	private String mAlighFlag = "1";// 默认居左
	private String mBoldFlag = "0";
	private String mProjectFlag = "0";
	private String mLockFlag = "0";

	// 链接标题和地址
	private String mUrlTitle = "";
	private String mUrlPath = "";

	private ImageView mIvLock;
	private ImageView mIvToPic;
	private ImageView mIvAligh;
	private ImageView mIvBold;
	private ImageView mIvProject;
	private ImageView mIvLink;

	private RelativeLayout mRlLink;
	private TextView mTvLinkName;
	private LinearLayout mLlLockBg;

	private SoftKeyBoardHelper mKeyBoardHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sujiedittext_new);
		mEditText = (EditText) findViewById(R.id.sujiedit_new_et_input);
		mIvLock = (ImageView) findViewById(R.id.sujiedit_new_iv_lock);
		mIvToPic = (ImageView) findViewById(R.id.sujiedit_new_iv_topic);
		mIvAligh = (ImageView) findViewById(R.id.sujiedit_new_iv_aligh);
		mIvBold = (ImageView) findViewById(R.id.sujiedit_new_iv_bold);
		mIvProject = (ImageView) findViewById(R.id.sujiedit_new_iv_project);
		mIvLink = (ImageView) findViewById(R.id.sujiedit_new_iv_link);

		mRlLink = (RelativeLayout) findViewById(R.id.sujiedit_new_rl_link_input);
		mTvLinkName = ((TextView) findViewById(R.id.sujiedit_new_et_link_name));
		findViewById(R.id.sujiedit_new_iv_delete_link).setOnClickListener(this);
		findViewById(R.id.sujiedit_new_tv_titlebar_left).setOnClickListener(this);
		findViewById(R.id.sujiedit_new_tv_complete).setOnClickListener(this);
		findViewById(R.id.sujiedit_new_ll_link_input).setOnClickListener(this);

		mLlLockBg = (LinearLayout) findViewById(R.id.sujiedit_new_ll_lockbg);

		mIvLock.setOnClickListener(this);
		mIvToPic.setOnClickListener(this);
		mIvAligh.setOnClickListener(this);
		mIvBold.setOnClickListener(this);
		mIvProject.setOnClickListener(this);
		mIvLink.setOnClickListener(this);

		// The notes extra must be present, because initDataAndViews dereferences it without a null
		// check.
		mNotesInfo = getIntent().getParcelableExtra("notes");
		initDataAndViews();

		mKeyBoardHelper = new SoftKeyBoardHelper(mLayoutContent);
		mKeyBoardHelper.softKeyBoard(this).open(false);
	}

	private void initDataAndViews() {
		// An empty field is written back as "0" on the info itself, and a non-empty one is copied
		// into its flag. For alignment, icenter "1" maps to flag "0"; otherwise the flag takes rl.
		// An empty icenter keeps the default "1".
		if (StringUtils.getInstance().isEmpty(mNotesInfo.getIcenter())) {
			mNotesInfo.setIcenter("0");
		} else {
			if (mNotesInfo.getIcenter().equals("1")) {
				mAlighFlag = "0";
			} else {
				mAlighFlag = mNotesInfo.getRl();
			}
		}
		if (StringUtils.getInstance().isEmpty(mNotesInfo.getIlock())) {
			mNotesInfo.setIlock("0");
		} else {
			mLockFlag = mNotesInfo.getIlock();
		}
		if (StringUtils.getInstance().isEmpty(mNotesInfo.getIproject())) {
			mNotesInfo.setIproject("0");
		} else {
			mProjectFlag = mNotesInfo.getIproject();
		}
		// An empty title with a path keeps only the path. A non-empty title copies both title and
		// path.
		if (StringUtils.getInstance().isEmpty(mNotesInfo.getUrl_title())) {
			if (!StringUtils.getInstance().isEmpty(mNotesInfo.getUrl_path())) {
				mUrlPath = mNotesInfo.getUrl_path();
			}
		} else {
			mUrlTitle = mNotesInfo.getUrl_title();
			mUrlPath = mNotesInfo.getUrl_path();
		}
		if (StringUtils.getInstance().isEmpty(mNotesInfo.getIs_boldface())) {
			mNotesInfo.setIs_boldface("0");
		} else {
			mBoldFlag = mNotesInfo.getIs_boldface();
		}

		mNotes = mNotesInfo.getNotes();
		if (mNotes != null && mNotes.trim().length() != 0) {
			mEditText.setText(mNotes);
			mEditText.setSelection(mNotes.length());
		}
		// With isUpdate false, every icon is repainted from the current flags without toggling
		// them. Lock flag "1" goes through changeTextLockStatus(true), so a locked note opens with
		// editing disabled.
		updateViews(false, true, true, true, true, true);
		updateLinkLayout();
	}

	private void updateLinkLayout() {
		// The title takes precedence over the path. The path becomes the label only when there is
		// no title. When both are empty, the row is hidden and the link icon reset.
		if (!StringUtils.getInstance().isEmpty(mUrlTitle)) {
			mRlLink.setVisibility(View.VISIBLE);
			mTvLinkName.setText(mUrlTitle);
			mIvLink.setImageResource(R.drawable.icon_txtedit_link_check);
		} else {
			if (!StringUtils.getInstance().isEmpty(mUrlPath)) {
				mRlLink.setVisibility(View.VISIBLE);
				mIvLink.setImageResource(R.drawable.icon_txtedit_link_check);
				mTvLinkName.setText(mUrlPath);
			} else {
				mIvLink.setImageResource(R.drawable.icon_txtedit_link_normal);
				mRlLink.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 取消并退出
		case R.id.sujiedit_new_tv_titlebar_left:
			mKeyBoardHelper.close();
			mLayoutContent.postDelayed(new Runnable() {

				@Override
				public void run() {
					setResult(RESULT_CANCELED);
					finish();
				}
			}, 100);
			break;
		// 加标签点击事件
		case R.id.sujiedit_new_iv_topic:
			// Each toolbar click passes true with exactly one section selected, so only that flag
			// toggles.
			updateViews(true, true, false, false, false, false);
			break;
		// 加粗点击事件
		case R.id.sujiedit_new_iv_bold:
			updateViews(true, false, false, true, false, false);
			break;
		// 对齐方式点击事件
		case R.id.sujiedit_new_iv_aligh:
			updateViews(true, false, true, false, false, false);
			break;
		// 加项目点击事件
		case R.id.sujiedit_new_iv_project:
			updateViews(true, false, false, false, true, false);
			break;
		// 加锁点击事件
		case R.id.sujiedit_new_iv_lock:
			updateViews(true, false, false, false, false, true);
			break;
		// 加链接点击事件
		case R.id.sujiedit_new_iv_link:
			// The picker gets the note's group id, and its reply arrives in onActivityResult under
			// REQUESTCODE_LINK.
			Intent intent = new Intent("melnodex.libs.activity.action.SujiEditTextLinkActivity");
			intent.putExtra("group_id", mNotesInfo.getGroup_id());
			startActivityForResult(intent, REQUESTCODE_LINK);
			updateViews(true, false, false, false, false, false);
			break;
		// 完成并退出
		case R.id.sujiedit_new_tv_complete:
			mKeyBoardHelper.close();
			mLayoutContent.postDelayed(new Runnable() {

				@Override
				public void run() {
					// Alignment is mapped back: flag "0" sets icenter "1" and leaves rl as it was;
					// "1" or "2" is stored in rl with icenter "0". Link fields are always written,
					// so a removed link is saved as empty strings.
					String notes = mEditText.getText().toString();
					mNotesInfo.setIs_boldface(mBoldFlag);
					mNotesInfo.setIproject(mProjectFlag);
					mNotesInfo.setIlock(mLockFlag);
					mNotesInfo.setNotes(notes);
					if (mAlighFlag.equals("0")) {
						mNotesInfo.setIcenter("1");
					} else {
						mNotesInfo.setRl(mAlighFlag);
						mNotesInfo.setIcenter("0");
					}
					mNotesInfo.setUrl_title(mUrlTitle);
					mNotesInfo.setUrl_path(mUrlPath);
					setResult(RESULT_OK, new Intent().putExtra("notes", mNotesInfo));
					finish();
				}
			}, 100);
			break;
		// 加链接内容点击事件
		case R.id.sujiedit_new_ll_link_input:
			// help_name receives a string resource id, not text.
			Intent intent_help = new Intent("melnodex.libs.activity.action.WebViewActivity");
			intent_help.putExtra("help_url", mUrlPath);
			intent_help.putExtra("help_name", R.string.album_title_preview);
			startActivity(intent_help);
			break;
		// 删除加链接
		case R.id.sujiedit_new_iv_delete_link:
			// The link is removed only in onDialogCommit, after the user confirms.
			new StatisticsCommitDialog(this).addType(18)
					.addCallback(this).show();
			break;
		default:
			break;
		}
	}

	/**
	 * For each section passed as true: with isUpdate true, its flag toggles and the new state is
	 * drawn; with isUpdate false, the current state is only drawn.
	 */
	public void updateViews(boolean isUpdate, boolean isToPic, boolean isAligh, boolean isBold, boolean isProject,
			boolean isLock) {
		// 是否加标签
		if (isToPic) {
			if (mToPicFlag.equals("0")) {
				if (isUpdate) {
					mIvToPic.setImageResource(R.drawable.icon_txtedit_topic_check);
					mToPicFlag = "1";
				} else {
					mIvToPic.setImageResource(R.drawable.icon_txtedit_topic_normal);
				}
			} else {
				if (isUpdate) {
					mIvToPic.setImageResource(R.drawable.icon_txtedit_topic_normal);
					mToPicFlag = "0";
				} else {
					mIvToPic.setImageResource(R.drawable.icon_txtedit_topic_check);
				}
			}
		}
		if (isAligh) {
			// 对齐方式
			if (mAlighFlag.equals("0")) {
				if (isUpdate) {
					mIvAligh.setImageResource(R.drawable.icon_txtedit_alignright);
					mAlighFlag = "2";
				} else {
					mIvAligh.setImageResource(R.drawable.icon_txtedit_aligncenter);
				}
			} else {
				if (mAlighFlag.equals("1")) {
					if (isUpdate) {
						mIvAligh.setImageResource(R.drawable.icon_txtedit_aligncenter);
						mAlighFlag = "0";
					} else {
						mIvAligh.setImageResource(R.drawable.icon_txtedit_alignleft);
					}
				} else {
					if (isUpdate) {
						mIvAligh.setImageResource(R.drawable.icon_txtedit_alignleft);
						mAlighFlag = "1";
					} else {
						mIvAligh.setImageResource(R.drawable.icon_txtedit_alignright);
					}
				}
			}
		}
		if (isBold) {
			// 加粗
			if (mBoldFlag.equals("0")) {
				if (isUpdate) {
					mIvBold.setImageResource(R.drawable.icon_txtedit_bold_check);
					mBoldFlag = "1";
				} else {
					mIvBold.setImageResource(R.drawable.icon_txtedit_bold_normal);
				}
			} else {
				if (isUpdate) {
					mIvBold.setImageResource(R.drawable.icon_txtedit_bold_normal);
					mBoldFlag = "0";
				} else {
					mIvBold.setImageResource(R.drawable.icon_txtedit_bold_check);
				}
			}
		}
		if (isProject) {
			// 加项目
			if (mProjectFlag.equals("0")) {
				if (isUpdate) {
					mIvProject.setImageResource(R.drawable.icon_txtedit_project_check);
					mProjectFlag = "1";
				} else {
					mIvProject.setImageResource(R.drawable.icon_txtedit_project_normal);
				}
			} else {
				if (isUpdate) {
					mIvProject.setImageResource(R.drawable.icon_txtedit_project_normal);
					mProjectFlag = "0"; // 加项目设置未为0
				} else {
					mIvProject.setImageResource(R.drawable.icon_txtedit_project_check);
				}
			}
		}
		if (isLock) {
			// 加锁:加锁时弹出对话框供用户确认，解锁直接生效
			if (mLockFlag.equals("0")) {
				if (isUpdate) {
					// The flag is not set here. Confirming the dialog reaches onDialogCommit,
					// which calls changeTextLockStatus(true); cancelling leaves the note unlocked.
					new StatisticsCommitDialog(this).addType(17)
							.addCallback(this).show();
				} else {
					mIvLock.setImageResource(R.drawable.icon_txtedit_lock_normal);
				}
			} else {
				if (isUpdate) {
					changeTextLockStatus(false);
				} else {
					changeTextLockStatus(true);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_LINK && resultCode == RESULT_OK) {
			// The picker's group_name is prefixed with the suji_link_super_link string. An empty
			// name gives an empty title, so updateLinkLayout falls back to showing the path.
			mUrlTitle = data.getStringExtra("group_name");
			if (!StringUtils.getInstance().isEmpty(mUrlTitle)) {
				StringBuilder sb = new StringBuilder(getResources().getString(R.string.suji_link_super_link));
				sb.append(mUrlTitle);
				mUrlTitle = sb.toString();
			} else {
				mUrlTitle = "";
			}
			mUrlPath = data.getStringExtra("url_path");
			updateLinkLayout();
		}

	}

	@Override
	public void onDialogCommit(Object type) {
		// The dialog reports which action was confirmed through a title resource id: link removal
		// clears both link fields, and lock confirmation locks the text.
		if (type.equals(R.string.share_jixin_dialog_title)) {
			mUrlTitle = "";
			mUrlPath = "";
			updateLinkLayout();
		} else if (type.equals(R.string.dialog_lock_title)) {
			changeTextLockStatus(true);
		}
	}

	@Override
	public void onDialogCancel() {

	}

	@Override
	public void onDialogIgnore() {

	}

	/**
	 * Apart from initDataAndViews, this is the only place mLockFlag changes. Locking shows the
	 * overlay, disables editing and drops focus. Unlocking hides the overlay and re-enables
	 * editing.
	 */
	public void changeTextLockStatus(boolean isLock) {
		if (isLock) {
			mLlLockBg.setVisibility(View.VISIBLE);
			mEditText.setEnabled(false);
			mEditText.clearFocus();// 确保edittext没有焦点
			mIvLock.setImageResource(R.drawable.icon_txtedit_lock_check);
			mLockFlag = "1";
		} else {
			mLlLockBg.setVisibility(View.GONE);
			mEditText.setEnabled(true);
			mIvLock.setImageResource(R.drawable.icon_txtedit_lock_normal);
			mLockFlag = "0";
		}
	}
}
