/*
 * Shows one team's members and sub-teams in a pull-to-refresh list and returns a result describing
 * where the user went. team2member loads the data on the first window focus, on pull-down and
 * after a sub-team is created. Each reply lands in onResponseSuccess or onResponseFailure, which
 * fill the adapter through StructureDataUtils and end the refresh. Taps arrive through the
 * ITeamCallback methods and open other screens by action string. Every exit goes through
 * onJumpToResult, which packs the team id, name and a team_type code into the result and finishes.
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
import melnodex.libs.popup.StructureTeamSubPopupWindow;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

public class StructureTeamMainActivity extends BaseTitleBarActivity implements View.OnClickListener,
        PullToRefreshListView.OnRefreshListener, StructureTeamSubPopupWindow.ITeamCallback,
        INotesCallback<CStructureInfo>, BaseDialog.IDialogCallback {
    /**
     * These request codes tell onActivityResult which screen has returned.
     */
    private static final int REQUESTCODE_TEAMSUB = 1;
    private static final int REQUESTCODE_TEAMLOOK = 2;
    private static final int REQUESTCODE_TEAMSET = 3;
    
    private PullToRefreshListView mRefreshListView;
    private StructureTeamSubPopupWindow mSubPopupWindow;
    private StructureTeamMainAdapter mTeamAdapter;
    private StatisticsCommitDialog mStatisticsDialog;

    /**
     * Lets onWindowFocusChanged start the first load only once, so later focus changes do not
     * reload.
     */
    private boolean mIsFirst = true;

    private String mTeamID;

    private CStructureInfo mStructureInfo;
    /**
     * This is the team_type sent on a plain exit. It becomes 1 after a sub-team is created from
     * this screen.
     */
    private int mResultType = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_structure_teammain);

        mRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mTeamAdapter = new StructureTeamMainAdapter(this);

        mRefreshListView.setAdapter(mTeamAdapter);
        mRefreshListView.setCanPullUpAndDowm(true, false);
        mRefreshListView.setOnRefreshListener(this);
        mTeamAdapter.addCallback(this);

        findViewById(R.id.tv_team_request).setOnClickListener(this);
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView tv_left, TextView tv_center, TextView tv_right) {
        // mTeamID comes from the intent here, not from the loaded data, so the load and exit calls
        // can use it before any reply.
        mTeamID = getIntent().getStringExtra("team_id");

        tv_right.setText(R.string.suji_group_settings);
        tv_center.setText(getIntent().getStringExtra("team_name"));
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The first load waits for window focus rather than running in onCreate. The flag is
        // cleared first, so later focus changes skip this.
        if (mIsFirst) {
            mIsFirst = false;
            showRequestDialog(R.string.jixin_default);
            CNotesManager.getInstance().team2member(mTeamID, this);
        }
    }
    
    /**
     * The back key takes the same exit as the left title button, so a result is set before the
     * screen finishes.
     */
    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        onTitleBarClickLeft(mTvLeft);
        return true;
    }
    
    @Override
    protected void onTitleBarClickLeft(View view) {
        // mResultCode belongs to the base class. It becomes RESULT_OK after a sub-team is created
        // or the settings are saved, so a plain exit reports those changes.
        onJumpToResult(mTeamID, mTvCenter.getText().toString(), mResultCode, mResultType);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        // Uses mStructureInfo from the last successful load, and does nothing before one. Leaders
        // open the manage screen; other members get the sub-team popup.
        if (mStructureInfo == null) {
            return;
        }
        if (mStructureInfo.isLeader()) {
            Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamManageActivity");
            intent.putExtra("team_id", mStructureInfo.get_id());
            intent.putExtra("team_name", mStructureInfo.getTeam_name());
            intent.putExtra("team_p_id", mStructureInfo.getPid());
            intent.putExtra("team_p_name", mStructureInfo.getLast_team_name());
            startActivityForResult(intent, REQUESTCODE_TEAMSET);
        } else {
            if (mSubPopupWindow == null) {
                mSubPopupWindow = new StructureTeamSubPopupWindow(this);
            }
            mSubPopupWindow.addStructureInfo(mStructureInfo).addCallback(this).showPopupWindow();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.tv_team_request) {
            Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInviteActivity");
            intent.putExtra("team_id", mTeamID);
            intent.putExtra("team_name", mStructureInfo == null ? mTvCenter.getText().toString() : mStructureInfo.getTeam_name());
            intent.putExtra("team_action", "invite");
            startActivity(intent);
        }
    }

    @Override
    public void onResponseSuccess(CStructureInfo result) {
        mStructureInfo = result;
        if (mStructureInfo == null) {
            mTeamAdapter.updateAdapter(false);
        } else {
            mTeamAdapter.updateAdapter(mStructureInfo.isLeader());
        }

        hideRequestDialog();
        StructureDataUtils.getInstance().update(mTeamAdapter, result, true);
        mRefreshListView.refreshFinish(0);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
        hideRequestDialog();
        // Passes null to StructureDataUtils in place of data and ends the refresh so the spinner
        // stops.
        StructureDataUtils.getInstance().update(mTeamAdapter, null, true);
        mRefreshListView.refreshFinish(0);
    }

    @Override
    public void onRefresh(PullToRefreshListView pullToRefreshListView) {
        CNotesManager.getInstance().team2member(mTeamID, this);
    }

    @Override
    public void onLoadMore(PullToRefreshListView pullToRefreshListView) {

    }
    // --------------------------------------------------------------------------------
    @Override
    public void onTeamSubExit(CStructureInfo info) {
        if (mStatisticsDialog == null) {
            mStatisticsDialog = new StatisticsCommitDialog(this);
        }
        mStatisticsDialog.addType(8).addCallback(this).show();
    }

    @Override
    public void onTeamSubCreate(CStructureInfo info) {
        // The create screen returns under REQUESTCODE_TEAMSUB, and RESULT_OK there triggers a
        // reload in onActivityResult.
        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamSubNewActivity");
        intent.putExtra("team_id", mStructureInfo.get_id());
        intent.putExtra("team_name", mStructureInfo.getTeam_name());
        startActivityForResult(intent, REQUESTCODE_TEAMSUB);
        overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    }

    @Override
    public void onTeamSubLook(CStructureInfo.CStructureSubTeam team) {

        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamSubActivity");
        intent.putExtra("team_c_id", team.getTeam_id());
        intent.putExtra("team_id", mStructureInfo.get_id());
        intent.putExtra("team_name", mStructureInfo.getTeam_name());
        startActivityForResult(intent, REQUESTCODE_TEAMLOOK);
    }

    @Override
    public void onTeamSubClick(CStructureInfo.CStructureMember member) {
        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamMemberInfoActivity");
        intent.putExtra("team_name", mStructureInfo.getTeam_name());
        intent.putExtra("target_id", member.getUser_id());
        intent.putExtra("target_nick", member.getRealname());
        intent.putExtra("target_name", member.getUser_name());
        intent.putExtra("target_url", member.getHead_url());
        startActivity(intent);
    }

    @Override
    public void onTeamSubWork(CStructureInfo.CStructureSubTeam team) {

        // Team type 2 hands the chosen sub-team straight back to the caller.
        onJumpToResult(team.getTeam_id(), team.getSubteams_name(), RESULT_OK, 2);

    }

    @Override
    public void onDialogCommit(Object t) {
        // Sends the exit request. Only on success does the screen close with type 1. On failure it
        // stays open and shows the server message.
        showRequestDialog(R.string.jixin_default);
        INotesCallback<Void> callback = new INotesCallback<Void>() {

            @Override
            public void onResponseSuccess(Void result) {
                hideRequestDialog();

                onJumpToResult(mTeamID, mTvCenter.getText().toString(), RESULT_OK, 1);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                hideRequestDialog();
                showToast(entity.getMsg());
            }
        };

        CNotesManager.getInstance().team2exit(mTeamID, callback);
    }

    @Override
    public void onDialogCancel() {

    }

    @Override
    public void onDialogIgnore() {

    }

    // ------------------------------------------------------------------------
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // After a sub-team is created, this records that the caller must be told (type 1,
        // RESULT_OK), then reloads the list and stays on this screen.
        if (requestCode == REQUESTCODE_TEAMSUB && resultCode == RESULT_OK) {
            mResultType = 1;
            mResultCode = RESULT_OK;
            showRequestDialog(R.string.jixin_default);
            CNotesManager.getInstance().team2member(mTeamID, this);
        } else if (requestCode == REQUESTCODE_TEAMLOOK && resultCode == RESULT_OK) {
            // A team picked inside the sub-team screen is passed back as type 2.
            String team_id = data.getStringExtra("team_id");
            String team_name = data.getStringExtra("team_name");
            onJumpToResult(team_id, team_name, RESULT_OK, 2);
        } else if (requestCode == REQUESTCODE_TEAMSET && resultCode == RESULT_OK) {
            // After settings are saved, the title takes the new name. team_type 1, 2 or 3 closes
            // with type 1. Any other value, including the default 0, stays here but still reports
            // RESULT_OK on exit.
            mResultCode = RESULT_OK;
            int team_type = data.getIntExtra("team_type", 0);
            
            mTvCenter.setText(data.getStringExtra("team_name"));
            
            switch (team_type) {
                case 1:
                case 2:
                case 3:
                    onJumpToResult(mTeamID, mTvCenter.getText().toString(), RESULT_OK, 1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The team_type received here is 1 or 2 from the explicit calls, or mResultType (0 or 1) from
     * the back and left-button path.
     */
    private void onJumpToResult(String team_id, String team_name, int resultCode, int team_type) {
        Intent intent = new Intent();
        intent.putExtra("team_type", team_type);
        intent.putExtra("team_id", team_id);
        intent.putExtra("team_name", team_name);

        setResult(resultCode, intent);
        finish();
    }
}
