/*
 * Shows and edits one team's details. The team id comes from the launching intent, and the details
 * load once the window first gets focus. The name, remark and superior-team rows are then filled
 * from the loaded CStructureInfo. Row taps open sub-screens for renaming, editing the remark,
 * inviting, transferring and listing members, and their results return through onActivityResult
 * keyed by the request codes. The "more" button leads through a label popup and a confirm dialog
 * to exit or disband calls on CNotesManager. Leaving goes through onJumpToResult, which hands a
 * result type and the team name to the caller and finishes.
 */
package melnodex.libs.team.structure;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.dialog.StatisticsCommitDialog;
import melnodex.libs.popup.MemberDetailMorePopupWindow;
import melnodex.libs.popup.SelectLabelsPopupWindown;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.UserItemView;
import melnodex.thridpart.volley.JiXinEntity;

public class StructureTeamManageActivity extends BaseTitleBarActivity implements View.OnClickListener, BaseDialog.IDialogCallback, SelectLabelsPopupWindown.ISelectLabelsCallback {
	/**
	 * Request codes tie each sub-screen started in onClick to its branch in onActivityResult; they
	 * only need to differ from each other.
	 */
	private static final int REQUESTCODE_TEAMADD = 1;
	private static final int REQUESTCODE_TRANSFER = 2;
	private static final int REQUESTCODE_MANAGER = 3;
	private static final int REQUESTCODE_NAME = 4;
	private static final int REQUESTCODE_REMARK = 5;
	/**
	 * Guards onWindowFocusChanged so the team detail request runs on the first focus gain only,
	 * not on every later return to this screen.
	 */
	private boolean mIsFirst = true;
	private String mTeamID;
	private TextView mTvRemark;
	private CStructureInfo mStructureInfo;
	private MemberDetailMorePopupWindow mMorePopupWindow;
	private StatisticsCommitDialog mStatisticsDialog;
	/**
	 * Index 0 is the team-name row and index 1 the superior-team row; onShowTeamDetialInfo hides
	 * the latter for a top-level team.
	 */
	private UserItemView[] mUivItems;
	/**
	 * Reported to the caller as team_type: it stays 0 until a rename sets it to 4, while exit,
	 * disband and transfer pass their own types (2, 1, 3) straight to onJumpToResult.
	 */
	private int mResultType = 0;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_structure_teammanager);
		mUivItems = new UserItemView[] { (UserItemView) findViewById(R.id.uiv_manager_teamname), (UserItemView) findViewById(R.id.uiv_manager_superteam) };
		mTvRemark = (TextView) findViewById(R.id.tv_manager_descrption);
		mUivItems[0].setOnClickListener(this);
		findViewById(R.id.rl_manager_remark).setOnClickListener(this);
		findViewById(R.id.uiv_manager_member).setOnClickListener(this);
		findViewById(R.id.uiv_manager_transfer).setOnClickListener(this);
		findViewById(R.id.uiv_manager_invatation).setOnClickListener(this);
	}

	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

	@Override
	protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
		right.setText(R.string.contacts_archive_more);
		center.setText(R.string.structure_manager);
		// The team id read here is used by the detail request, the exit and disband calls and
		// every sub-screen intent, so the launching intent must carry it.
		mTeamID = getIntent().getStringExtra("team_id");
	}

	@Override
	protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
		// The back key takes the same path as the left title button, so the caller still gets a
		// result and the team name.
		onTitleBarClickLeft(mTvLeft);
		return true;
	}

	@Override
	protected void onTitleBarClickLeft(View v) {
		// mResultCode is inherited; it becomes RESULT_OK after a rename in onActivityResult.
		onJumpToResult(mResultCode, mResultType);
	}

	@Override
	protected void onTitleBarClickRight(View v) {
		if (mMorePopupWindow == null) {
			mMorePopupWindow = new MemberDetailMorePopupWindow(this);
		}
		// popup type: 2 for a sub-team, 1 for a top-level team
		int popupType = mStructureInfo.hasSuperTeam() ? 2 : 1;
		mMorePopupWindow.addType(popupType).addCallback(this).showPopupWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (mIsFirst) {
			mIsFirst = false;
			// Relies on onChangedTitleBar having already stored mTeamID before the first focus
			// arrives.
			onRequestTeamDetialInfo(mTeamID);
		}
	}

	private void onRequestTeamDetialInfo(String team_id) {
		showRequestDialog(R.string.jixin_default);
		INotesCallback<CStructureInfo> callback = new INotesCallback<CStructureInfo>() {

			@Override
			public void onResponseSuccess(CStructureInfo cStructureInfo) {
				hideRequestDialog();
				onShowTeamDetialInfo(cStructureInfo);
			}

			@Override
			public void onResponseFailure(JiXinEntity jixinEntity) {
				// A failed load is handled like a success with no data, so the screen falls back
				// to a placeholder holding only the team id and an empty name.
				onResponseSuccess(null);
			}
		};
		CNotesManager.getInstance().team2member(mTeamID, callback);
	}

	private void onShowTeamDetialInfo(CStructureInfo cStructureInfo) {
		// From here on mStructureInfo is non-null, which the click handlers and the title button
		// depend on when they read it.
		mStructureInfo = cStructureInfo == null ? new CStructureInfo(mTeamID, "") : cStructureInfo;
		// Top-level team: the "more" title button shows and the superior row is hidden; sub-team:
		// the reverse, with the superior row showing the parent team's name.
		if (!mStructureInfo.hasSuperTeam()) {
			mTvRight.setVisibility(View.VISIBLE);
			mUivItems[1].setVisibility(View.GONE);
		} else {
			mTvRight.setVisibility(View.GONE);
			mUivItems[1].setVisibility(View.VISIBLE);
			mUivItems[1].setText(mStructureInfo.getLast_team_name());
		}
		mUivItems[0].setText(mStructureInfo.getTeam_name());
		String remark = mStructureInfo.getTeam_remark();
		mTvRemark.setText(StringUtils.getInstance().isEmpty(remark) ? "" : remark);
	}

	@Override
	public void onSelectLabelsResult(String label) {
		// The chosen label carries a string resource id as text; it is parsed back and matched to
		// pick the confirm dialog type, 8 for leaving a sub-team and 7 for disbanding, and other
		// ids do nothing.
		int type = Integer.parseInt(label);
		switch (type) {
		case R.string.structure_teamsub_exit:
			showDialog2Team(8);
			break;
		case R.string.structure_disband_team:
			showDialog2Team(7);
			break;
		}
	}

	private void showDialog2Team(int type) {
		if (mStatisticsDialog == null) {
			// The dialog is created once and reused, reconfigured with addType and this callback
			// before each show.
			mStatisticsDialog = new StatisticsCommitDialog(this);
		}
		mStatisticsDialog.addType(type).addCallback(this).show();
	}

	@Override
	public void onDialogCommit(Object object) {
		// The committed object's text is parsed as the same string resource id, which picks both
		// the server call below and the result type returned on success: leaving gives 2,
		// disbanding 1.
		final int type = Integer.parseInt(object.toString());
		showRequestDialog(R.string.jixin_default);
		INotesCallback<Void> callback = new INotesCallback<Void>() {

			@Override
			public void onResponseSuccess(Void t) {
				hideRequestDialog();
				switch (type) {
				case R.string.structure_teamsub_exit:
					onJumpToResult(RESULT_OK, 2);
					break;
				case R.string.structure_disband_team:
					onJumpToResult(RESULT_OK, 1);
					break;
				}
			}

			@Override
			public void onResponseFailure(JiXinEntity jixinEntity) {
				// On failure the request dialog closes and a toast shows, but the screen stays
				// open.
				hideRequestDialog();
				showToast(R.string.myself_settings_leader);
			}
		};
		switch (type) {
		case R.string.structure_teamsub_exit:
			CNotesManager.getInstance().team2exit(mTeamID, callback);
			break;
		case R.string.structure_disband_team:
			CNotesManager.getInstance().team2delete(mTeamID, callback);
			break;
		}
	}

	@Override
	public void onDialogCancel() {

	}

	@Override
	public void onDialogIgnore() {

	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.rl_manager_remark:
			// Remark and name editing share one input screen; team_type 1 marks remark editing,
			// and the current remark travels under the team_name key.
			intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInputActivity");
			intent.putExtra("team_type", 1);
			intent.putExtra("team_id", mTeamID);
			intent.putExtra("team_name", mStructureInfo.getTeam_remark());
			startActivityForResult(intent, REQUESTCODE_REMARK);
			break;
		case R.id.uiv_manager_invatation:
			intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInviteActivity");
			intent.putExtra("team_id", mTeamID);
			intent.putExtra("team_name", mStructureInfo.getTeam_name());
			intent.putExtra("team_action", "invite");
			startActivityForResult(intent, REQUESTCODE_TEAMADD);
			break;
		case R.id.uiv_manager_transfer:
			intent = new Intent("melnodex.libs.team.structure.action.StructureTeamTransferActivity");
			intent.putExtra("team_id", mTeamID);
			// Transfer needs the current owner id plus the superior team's owner id and name, all
			// from the loaded details.
			intent.putExtra("team_owner_id", mStructureInfo.getOwner_id());
			intent.putExtra("team_p_id", mStructureInfo.getLast_owner_id());
			intent.putExtra("team_p_name", mStructureInfo.getLast_owner_name());
			startActivityForResult(intent, REQUESTCODE_TRANSFER);
			break;
		case R.id.uiv_manager_teamname:
			intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInputActivity");
			intent.putExtra("team_type", 0);
			intent.putExtra("team_id", mTeamID);
			intent.putExtra("team_name", mStructureInfo.getTeam_name());
			startActivityForResult(intent, REQUESTCODE_NAME);
			break;
		case R.id.uiv_manager_member:
			intent = new Intent("melnodex.libs.team.structure.action.StructureTeamMemberListActivity");
			intent.putExtra("team_id", mTeamID);
			startActivityForResult(intent, REQUESTCODE_MANAGER);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE_MANAGER && resultCode == RESULT_OK) {
			// nothing to refresh here
		} else if (requestCode == REQUESTCODE_TEAMADD && resultCode == RESULT_OK) {
			// nothing to refresh here
		} else if (requestCode == REQUESTCODE_TRANSFER && resultCode == RESULT_OK) {
			// A completed transfer ends this screen at once with result type 3.
			onJumpToResult(RESULT_OK, 3);
		} else if (requestCode == REQUESTCODE_NAME && resultCode == RESULT_OK) {
			// The new name is kept locally, and mResultType and mResultCode are set so a later
			// back press reports type 4 with RESULT_OK.
			String team_name = data.getStringExtra("team_name");
			mResultType = 4;
			mResultCode = RESULT_OK;
			mUivItems[0].setText(team_name);
			mStructureInfo.setTeam_name(team_name);
		} else if (requestCode == REQUESTCODE_REMARK && resultCode == RESULT_OK) {
			// The input screen returns the remark under the team_name key too, matching how it was
			// sent in onClick.
			String team_remark = data.getStringExtra("team_name");
			mTvRemark.setText(team_remark);
			mStructureInfo.setTeam_remark(team_remark);
		}
	}

	private void onJumpToResult(int resultCode, int resultType) {
		Intent intent = new Intent();
		intent.putExtra("team_type", resultType);
		// The name is read from the name row, so it reflects a rename made on this screen.
		intent.putExtra("team_name", mUivItems[0].getInfo());
		setResult(resultCode, intent);
		finish();
	}
}
