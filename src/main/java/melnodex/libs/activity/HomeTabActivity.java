/*
 * Runs the app's home screen: five bottom tab views switch one fragment container between five
 * fragments, each created on first use, while a shared title bar changes mode for each tab. On the
 * first window focus it picks the starting tab from the "notification" extra, applies the stored
 * bottom-bar setting that can hide the third and fifth tabs, and then opens at most one launch
 * target: a notes group, a batch file screen or the reminder list, in that order. Push and chat
 * callbacks mark the message tab. A local sync-token broadcast logs out and returns to login.
 * Registrations made in onCreate are removed in onDestroy.
 */
package melnodex.libs.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.KeyEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;

import melnodex.app.R;
import melnodex.libs.alpush.ALPushManager;
import melnodex.libs.dialog.ExitAppDialog;
import melnodex.libs.fragment.BaseTCFragment;
import melnodex.libs.fragment.HomeTabContactsFragment;
import melnodex.libs.fragment.HomeTabJixinFragment;
import melnodex.libs.fragment.HomeTabMessageFragment;
import melnodex.libs.fragment.HomeTabMyselfFragment;
import melnodex.libs.fragment.HomeTabWorkFragment;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.libs.remind.RemindMgrUtils;
import melnodex.libs.team.easeui.EaseUIManager;
import melnodex.thridpart.activity.BaseViewStubActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.utils.ActivityStackUtils;
import melnodex.thridpart.utils.LoginExecutor;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.HomeTabTitlebar;
import melnodex.thridpart.view.HomeTabView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.List;

/**
 * The activity is its own click listener for the tab views and its own callback for push messages,
 * the floating notes ball and the title bar. The push manager and floating-ball registries keep a
 * reference to it until onDestroy removes it.
 */
public class HomeTabActivity extends BaseViewStubActivity implements View.OnClickListener, ALPushManager.IMessageCallback,
        NotesAudioFloatUtils.IFloatGroupCallback, HomeTabTitlebar.IHomeTabTitleBarCallback
{
    /**
     * These request codes are matched in onActivityResult. A RESULT_OK for codes 1, 3 and 4
     * refreshes the Jixin fragment with false. Code 2 refreshes it with true.
     */
    private static final int REQUESTCODE_SEARCH = 1;
    private static final int REQUESTCODE_REMIND = 2;
    private static final int REQUESTCODE_FILES = 3;
    private static final int REQUESTCODE_NOTES = 4;

    private SyncTokenReceiver mSyncTokenReceiver;

    /**
     * Each tab fragment stays null until its tab is first selected. After that it is only hidden
     * and shown, never removed, so its state survives tab switches.
     */
    private BaseTCFragment mFragmentJixin;
    private BaseTCFragment mFragmentContacts;
    private BaseTCFragment mFragmentMessage;
    private BaseTCFragment mFragmentMyself;
    private BaseTCFragment mFragmentWork;
    /**
     * Holds the fragment now shown. It is hidden on the next switch, and the title-bar and result
     * callbacks branch on its type. It is null until the first tab is selected, and the instanceof
     * checks then simply fail.
     */
    private BaseTCFragment mFragmentCurrent;

    /**
     * The index order here is the one used by the "notification" extra, by showClick in each show
     * method, and by the badge on index 2.
     */
    private HomeTabView mHomeTabViews[];
    private HomeTabTitlebar mHomeTabTitlebar;
    /**
     * Set in each new instance, so the start-up routing in onWindowFocusChanged runs once per
     * activity instance and not on every later focus change.
     */
    private boolean mIsFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hometab);
        // 重建时系统恢复的tab fragment先移除, 由底部tab重新添加
        Fragment restored;
        while ((restored = getSupportFragmentManager().findFragmentById(R.id.ll_fragment)) != null)
        {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
            // The remove is committed asynchronously. Without executing it at once,
            // findFragmentById would keep returning the same fragment and the loop would never
            // end. The fragment fields are null after recreation, so leaving restored fragments in
            // place would stack new ones on top of them.
            getSupportFragmentManager().executePendingTransactions();
        }

        mHomeTabViews = new HomeTabView[]{
                (HomeTabView)findViewById(R.id.htv_hometab_jixin)     // 0:即信
                , (HomeTabView)findViewById(R.id.htv_hometab_contacts) // 1:通讯录
                , (HomeTabView)findViewById(R.id.htv_hometab_message)  // 2:消息
                , (HomeTabView)findViewById(R.id.htv_hometab_myself)   // 3.我的
                , (HomeTabView)findViewById(R.id.htv_hometab_work)     // 4:工作
        };

        mHomeTabTitlebar = (HomeTabTitlebar) findViewById(R.id.htt_hometab);
        // After this the title bar routes search, help, remind, left, right and center taps to the
        // matching onHomeTabTitleBar methods below.
        mHomeTabTitlebar.addCallback(this);

        mHomeTabViews[0].showName(R.string.hometab_jixin);
        mHomeTabViews[1].showName(R.string.hometab_contacts);
        mHomeTabViews[2].showName(R.string.hometab_message);
        mHomeTabViews[3].showName(R.string.hometab_myself);
        mHomeTabViews[4].showName(R.string.hometab_work);

        mHomeTabViews[0].showIcon(R.drawable.icon_hometab_jixin);
        mHomeTabViews[1].showIcon(R.drawable.icon_hometab_books);
        mHomeTabViews[2].showIcon(R.drawable.icon_hometab_items);
        mHomeTabViews[3].showIcon(R.drawable.icon_hometab_myself);
        mHomeTabViews[4].showIcon(R.drawable.icon_hometab_work);
        mHomeTabViews[0].setOnClickListener(this);
        mHomeTabViews[1].setOnClickListener(this);
        mHomeTabViews[2].setOnClickListener(this);
        mHomeTabViews[3].setOnClickListener(this);
        mHomeTabViews[4].setOnClickListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("melnodex.libs.activity.action.BOARDCAST_SYNCTOKEN");
        mSyncTokenReceiver = new SyncTokenReceiver();
        // The receiver is registered only with the in-process local broadcast manager, so only
        // broadcasts sent inside the app reach it. onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mSyncTokenReceiver, intentFilter);

        // 注册悬浮球回调
        NotesAudioFloatUtils.getInstance().addFloatGroup(this);

        // 智能提醒
        RemindMgrUtils.getInstance().execute();

        // 注册alpush的消息
        ALPushManager.getInstance().addMessageCallback(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);

        if (mIsFirst)
        {
            mIsFirst = false;
            // Chooses the tab and any launch target before the optional sync below, so a sync that
            // changes the bottom-bar setting only redraws the tabs afterwards.
            onShowFragment2RemindList();

            if(!getIntent().getBooleanExtra("login_incsyn", false)){
                return;
            }
            // Incremental sync runs only when the launching intent asks for it with
            // "login_incsyn". The request dialog stays up until the executor calls
            // onExecuteLoginFinish.
            showRequestDialog(R.string.dialog_request_incsyncdata);
            // Only the finish callback acts. The success and failure bodies are empty, so the
            // outcome changes nothing here beyond hiding the dialog and rebuilding the bottom bar.
            LoginExecutor.IExecutorCallback callback = new LoginExecutor.IExecutorCallback() {
                @Override
                public void onExecuteLoginSuccess() {

                }

                @Override
                public void onExecuteLoginFailure(final JiXinEntity entity) {

                }

                @Override
                public void onExecuteLoginFinish() {
                    hideRequestDialog();
                    // 同步后只刷新底部tab, 传入的页面已在上面打开过
                    showFargment2Bottombar("1".equals(SharedUtils.getInstance().getString("app_bottombar", null)));
                }
            };
            new LoginExecutor().incSyncData(callback);
        }
    }

    /**
     * Reads the start tab from the "notification" extra, defaulting to 0. In three-button mode the
     * message and work tabs are hidden, so an index of 2 or 4 falls back to 0. For example,
     * is5button false with notification 4 hides both tabs and shows Jixin. An index outside 0 to 4
     * would overflow the array. The method goes through onClick so highlight and title bar are set
     * the same way as for a tap.
     */
    public void showFargment2Bottombar(boolean is5button){
        int index = getIntent().getIntExtra("notification", 0);
        if(is5button){
            mHomeTabViews[2].setVisibility(View.VISIBLE);
            mHomeTabViews[4].setVisibility(View.VISIBLE);
        }else{
            if(index == 2 || index == 4){
                index = 0;
            }
            mHomeTabViews[2].setVisibility(View.GONE);
            mHomeTabViews[4].setVisibility(View.GONE);
        }

        onClick(mHomeTabViews[index]);
    }

    /**
     * Each launch extra ends the method once handled, so only one screen opens: group_local first,
     * then file_path, then the reminder list.
     */
    private void onShowFragment2RemindList(){
        showFargment2Bottombar("1".equals(SharedUtils.getInstance().getString("app_bottombar", null)));

        // 优先处理传入的笔记录音分组
        String localGroupID = getIntent().getStringExtra("group_local");
        if(!StringUtils.getInstance().isEmpty(localGroupID))
        {
            NotesAudioFloatUtils.getInstance().onFloatClick(localGroupID, true);
            return;
        }

        String filePath = getIntent().getStringExtra("file_path");
        if(!StringUtils.getInstance().isEmpty(filePath))
        {
            // The batch screen's result returns as REQUESTCODE_FILES and refreshes the Jixin
            // fragment when it is current.
            Intent intent = new Intent("melnodex.libs.activity.action.BatchProcessActivity");
            intent.putExtra("batch_type", 2);
            intent.putExtra("file_path", filePath);
            startActivityForResult(intent, REQUESTCODE_FILES);
            return;
        }

        String remind = getIntent().getStringExtra("remind_localid");
        // Without a reminder id, the list opens only if the stored "app_remind" flag is set. Both
        // branches clear the flag after opening, so a pending reminder shows the list just once.
        if(StringUtils.getInstance().isEmpty(remind))
        {
            if (!SharedUtils.getInstance().getBoolean("app_remind", false))
                return;

            Intent intent = new Intent("melnodex.libs.activity.action.RemindListActivity");
            startActivityForResult(intent, REQUESTCODE_REMIND);
            SharedUtils.getInstance().putBoolean("app_remind", false);
        }else{
            Intent intent = new Intent("melnodex.libs.activity.action.RemindListActivity");
            intent.putExtra("remind_localid", remind);
            startActivityForResult(intent, REQUESTCODE_REMIND);
            SharedUtils.getInstance().putBoolean("app_remind", false);
        }
    }


    // 获取titlebar对象
    public HomeTabTitlebar homeTabTitlebar()
    {
        return mHomeTabTitlebar;
    }

    // titlebar显示进度条
    public void showLoadingView(boolean isLoading)
    {
        mHomeTabTitlebar.showProgressBar(isLoading);
    }

    // 获取titlebar的右按钮
    public View rightView()
    {
        return mHomeTabTitlebar.rightView();
    }

    // 获取title的中间view
    public View centerView()
    {
        return mHomeTabTitlebar.centerView();
    }

    @Override
    protected void onResume()
    {
        // Requests the message count on every resume, including the first, so counts stay current
        // after returning from any child screen.
        super.onResume();
        // 获取信息数量
        CNotesManager.getInstance().message2count(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mSyncTokenReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mSyncTokenReceiver);
        // These removals mirror the registrations in onCreate. Skipping them would leave the
        // managers calling back into a destroyed activity.
        NotesAudioFloatUtils.getInstance().removeFloatGroup(this);
        ALPushManager.getInstance().removeMessageCallback(this);
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event)
    {
        // Back never finishes this screen directly. The exit dialog decides, and returning true
        // consumes the key.
        new ExitAppDialog(this).show();
        return true;
    }

    @Override
    public void onClick(View v)
    {
        // All five highlights are cleared first, and the chosen show method then highlights its
        // own tab. A view with any other id therefore leaves no tab highlighted and the fragment
        // unchanged.
        mHomeTabViews[0].showClick(false);
        mHomeTabViews[1].showClick(false);
        mHomeTabViews[2].showClick(false);
        mHomeTabViews[3].showClick(false);
        mHomeTabViews[4].showClick(false);

        switch (v.getId())
        {
            case R.id.htv_hometab_jixin:
                showFragmentJixin();
                break;
            case R.id.htv_hometab_contacts:
                showFragmentContacts();
                break;
            case R.id.htv_hometab_work:
                showFragmentWork();
                break;
            case R.id.htv_hometab_message:
                showFragmentMessage();
                break;
            case R.id.htv_hometab_myself:
                showFragmentMySelf();
                break;
            default:
                break;
        }
    }

    /**
     * This pattern is shared by all five show methods. The current fragment is hidden, then the
     * target is added on first use or shown and auto-refreshed with true. Tapping the tab that is
     * already current hides and shows it in the same transaction, which amounts to a refresh.
     * commitAllowingStateLoss lets a switch made after state saving go through without an
     * exception, at the cost of that switch being lost if the activity is restored.
     */
    private void showFragmentJixin()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null)
            fragmentTransaction.hide(mFragmentCurrent);

        if (mFragmentJixin == null)
        {
            mFragmentJixin = new HomeTabJixinFragment();
            fragmentTransaction.add(R.id.ll_fragment, mFragmentJixin);
        } else
        {
            fragmentTransaction.show(mFragmentJixin);
            mFragmentJixin.onAutoRefresh(true);
        }
        mFragmentCurrent = mFragmentJixin;
        fragmentTransaction.commitAllowingStateLoss();
        mHomeTabViews[0].showClick(true);
        mHomeTabTitlebar.showTitleBar(1);
    }

    private void showFragmentContacts()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null)
            fragmentTransaction.hide(mFragmentCurrent);

        if (mFragmentContacts == null)
        {
            mFragmentContacts = new HomeTabContactsFragment();
            fragmentTransaction.add(R.id.ll_fragment, mFragmentContacts);
        } else
        {
            fragmentTransaction.show(mFragmentContacts);
            mFragmentContacts.onAutoRefresh(true);
        }
        mFragmentCurrent = mFragmentContacts;
        fragmentTransaction.commitAllowingStateLoss();
        mHomeTabViews[1].showClick(true);
        mHomeTabTitlebar.showTitleBar(2);
    }

    private void showFragmentMessage()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null)
            fragmentTransaction.hide(mFragmentCurrent);

        if (mFragmentMessage == null)
        {
            mFragmentMessage = new HomeTabMessageFragment();
            fragmentTransaction.add(R.id.ll_fragment, mFragmentMessage);
        } else
        {
            fragmentTransaction.show(mFragmentMessage);
            mFragmentMessage.onAutoRefresh(true);
        }
        mFragmentCurrent = mFragmentMessage;
        fragmentTransaction.commitAllowingStateLoss();
        mHomeTabViews[2].showClick(true);
        mHomeTabTitlebar.showTitleBar(3);
    }

    private void showFragmentMySelf()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null)
            fragmentTransaction.hide(mFragmentCurrent);

        if (mFragmentMyself == null)
        {
            mFragmentMyself = new HomeTabMyselfFragment();
            fragmentTransaction.add(R.id.ll_fragment, mFragmentMyself);
        } else
        {
            fragmentTransaction.show(mFragmentMyself);
            mFragmentMyself.onAutoRefresh(true);
        }
        mFragmentCurrent = mFragmentMyself;
        fragmentTransaction.commitAllowingStateLoss();
        mHomeTabViews[3].showClick(true);
        mHomeTabTitlebar.showTitleBar(4);
    }

    private void showFragmentWork()
    {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFragmentCurrent != null)
            fragmentTransaction.hide(mFragmentCurrent);

        if (mFragmentWork == null)
        {
            mFragmentWork = new HomeTabWorkFragment();
            fragmentTransaction.add(R.id.ll_fragment, mFragmentWork);
        } else
        {
            fragmentTransaction.show(mFragmentWork);
            mFragmentWork.onAutoRefresh(true);
        }
        mFragmentCurrent = mFragmentWork;
        fragmentTransaction.commitAllowingStateLoss();
        mHomeTabViews[4].showClick(true);
        // The work tab passes title-bar mode 6, not 5. The mode numbers are not tied to tab
        // indices.
        mHomeTabTitlebar.showTitleBar(6);
    }

///////////////////////////////////////////////////////////////////////////
// IMessageCallback - 消息通知回调
///////////////////////////////////////////////////////////////////////////
@Override
    public void onMessageSystem(int count)
    {
        // A count of zero or less hides the message-tab badge, and a positive count shows it.
        mHomeTabViews[2].showFlag(count <= 0 ? View.GONE : View.VISIBLE);
    }

///////////////////////////////////////////////////////////////////////////
// IHomeTabTitleBarCallback - titlebar点击事件
///////////////////////////////////////////////////////////////////////////
@Override
    public void onHomeTabTitleBarSearch(final View view)
    {
        Intent intent = new Intent("melnodex.libs.activity.action.JixinSearchActivity");
        // A RESULT_OK from search refreshes the Jixin fragment with false, but only if Jixin is
        // still current.
        startActivityForResult(intent, REQUESTCODE_SEARCH);
    }

@Override
    public void onHomeTabTitleBarHelp(final View view)
    {
        Intent intent = new Intent("melnodex.libs.activity.action.WebViewActivity");
        intent.putExtra("help_url", "http://help.example/app/ghelp");
        startActivity(intent);
    }

@Override
    public void onHomeTabTitleBarRemind(final View view)
    {
        Intent intent = new Intent("melnodex.libs.activity.action.RemindListActivity");
        startActivityForResult(intent, REQUESTCODE_REMIND);
    }

    /**
     * Only the work fragment reacts to the left button. Every other tab ignores it.
     */
    @Override
    public void onHomeTabTitleBarLeft(View view)
    {
        // 通讯录页不处理
        if (mFragmentCurrent instanceof HomeTabContactsFragment)
            return;

        // 工作群跳转到团队扫描
        if (mFragmentCurrent instanceof HomeTabWorkFragment)
            ((HomeTabWorkFragment) mFragmentCurrent).onJumpToTeamScan();
    }

/**
 * The right button adds a customer on contacts or creates a team on work, and does nothing on
 * other tabs.
 */
@Override
    public void onHomeTabTitleBarRight(final View view)
    {
        // 通讯录点击添加客户
        if (mFragmentCurrent instanceof HomeTabContactsFragment)
            ((HomeTabContactsFragment) mFragmentCurrent).onJumpToCustomerADD();

        // 工作群跳转到团队新创建
        else if (mFragmentCurrent instanceof HomeTabWorkFragment)
            ((HomeTabWorkFragment) mFragmentCurrent).onJumpToTeamCreate();
    }

@Override
    public void onHomeTabTitleBarCenter(View view)
    {
        // 工作群跳转到团队列表
        if (mFragmentCurrent instanceof HomeTabWorkFragment)
            ((HomeTabWorkFragment) mFragmentCurrent).onJumpToTeamList();
    }

/**
 * Every branch requires RESULT_OK and acts only when the Jixin fragment is current. A result
 * arriving while another tab is shown is dropped, not deferred.
 */
@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTCODE_SEARCH && resultCode == RESULT_OK)
        {
            if (mFragmentCurrent instanceof HomeTabJixinFragment)
                ((HomeTabJixinFragment) mFragmentCurrent).onAutoRefresh(false);
        }else if(requestCode == REQUESTCODE_REMIND && resultCode == RESULT_OK)
        {
            if (mFragmentCurrent instanceof HomeTabJixinFragment)
                ((HomeTabJixinFragment) mFragmentCurrent).onAutoRefresh(true);
        }else if(requestCode == REQUESTCODE_FILES && resultCode == RESULT_OK)
        {
            if (mFragmentCurrent instanceof HomeTabJixinFragment)
                ((HomeTabJixinFragment) mFragmentCurrent).onAutoRefresh(false);
        }else if(requestCode == REQUESTCODE_NOTES && resultCode == RESULT_OK)
        {
            if (mFragmentCurrent instanceof HomeTabJixinFragment)
                ((HomeTabJixinFragment) mFragmentCurrent).onAutoRefresh(false);
        }
    }

    /**
     * A null or empty batch returns early and never reaches super. Otherwise the message fragment
     * reloads if current, the badge is forced on whatever the count, and super handles the rest.
     */
    @Override
    public void onEaseUIReceived(List<EMMessage> list)
    {
        if(list == null || list.size() == 0){
            return;
        }

        if (mFragmentCurrent instanceof HomeTabMessageFragment)
            ((HomeTabMessageFragment) mFragmentCurrent).onRequestHXMessage();

        mHomeTabViews[2].showFlag(View.VISIBLE);

        super.onEaseUIReceived(list);
    }

    @Override
    protected boolean isJixinPushMessage(EMMessage message){
        try{
            // If the "pushmessage" extension is missing, get returns null and toString throws. The
            // catch then falls through to super. When the key is present, its value alone decides
            // the result, and a value other than "true" returns false without consulting super.
            boolean isPush = "true".equals(message.ext().get("pushmessage").toString());
            if(isPush && mFragmentCurrent instanceof HomeTabMessageFragment)
                ((HomeTabMessageFragment) mFragmentCurrent).onAutoRefresh(true);
            return isPush;
        }catch (Exception e){
        }

        return super.isJixinPushMessage(message);
    }

    /**
     * Handles the local sync-token broadcast by ending the session. Recording and the floating
     * ball are stopped, chat is logged out, and login is started before the activity stack is
     * finished.
     */
    private class SyncTokenReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            RecordManager.getInstance().cancel(false);
            NotesAudioFloatUtils.getInstance().hide();
            EaseUIManager.getInstance().logout();
            startActivity(new Intent("melnodex.libs.activity.action.LoginActivity"));
            ActivityStackUtils.getInstance().finishAllActivity(context, false);
        }
    }

    /**
     * Opens the notes screen for the tapped group, passing both its server and local ids. The
     * share flag is true only when the group's share value is "1". A RESULT_OK under
     * REQUESTCODE_NOTES refreshes the Jixin fragment.
     */
    @Override
    public void onFloatClick2Group(CIncSyncGroups.CGroupsInfo group)
    {
        Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesActivity");
        intent.putExtra("input_type", 0);
        intent.putExtra("group_server" , group.getId());
        intent.putExtra("group_local"  , group.getLocal_id());
        intent.putExtra("group_name"   , group.getName());
        intent.putExtra("group_share", "1".equals(group.getShare()));
        startActivityForResult(intent, REQUESTCODE_NOTES);
    }


}
