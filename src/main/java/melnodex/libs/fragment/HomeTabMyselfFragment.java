/*
 * Builds the personal page: a header with the signed-in user's name and avatar, plus item views
 * that each open an activity by action string, a web page or a share. onAutoRefresh reads the
 * cached user from CNoteHttpPost, fills the header, asks CNotesManager.getIcsUser whether to show
 * the ics item (answered through IUserCallback), and shows the check item unless the
 * "app_bottombar" preference is "1". onActivityResult refreshes after every returned activity and
 * then acts on particular request codes, one of which writes that preference.
 */
package melnodex.libs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import melnodex.app.AppContext;
import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CUserIcsInfo;
import melnodex.thridpart.notes.bean.CUserInfo;
import melnodex.thridpart.notes.callback.IUserCallback;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.UserHeadView;
import melnodex.thridpart.view.UserItemView;
import melnodex.thridpart.volley.JiXinEntity;

public class HomeTabMyselfFragment extends BaseTCFragment implements
		View.OnClickListener, IUserCallback<CUserIcsInfo> {

	/**
	 * Request codes matched in onActivityResult together with RESULT_OK.
	 */
	private static final int REQUESTCODE_TEAM = 1;
	private static final int REQUESTCODE_SCAN = 2;
	private static final int REQUESTCODE_CHECK = 3;
	private static final int REQUESTCODE_PAY = 4;

	private UserHeadView mUserHeadView;
	private UserItemView mUivIcs;
	private UserItemView mUivCheck;

	@Override
	protected int addLayoutResID() {
		return R.layout.fragment_hometab_myself;
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mUserHeadView = (UserHeadView) mView.findViewById(R.id.uhv_user_header);
		mUivIcs = (UserItemView) mView.findViewById(R.id.uiv_user_ics);
		mUivCheck = (UserItemView) mView.findViewById(R.id.uiv_user_check);

		//隐藏图标
		mUivIcs.setVisibility(View.GONE);

		mUserHeadView.setOnClickListener(this);

		mView.findViewById(R.id.uiv_user_scan).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_team).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_signin).setOnClickListener(this);
		mUivIcs.setOnClickListener(this);
		mUivCheck.setOnClickListener(this);

		mView.findViewById(R.id.uiv_user_help).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_about).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_pay).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_settings).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_share).setOnClickListener(this);
		mView.findViewById(R.id.uiv_user_personal_card).setOnClickListener(this);
	}

	@Override
	public void onAutoRefresh(boolean isFocused) {
		CUserInfo userInfo = CNoteHttpPost.getInstance().getUserInfo();
		if (userInfo == null) {
			// With no user the header shows an empty name and no head URL; no ics request is sent
			// and the check item keeps its current visibility.
			mUserHeadView.showHeadView("", null, 114, 114);
		} else {
			mUserHeadView.showHeadView(userInfo.getRealname(),
					userInfo.getHead_url(), 114, 114);
			CNotesManager.getInstance().getIcsUser(
					userInfo.getId(), HomeTabMyselfFragment.this);

			String bottombar = SharedUtils.getInstance().getString("app_bottombar", null);
			// "1" is written by onActivityResult after the check flow returns OK, and from then on
			// this hides the item.
			mUivCheck.setVisibility("1".equals(bottombar) ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	public void onUserSuccess(CUserIcsInfo t) {
		// Shown only when cnt is exactly 1; a null response, null data or any other count hides
		// it.
		boolean isShow = t != null && t.getData() != null && t.getData().getCnt() == 1;
		mUivIcs.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onUserFailure(JiXinEntity entity) {
		// A failed request hides the ics item by passing null to the success path.
		onUserSuccess(null);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.uhv_user_header:
			// Request code 0 matches no case in onActivityResult, so returning only refreshes.
			startActivityForResult(new Intent("melnodex.libs.activity.action.MyselfEditUserActivity"), 0);
			break;
		case R.id.uiv_user_scan:
			startActivityForResult(new Intent("melnodex.libs.team.structure.action.StructureTeamScanActivity"), REQUESTCODE_SCAN);
			break;
		case R.id.uiv_user_team:
			startActivity(new Intent("melnodex.libs.team.structure.action.StructureTeamsListActivity"));
			break;
		case R.id.uiv_user_signin:
			// The key includes the user ID, so each account keeps its own stored sign-in name.
			String key_name = "app_signin_name_" + CNoteHttpPost.getInstance().getUserID();
			String teamname = SharedUtils.getInstance().getString(key_name, "");
			// With no stored name, the name editor opens first (signin_type 2); an OK result then
			// opens the sign-in list from onActivityResult.
			if (StringUtils.getInstance().isEmpty(teamname)) {
				Intent intent_signin = new Intent("melnodex.libs.team.signin.action.SignInEditNameActivity");
				intent_signin.putExtra("signin_type", 2);
				startActivityForResult(intent_signin, REQUESTCODE_TEAM);
			} else {
				startActivity(new Intent("melnodex.libs.team.signin.action.SignInListActivity"));
			}
			break;
		case R.id.uiv_user_ics:
			Intent intent_ics = new Intent("melnodex.libs.activity.action.WebViewActivity");
			String ics = "http://www.app-host.example/aw/cp";
			// The current user name is appended as the phone query parameter.
			ics += "?phone=" + CNoteHttpPost.getInstance().getUserName();
			intent_ics.putExtra("help_url", ics);
			// Passes the string resource id as an int, not the text itself.
			intent_ics.putExtra("help_name", R.string.myself_html_ics);
			startActivity(intent_ics);
			break;
		case R.id.uiv_user_settings:
			startActivity(new Intent("melnodex.libs.activity.action.MyselfSettingsActivity"));
			break;
		case R.id.uiv_user_personal_card:
			startActivity(new Intent("melnodex.libs.activity.action.MyselfSetCardActivity"));
			break;
		case R.id.uiv_user_help:
			Intent intentHelp = new Intent("melnodex.libs.activity.action.WebViewActivity");
			// The help URL is the user ID followed by the suffix from getMyselfHelpDev.
			String helpUrl = "http://help-host.example/app/syshelp/"
					+ CNoteHttpPost.getInstance().getUserID()
					+ AppContext.getInstance().getMyselfHelpDev();
			intentHelp.putExtra("help_url", helpUrl);
			intentHelp.putExtra("help_name", R.string.myself_item_help);
			startActivity(intentHelp);
			break;
		case R.id.uiv_user_account:
			startActivity(new Intent("melnodex.libs.activity.action.MyselfAccountActivity"));
			break;
		case R.id.uiv_user_share:
			ShareWXUtils.getInstance().shareLink(mAct);
			break;
		case R.id.uiv_user_about:
			startActivity(new Intent("melnodex.libs.activity.action.MyselfAboutActivity"));
			break;
		case R.id.uiv_user_check:
			Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInputActivity");
			// The int 3 tells the input activity which mode to use, and the result comes back
			// under REQUESTCODE_CHECK.
			intent.putExtra("team_type", 3);
			startActivityForResult(intent, REQUESTCODE_CHECK);
			break;
		case R.id.uiv_user_pay:
			startActivityForResult(new Intent("melnodex.libs.pay.action.PayChooseTypeActivity"), REQUESTCODE_PAY);
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs first for every request and result, cancelled ones included.
		onAutoRefresh(true);
		if (requestCode == REQUESTCODE_SCAN && resultCode == Activity.RESULT_OK) {
			// 扫描返回后只需刷新
		} else if (requestCode == REQUESTCODE_TEAM
				&& resultCode == Activity.RESULT_OK) {
			// The user has just saved a sign-in name, so the sign-in list opens directly.
			startActivity(new Intent("melnodex.libs.team.signin.action.SignInListActivity"));
		} else if (requestCode == REQUESTCODE_CHECK && resultCode == Activity.RESULT_OK) {
			((HomeTabActivity) mAct).showFargment2Bottombar(true);
			SharedUtils.getInstance().putString("app_bottombar", "1");
		}
	}

}
