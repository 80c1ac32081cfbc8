/*
 * Runs the home screen's work tab. onAutoRefresh fetches the team list and create2teamInfo picks
 * the team whose id matches the saved "app_teamid", or else the first team. showView2Work then
 * shows that team: it stores it in mStructureInfo, sets the picture and title, requests the team's
 * templates and saves its id. When the templates arrive, showView2Template fills the list and
 * shows or hides rows by template count and leader flag. Clicks, popup selections and activity
 * results launch team screens with the current team's extras, and most returns run showView2Work
 * again.
 */
package melnodex.libs.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.activity.HomeTabActivity;
import melnodex.libs.popup.WorkChangedTeamPopupWindow;
import melnodex.libs.popup.WorkCreateMorePopupWindow;
import melnodex.libs.team.statistics.StatisticsModelWorkAdapter;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CStructureInfo;
import melnodex.thridpart.notes.bean.CTeamMemberNum;
import melnodex.thridpart.notes.bean.CWorkTemplate;
import melnodex.thridpart.notes.http.CNoteHttpPost;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.CacheImageView;
import melnodex.thridpart.view.ComListView;
import melnodex.thridpart.view.UserItemView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.Iterator;
import java.util.List;

/**
 * 主页面的工作tab页
 */
public class HomeTabWorkFragment extends BaseTCFragment implements
    View.OnClickListener, AdapterView.OnItemClickListener,
    WorkChangedTeamPopupWindow.ITeamChangedCallback {

  /**
   * Request codes for startActivityForResult, matched in onActivityResult; they must stay distinct
   * or a result would run the wrong branch.
   */
  private final static int REQUESTCODE_MANAGER = 0x01;
  private final static int REQUESTCODE_TEAMCHG = 0x02;
  private final static int REQUESTCODE_TEAMNEW = 0x03;
  private final static int REQUESTCODE_TEAMSUB = 0x04;
  private final static int REQUESTCODE_TEAMSEE = 0x05;
  private final static int REQUESTCODE_TEAMMODEL = 0x06;
  private final static int REQUESTCODE_TEAMSCAN = 0x07;
  private final static int REQUESTCODE_TEAMHELP = 0x08;
  private final static int REQUESTCODE_TEAMADD = 0x09;

  /**
   * Created once in initViews; onAutoRefresh and onActivityResult both feed this same instance.
   */
  private WorkChangedTeamPopupWindow mTeamPopupWindow;
  /**
   * Team now on screen. It is set only in showView2Work, and null selects the no-data layout.
   * onClick and onItemClick read its id without a null check.
   */
  private CStructureInfo mStructureInfo;
  private RelativeLayout mRlNoData;
  private ScrollView mScrollView;
  private CacheImageView mCacheImageView;
  /**
   * Index 0 follows whether templates exist and index 1 follows the leader flag (see
   * showView2Template).
   */
  private TextView[] mTvLines;
  /**
   * Order is fixed: 0 model, 1 count, 2 member, 3 invite. showView2Template toggles index 0 and
   * index 1 by position, so reordering here changes which rows it hides.
   */
  private UserItemView[] mItemViews;
  private TextView mTvAppInfo;
  private ComListView mComListView;
  private StatisticsModelWorkAdapter mListAdapter;

  @Override
  protected int addLayoutResID() {
    return R.layout.fragment_hometab_work;
  }

  @Override
  protected void initViews(Bundle savedInstanceState) {
    mRlNoData = (RelativeLayout) mView.findViewById(R.id.rl_work_nodata);
    mScrollView = (ScrollView) mView.findViewById(R.id.sv_work_layout);
    mCacheImageView = (CacheImageView) mView.findViewById(R.id.civ_work_picture);
    mTvLines = new TextView[] { (TextView) mView.findViewById(R.id.tv_work_line1),
        (TextView) mView.findViewById(R.id.tv_work_line2) };
    mItemViews = new UserItemView[] { (UserItemView) mView.findViewById(R.id.uiv_work_model),
        (UserItemView) mView.findViewById(R.id.uiv_work_count),
        (UserItemView) mView.findViewById(R.id.uiv_work_member),
        (UserItemView) mView.findViewById(R.id.uiv_work_invite) };
    mTvAppInfo = (TextView) mView.findViewById(R.id.tv_work_applaction);
    mComListView = (ComListView) mView.findViewById(R.id.clv_work_record);

    // One adapter for the fragment's lifetime; showView2Template swaps its data rather than
    // replacing it.
    mListAdapter = new StatisticsModelWorkAdapter(mAct);
    mComListView.setAdapter(mListAdapter);
    for (UserItemView itemView : mItemViews) {
      itemView.setOnClickListener(this);
    }
    mCacheImageView.setOnClickListener(this);
    mComListView.setOnItemClickListener(this);
    mTeamPopupWindow = new WorkChangedTeamPopupWindow(mAct);
  }

  @Override
  public void onAutoRefresh(boolean isFocused) {
    // 刷新数据
    final HomeTabActivity homeTabActivity = (HomeTabActivity) mAct;
    homeTabActivity.showLoadingView(true);
    INotesCallback<List<CStructureInfo>> callback = new INotesCallback<List<CStructureInfo>>() {

      @Override
      public void onResponseSuccess(List<CStructureInfo> structureInfos) {
        // A null or empty list yields a null team, which leads to the no-data layout.
        CStructureInfo structureInfo = create2teamInfo(structureInfos);
        showView2Work(structureInfo);
        mTeamPopupWindow.addList(structureInfos);
      }

      @Override
      public void onResponseFailure(JiXinEntity entity) {
        // Failure goes through the success path with null so the no-data layout shows and the
        // loading view is cleared, then the error toast appears.
        onResponseSuccess(null);
        homeTabActivity.showToastNewWork(entity);
      }
    };
    CNotesManager.getInstance().team2list(callback);
  }

  /**
   * Does nothing until a team is shown. It passes the current id and registers this fragment, so a
   * choice in the popup returns through onTeamChanged.
   */
  public void onJumpToTeamList() {
    if (mStructureInfo != null) {
      mTeamPopupWindow.addTeamID(mStructureInfo.get_id())
          .addCallback(this).showPopupWindow();
    }
  }

  public void onJumpToTeamCreate() {
    // With no team there is nothing to extend, so it opens team creation directly. Otherwise a
    // popup built from the current team is anchored to the activity's right view.
    if (mStructureInfo == null) {
      // 直接进入团队的可编辑页面
      Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamCreateActivity");
      startActivityForResult(intent, REQUESTCODE_TEAMNEW);
      mAct.overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    } else {
      View rootView = ((HomeTabActivity) mAct).rightView();
      new WorkCreateMorePopupWindow(mAct, mStructureInfo)
          .addCallback(this).showPopupWindow(rootView);
    }
  }

  public void onJumpToTeamScan() {
    Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamScanActivity");
    startActivityForResult(intent, REQUESTCODE_TEAMSCAN);
  }

  /** 找到一个获取有效记录的团队信息 */
  private CStructureInfo create2teamInfo(List<CStructureInfo> structureInfos) {
    CStructureInfo structureInfo = null;
    if (structureInfos != null && structureInfos.size() != 0) {
      String oldTeamID = SharedUtils.getInstance().getString("app_teamid", "");
      if (oldTeamID == null || oldTeamID.trim().length() == 0) {
        structureInfo = structureInfos.get(0);
      } else {
        for (CStructureInfo cStructureInfo : structureInfos) {
          if (oldTeamID.equals(cStructureInfo.get_id())) {
            structureInfo = cStructureInfo;
            break;
          }
        }
        if (structureInfo == null) {
          structureInfo = structureInfos.get(0);
        }
      }
    }
    return structureInfo;
  }

  private void showView2Work(CStructureInfo structureInfo) {
    // 图片是跟随web服务的
    mStructureInfo = structureInfo;
    String viewURL = CNoteHttpPost.getInstance().getZyImageUrl();
    if (StringUtils.getInstance().isEmpty(viewURL)) {
      mCacheImageView.setVisibility(View.GONE);
    } else {
      // IO加载缓存图片
      mCacheImageView.setVisibility(View.VISIBLE);
      // The same 720×196 pair is passed twice as size arguments.
      mCacheImageView.setImageUrl(viewURL, 720, 196, 720, 196);
    }
    showView2WorkLayout(mStructureInfo);
    // 加载团队信息
    final HomeTabActivity homeTabActivity = (HomeTabActivity) mAct;
    if (mStructureInfo == null) {
      // No template request is made in this branch, so the loading view must be hidden here or it
      // would stay up.
      homeTabActivity.showLoadingView(false);
      homeTabActivity.homeTabTitlebar().createTitlebarWork(null);
    } else {
      homeTabActivity.homeTabTitlebar().createTitlebarWork(mStructureInfo.getTeam_name());
      INotesCallback<List<CWorkTemplate>> callback = new INotesCallback<List<CWorkTemplate>>() {

        @Override
        public void onResponseSuccess(List<CWorkTemplate> templates) {
          showView2Template(templates);
          homeTabActivity.showLoadingView(false);
        }

        @Override
        public void onResponseFailure(JiXinEntity entity) {
          // Calls the success path with null so the loading view is still hidden, then shows the
          // error.
          onResponseSuccess(null);
          homeTabActivity.showToastNewWork(entity);
        }
      };
      // 使用所有的模板记录
      String userID = null;
      CNotesManager.getInstance().work2template(mStructureInfo.get_id(), "1", userID, callback);
      // 保存最近的这次团队ID
      SharedUtils.getInstance().putString("app_teamid", mStructureInfo.get_id());
    }
  }

  /** 显示模板记录信息 */
  private void showView2Template(List<CWorkTemplate> list) {
    // The count is read after the update, so visibility follows the new data. For example, 0
    // templates and a non-leader hides both lines, both rows and mTvAppInfo.
    mListAdapter.updateAdapter(list);
    boolean hasModel = (mListAdapter.getCount() != 0);
    mTvLines[0].setVisibility(hasModel ? View.VISIBLE : View.GONE);
    mItemViews[1].setVisibility(hasModel ? View.VISIBLE : View.GONE);
    // Reads mStructureInfo as it is when the templates arrive.
    boolean isLeader = mStructureInfo.isLeader();
    mTvLines[1].setVisibility(isLeader ? View.VISIBLE : View.GONE);
    mItemViews[0].setVisibility(isLeader ? View.VISIBLE : View.GONE);
    mTvAppInfo.setVisibility(hasModel || isLeader ? View.VISIBLE : View.GONE);
  }

  /** 工作的主界面显示 */
  private void showView2WorkLayout(CStructureInfo structureInfo) {
    // The no-data panel and the scroll view are always opposite, so exactly one is visible.
    if (structureInfo == null) {
      mRlNoData.setVisibility(View.VISIBLE);
      mScrollView.setVisibility(View.GONE);
    } else {
      mRlNoData.setVisibility(View.GONE);
      mScrollView.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.uiv_work_model: {
        // 管理模板记录
        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelManagerActivity");
        intent.putExtra("team_id", mStructureInfo.get_id());
        startActivityForResult(intent, REQUESTCODE_MANAGER);
        break;
      }
      case R.id.uiv_work_count: {
        // 统计汇总
        switch (mListAdapter.getCount()) {
          case 0:
            mAct.showToast(R.string.statistics_work_notmodel);
            break;
          case 1:
            Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsAmountDetailActivity");
            String userID = CNoteHttpPost.getInstance().getUserID();
            // team_type 1 means the current user owns the team. Any other case, including a null
            // user id, sends 2.
            if (userID != null && userID.equals(mStructureInfo.getOwner_id())) {
              intent.putExtra("team_type", 1);
            } else {
              intent.putExtra("team_type", 2);
            }
            intent.putExtra("template_id", mListAdapter.templateID());
            intent.putExtra("template_name", mListAdapter.templateName());
            intent.putExtra("team_id", mStructureInfo.get_id());
            intent.putExtra("team_name", mStructureInfo.getTeam_name());
            startActivity(intent);
            break;
          default:
            Intent intent2 = new Intent("melnodex.libs.team.statistics.action.StatisticsAmountListActivity");
            intent2.putExtra("team_id", mStructureInfo.get_id());
            startActivity(intent2);
            break;
        }
        break;
      }
      case R.id.uiv_work_member: {
        // 团队管理
        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamMainActivity");
        intent.putExtra("team_id", mStructureInfo.get_id());
        intent.putExtra("team_name", mStructureInfo.getTeam_name());
        intent.putExtra("team_owner_id", mStructureInfo.getOwner_id());
        startActivityForResult(intent, REQUESTCODE_TEAMSEE);
        break;
      }
      case R.id.uiv_work_invite: {
        // The member count is checked before the invite screen opens, so a full team only gets a
        // toast.
        INotesCallback<CTeamMemberNum> callback = new INotesCallback<CTeamMemberNum>() {

          @Override
          public void onResponseSuccess(CTeamMemberNum t) {
            if (t != null) {
              // Status "0" allows an invite; any other status shows the team-full toast. A null
              // result does nothing; a failed request shows its error.
              if (t.getStatus().equals("0")) {
                Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamInviteActivity");
                intent.putExtra("team_id", mStructureInfo.get_id());
                intent.putExtra("team_name", mStructureInfo.getTeam_name());
                intent.putExtra("team_action", "invite");
                startActivityForResult(intent, REQUESTCODE_TEAMADD);
              } else {
                mAct.showToast(R.string.structure_team_number_is_full);
              }
            }
          }

          @Override
          public void onResponseFailure(JiXinEntity entity) {
            mAct.showToastNewWork(entity);
          }
        };
        // The reply arrives asynchronously; mStructureInfo is read again inside the callback, so a
        // team switch in between would send the newer team's extras.
        CNotesManager.getInstance().team2membernum(mStructureInfo.get_id(), callback);
        break;
      }
      case R.id.civ_work_picture: {
        String userID = CNoteHttpPost.getInstance().getUserID();
        Intent intent = new Intent("melnodex.libs.activity.action.WebViewActivity");
        // The help page address carries the current user id and type 1.
        String helpURL = "http://app.example/app/tv?userid=" + userID + "&type=1";
        intent.putExtra("help_url", helpURL);
        // The extra holds an int resource id, not the resolved text.
        intent.putExtra("help_name", R.string.structure_team_title);
        startActivity(intent);
        break;
      }
      case R.id.tv_create_model: {
        // 创建模板
        Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsModelDefaultActivity");
        intent.putExtra("team_id", mStructureInfo.get_id());
        startActivityForResult(intent, REQUESTCODE_TEAMMODEL);
        break;
      }
      case R.id.tv_create_subteam: {
        // 创建子团队
        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamSubNewActivity");
        intent.putExtra("team_id", mStructureInfo.get_id());
        intent.putExtra("team_name", mStructureInfo.getTeam_name());
        startActivityForResult(intent, REQUESTCODE_TEAMSUB);
        mAct.overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
        break;
      }
      case R.id.tv_create_newteam: {
        // 创建新团队
        Intent intent = new Intent("melnodex.libs.team.structure.action.StructureTeamCreateActivity");
        startActivityForResult(intent, REQUESTCODE_TEAMNEW);
        mAct.overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
        break;
      }
      default:
        break;
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // The position from the list maps straight to the adapter item; the template's id and name go
    // with the team id to the record list.
    CWorkTemplate template = mListAdapter.getItem(position);
    Intent intent = new Intent("melnodex.libs.team.statistics.action.StatisticsRecordListActivity");
    intent.putExtra("team_id", mStructureInfo.get_id());
    intent.putExtra("template_id", template.getTemplate_id());
    intent.putExtra("template_name", template.getTemplate_name());
    startActivity(intent);
  }

  @Override
  public void onTeamChanged(CStructureInfo structureInfo) {
    // A team chosen in the popup runs the full show path: title, templates and the saved id.
    showView2Work(structureInfo);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUESTCODE_MANAGER && resultCode == Activity.RESULT_OK) {
      // Re-runs the show path for the same team so the template list is fetched again after
      // management.
      showView2Work(mStructureInfo);
    } else if (requestCode == REQUESTCODE_TEAMCHG && resultCode == Activity.RESULT_OK) {
      String teamID = data.getStringExtra("team_id");
      String teamName = data.getStringExtra("team_name");
      // The team is rebuilt from the returned id and name, and the owner id is set from the
      // extras.
      CStructureInfo structureInfo = new CStructureInfo(teamID, teamName);
      structureInfo.setOwner_id(data.getStringExtra("team_owner_id"));
      showView2Work(structureInfo);
    } else if (requestCode == REQUESTCODE_TEAMNEW && resultCode == Activity.RESULT_OK) {
      String teamID = data.getStringExtra("team_id");
      String teamName = data.getStringExtra("team_name");
      // The new team is shown at once and added to the popup, so it can be chosen without a
      // refresh.
      CStructureInfo structureInfo = new CStructureInfo().newInfo(teamID, teamName);
      showView2Work(structureInfo);
      mTeamPopupWindow.addInfo(structureInfo);
    } else if (requestCode == REQUESTCODE_TEAMSUB && resultCode == Activity.RESULT_OK) {
      String teamID = data.getStringExtra("team_id");
      String teamName = data.getStringExtra("team_name");
      // The same handling as a new team, applied to the returned sub-team.
      CStructureInfo structureInfo = new CStructureInfo().newInfo(teamID, teamName);
      showView2Work(structureInfo);
      mTeamPopupWindow.addInfo(structureInfo);
    } else if (requestCode == REQUESTCODE_TEAMSEE && resultCode == Activity.RESULT_OK) {
      String teamName = data.getStringExtra("team_name");
      ((HomeTabActivity) mAct).homeTabTitlebar().createTitlebarWork(teamName);
      // team_type 1 refetches the whole team list, 2 switches to the returned team, and any other
      // value only updates the title set above.
      int type = data.getIntExtra("team_type", 0);
      switch (type) {
        case 1:
          // 重新获取团队信息
          onAutoRefresh(true);
          break;
        case 2:
          String teamID = data.getStringExtra("team_id");
          showView2Work(new CStructureInfo().newInfo(teamID, teamName));
          break;
        default:
          break;
      }
    } else if (requestCode == REQUESTCODE_TEAMMODEL && resultCode == Activity.RESULT_OK) {
      // 新建模板
      showView2Work(mStructureInfo);
    } else if (requestCode == REQUESTCODE_TEAMHELP) {
      // Refreshes whatever the result code is.
      onAutoRefresh(true);
    }
  }
}
