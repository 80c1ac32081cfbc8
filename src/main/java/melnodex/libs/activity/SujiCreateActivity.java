/*
 * Drives the screen for building a new note group. On start it asks CNotesManager to create a
 * local group, and the new group id comes back through onResponseSuccess. After that, each note
 * from the keyboard panel, camera, album, recorder or insert popup is built as a CNotesInfo, saved
 * locally, shown in SujiCreateAdapter and queued for upload through NotesUploadUtils, with text
 * and reminders first passing through NotesLinkTask. Child screens are launched with the
 * REQUESTCODE values, and onActivityResult routes their results, relying on mNotesInfo, mNotesNext
 * and mPosition being set just before each launch. Any change sets mResultCode, which is returned
 * on exit, and onDestroy removes the local group unless it was edited or a recording is running.
 */
package melnodex.libs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.adapter.SujiCreateAdapter;
import melnodex.libs.callback.CRemarkCallback;
import melnodex.libs.dialog.BaseDialog;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.loader.NotesLinkTask;
import melnodex.libs.loader.NotesUploadTask;
import melnodex.libs.loader.NotesUploadUtils;
import melnodex.libs.loader.OcrTextHelper;
import melnodex.libs.loader.album.AlbumMgrUtils;
import melnodex.libs.loader.album.ImageItem;
import melnodex.libs.loader.audio.PlayerUtils;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.libs.popup.GroupTitleEditPopupWindow;
import melnodex.libs.popup.NotesSetMorePopupWindow;
import melnodex.libs.popup.NotesToolsPopupWindow;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.notes.bean.CRemindInfo;
import melnodex.thridpart.notes.callback.IEditCallback;
import melnodex.thridpart.notes.callback.IGroupCallback;
import melnodex.thridpart.notes.callback.INotesDeleteCallback;
import melnodex.thridpart.utils.BitmapUtils;
import melnodex.thridpart.utils.DateUtils;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.HomeWatcherUtils;
import melnodex.thridpart.utils.JumpActivityUtils;
import melnodex.thridpart.utils.NetworkUtils;
import melnodex.thridpart.utils.ShareNotesUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.BatchProcessView;
import melnodex.thridpart.view.KeyBoardInputView;
import melnodex.thridpart.view.NoteKeyboardInputView;
import melnodex.thridpart.view.NotesTextView;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SujiCreateActivity extends BaseTitleBarActivity implements KeyBoardInputView.IKeyBoardInputCallback,
        JumpActivityUtils.IJumpCallback, View.OnClickListener, SujiCreateAdapter.ISujiItemCallback, INotesCallback<CIncSyncGroups.CGroupsInfo>,
        PullToRefreshListView.OnRefreshTouchListener, PlayerUtils.IPlayerCallback, NotesToolsPopupWindow.IPopupListCallback,
        INotesDeleteCallback, BatchProcessView.IBatchCallback, BaseDialog.IDialogCallback, NotesAudioFloatUtils.IFloatNotesCallback {

    /**
     * Request codes for startActivityForResult, one per child screen. onActivityResult picks a
     * handler only when both requestCode and RESULT_OK match, so the values must stay distinct
     * from one another. Every result, whatever its code, is also forwarded to JumpActivityUtils.
     */
    private static final int REQUESTCODE_ALBUMGRID = 2;
    private static final int REQUESTCODE_ALBUMPAGER = 4;
    private static final int REQUESTCODE_ARCHIVE = 14;
    private static final int REQUESTCODE_BATCHCOPY = 9;
    private static final int REQUESTCODE_BATCHMOVE = 8;
    private static final int REQUESTCODE_BIGIMAGE = 6;
    private static final int REQUESTCODE_GROUPEDIT = 1;
    private static final int REQUESTCODE_GROUPSET = 5;
    private static final int REQUESTCODE_INSERTPIC = 11;
    private static final int REQUESTCODE_INSERTTEXT = 10;
    private static final int REQUESTCODE_LINKEDIT = 15;
    private static final int REQUESTCODE_PREVIEW = 13;
    private static final int REQUESTCODE_REMINDEDIT = 12;
    private static final int REQUESTCODE_TEXTEDIT = 3;
    private static final int REQUESTCODE_TEXTEDITNEW = 16;
    private static final int REQUESTCODE_URLLINK = 7;

    /**
     * 监听home键各种事件,home、多任务、锁屏等
     */
    private HomeWatcherUtils mHomeWatcherUtils;
    /**
     * 笔记列表控件
     */
    private PullToRefreshListView mRefreshListView;
    /**
     * 数据源Adapter
     */
    private SujiCreateAdapter mCreateAdapter;
    /**
     * 全能输入框容器
     */
    private NoteKeyboardInputView mKeyboardInputView;
    /**
     * 批量操作输入框容器
     */

    private BatchProcessView mBatchProcessView;
    /**
     * 分享状态栏布局
     */
    private RelativeLayout mLayoutShare;

    /**
     * Container for the floating audio control; onCreate hands it to
     * mKeyboardInputView.addAudioFloat.
     */
    private LinearLayout mLlAudio;

    /**
     * Container for the camera control; onCreate hands it to mKeyboardInputView.addCameraSuPai.
     */
    private LinearLayout mLlCamera;
    /**
     * 扩展菜单
     */
    private NotesToolsPopupWindow mToolsPopupWindow;
    /**
     * 群组数据
     */
    private String mLocalGroupID, mLocalGroupName;
    /**
     * 标题栏图片数组
     */
    private Drawable[] mDrawables;
    /**
     * 是否删除(本地群组)
     */
    private boolean mIsDeleteNotes = true;
    /**
     * 播放音频文件的工具类
     */
    private PlayerUtils mPlayerUtils;
    /**
     * 是否第一次进入界面（标题栏弹窗）
     */
    private boolean mIsFirst = true;
    /**
     * 缓存状态，当前选中项
     */
    private CIncSyncNotes.CNotesInfo mNotesInfo, mNotesNext;
    /**
     * 连接任务
     */
    private NotesLinkTask mNotesLinkTask;
    /**
     * 最近创建Notes的时间，避免快速创建时时间重复
     */
    private long mLastCreateTime;
    /**
     * 分享工具类
     */
    private ShareNotesUtils mShareNotesUtils;
    /**
     * 记录为空时的提示控件
     */
    private TextView mTvNotData;
    /**
     * 被长按条目的位置
     */
    private int mPosition;
    /**
     * 群组更多操作的弹窗，复用
     */
    private NotesSetMorePopupWindow mNotesPopupWindow;
    /**
     * 取消录音后，上传完成时是否退出界面
     */
    private boolean mIsAudioFinish = false;


//-----------------------------------------------------------------------------------------------------------
// 共同继承父类的基本操作
//-----------------------------------------------------------------------------------------------------------

    /*
     * 初始化控件并创建本地群组
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views are looked up before anything else because the adapter, the title bar setup and
		// the keyboard panel all use them further down in this method.
		setContentView(R.layout.activity_sujicreate);
        mTvNotData = (TextView) findViewById(R.id.tv_suji_nodata);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mKeyboardInputView = (NoteKeyboardInputView) findViewById(R.id.keyboardinputview);
        mBatchProcessView = (BatchProcessView) findViewById(R.id.batchprocessview);
        mLayoutShare = (RelativeLayout) findViewById(R.id.ll_suji_share);
        findViewById(R.id.suji_share_tv_cancel).setOnClickListener(this);
        mLlAudio = (LinearLayout) findViewById(R.id.ll_suji_audio);
        mLlCamera = (LinearLayout) findViewById(R.id.ll_suji_camera);


        // The adapter must exist before showTitleBarView runs, because that method ends with
        // mCreateAdapter.updateAdapter.
        mCreateAdapter = new SujiCreateAdapter(this, mRefreshListView);
        mCreateAdapter.addCallback(this);
		mRefreshListView.setAdapter(mCreateAdapter);
        // Both pull directions are switched off. The list still reports touches to onRefreshTouch
        // through the listener set below.
        mRefreshListView.setCanPullUpAndDowm(false, false);

        mPlayerUtils = new PlayerUtils(this);
        mBatchProcessView.addCallback(this);
        mRefreshListView.setOnRefreTouchListener(this);

        mShareNotesUtils = new ShareNotesUtils();
        /*初始化标题栏*/
        showTitleBarView(null, false);
        // 监听系统Home键
        mHomeWatcherUtils = new HomeWatcherUtils(this);
        // The watcher is registered here and unregistered in onDestroy. Its events arrive in
        // onHomeWatcherReceiver, which collapses the input panel.
        mHomeWatcherUtils.register();
        /*初始化文本框*/
        mKeyboardInputView.addKeyBoardCallback(this);
        // The keyboard panel gets this activity as its callback, the content layout, and the audio
        // and camera containers. Input events then come back through the onKeyBoardInput methods.
        mKeyboardInputView.addKeyBoardHelder(mLayoutContent);
        mKeyboardInputView.addAudioFloat(mLlAudio);
        mKeyboardInputView.addCameraSuPai(mLlCamera);
        // Optional customer id passed by the launcher. If the extra is absent, null is forwarded
        // to createLocalGroups.
        String customerID = getIntent().getStringExtra("archive_cstomerid");
        // mLocalGroupID has not been assigned at this point. The created group's id arrives later
        // in onResponseSuccess, because this activity is passed as the callback.
        CNotesManager.getInstance().createLocalGroups(mLocalGroupID, customerID, this);
	}

    @Override
    protected void onStop() {
        // Playback is stopped whenever the screen stops, so audio does not keep playing behind
        // another screen.
        mPlayerUtils.stop();
        mHomeWatcherUtils.power2release();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPlayerUtils.destory();
        // Clears the shared album selection so the next album screen starts empty. It then removes
        // the local group when allowed and finally unregisters this group from the floating
        // recorder.
        AlbumMgrUtils.getInstance().choose().clear();
        mHomeWatcherUtils.unregister();
        deleteGroups();
        NotesAudioFloatUtils.getInstance().addLocalGroupID(null);
        super.onDestroy();
    }

    /*
     * 删除群组
     */
    private void deleteGroups() {
        // The local group is deleted on exit only when no recording is running and mIsDeleteNotes
        // is still true. mIsDeleteNotes turns false once the group edit screen returns RESULT_OK.
        if (!RecordManager.getInstance().isRecord() && mIsDeleteNotes) {
            CNotesManager.getInstance().deleteLocalGroups(mLocalGroupID, null);
        }
    }

	/*
	 * 标题栏布局
	 */
	@Override
	protected int addTitleBarLayout() {
		return R.layout.layout_common_titlebar_2;
	}

    /*
     * 初始化标题栏图标与默认标题
     */
	@Override
    protected void onChangedTitleBar (TextView left, TextView center, TextView right) {
        // Icon order matters: index 0 goes on the centre title, 1 on the right button and 2 on the
        // left back button in showTitleBarView. showTitleBarView reads this array, so it has to be
        // filled before that method runs.
        mDrawables = new Drawable[]{
                this.getResources().getDrawable(R.drawable.icon_groups_edit),
                this.getResources().getDrawable(R.drawable.icon_groups_more),
                this.getResources().getDrawable(R.drawable.icon_back_black)};

        for (Drawable drawable: mDrawables) {
            // Bounds are required because setCompoundDrawables, unlike the intrinsic-bounds
            // variant, draws nothing for a drawable whose bounds are empty.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Default title until the group edit screen returns a new name. showTitleBarView copies it
        // into the centre text.
        mLocalGroupName = getResources().getString(R.string.suji_title_create);
    }

    /**
     * 初始化titlebar
     *
     * @param cNotesInfo 当前控制的Notes状态
     * @param isBatch    当前控制的是否为批量模式
     */
    private void showTitleBarView(CIncSyncNotes.CNotesInfo cNotesInfo, boolean isBatch) {

        // Batch mode strips the title icons, turns the left button into cancel, hides the share
        // bar and swaps the input panel for the batch bar. Leaving batch mode restores the icons
        // from mDrawables and shows the input panel again.
        mTvCenter.setText(mLocalGroupName);
        mTvRight.setText("");

        if (isBatch) { // 批量修改状态
            mLayoutShare.setVisibility(View.GONE);
            mTvCenter.setCompoundDrawables(null, null, null, null);
            mTvRight.setCompoundDrawables(null, null, null, null);
            mTvLeft.setText(R.string.dialog_delete_cancel);
            mTvLeft.setCompoundDrawables(null, null, null, null);
            mBatchProcessView.setVisibility(View.VISIBLE);
            mKeyboardInputView.setVisibility(View.INVISIBLE);
        } else {
            // The share bar here follows the launching intent's group_share flag, not later
            // results. Leaving batch mode therefore resets the bar to that intent value, even if a
            // result or a share action changed it in the meantime.
            mLayoutShare.setVisibility(isShare(getIntent()) ? View.VISIBLE : View.GONE);
            mTvCenter.setCompoundDrawables(null, null, mDrawables[0], null);
            mTvRight.setCompoundDrawables(null, null, mDrawables[1], null);
            mTvLeft.setText("");
            mTvLeft.setCompoundDrawables(null, null, mDrawables[2], null);
            mBatchProcessView.setVisibility(View.GONE);
            mKeyboardInputView.setVisibility(View.VISIBLE);
        }
        // The adapter is told the mode with kind 5. cNotesInfo is the note that started batch mode
        // (from onPopupListBatch) or null when leaving it.
        mCreateAdapter.updateAdapter(cNotesInfo, isBatch, 5);
    }

    /*
     * TitleBar中间点击操作：编辑群组
     */
    @Override
    protected void onTitleBarClickCenter(final View view) {
        // Ignored while the batch bar is showing. The input panel is hidden first, and the edit
        // screen opens 100 ms later through postDelayed so the hide runs before the launch.
        if (!mBatchProcessView.isShown()) {
            mKeyboardInputView.hideInputView();
            mKeyboardInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Sends the local id, type "1" and the current name. The new name and server
                    // id come back under REQUESTCODE_GROUPEDIT.
                    Intent intent = new Intent("melnodex.libs.activity.action.GroupEditActivity");
                    intent.putExtra("group_local", mLocalGroupID);
                    intent.putExtra("group_type", "1");
                    intent.putExtra("group_name", mLocalGroupName);
                    startActivityForResult(intent, REQUESTCODE_GROUPEDIT);
                }
            }, 100);
        }
    }

    /*
     * TitleBar右侧按钮点击操作：弹出更多操作
     */
    @Override
    protected void onTitleBarClickRight(View view) {
        // Uses the same hide-then-wait pattern as the centre click, here opening the reused
        // more-actions popup.
        if (!mBatchProcessView.isShown()) {
            mKeyboardInputView.hideInputView();
            mKeyboardInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMorePopupWindow();
                }
            }, 100);
        }
    }

    /*
     * TitleBar左侧按钮点击操作，与返回键功能相同。
     */
    @Override
    protected void onTitleBarClickLeft(View view) {
        // Back has three outcomes. In batch mode it only leaves batch mode. Otherwise nothing more
        // happens while checkInputView returns true. When it returns false the screen closes,
        // unless a recording is running for this same group, in which case a confirm dialog opens
        // and onDialogCommit or onDialogCancel decides.
        if (mBatchProcessView.isShown()) {
            showTitleBarView(null, false);
        } else if (!mKeyboardInputView.checkInputView()) {
            if (RecordManager.getInstance().isRecord()) {
                String localGroupID = RecordManager.getInstance().localGroupID();
                if (mLocalGroupID != null && mLocalGroupID.equals(localGroupID)) {
                    mKeyboardInputView.showCommitDialog(this, 15, this);
                    return;
                }
            }
            // mResultCode becomes RESULT_OK as soon as anything in the group changed, so the
            // caller receives that state on exit.
            this.setResult(mResultCode);
            this.finish();
        }
    }

    /**
     * 重写实体键返回事件：先收起输入框，再退出当前activity
     */
    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // Hardware back reuses the left-button logic and returns true, so the key counts as
        // handled here.
        onTitleBarClickLeft(mTvLeft);
        return true;
    }

// ---------------------------------------------------------------------------------------
// 共同继承父类的基本操作 end
// ---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// 基础回调 begin
//---------------------------------------------------------------------------------------

    /**
     * 焦点回调：第一次进入时弹出标题编辑提示
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // mIsFirst lets the title-edit hint popup appear only on the first focus gain. Later focus
        // changes just pass to the superclass.
        if (mIsFirst) {
            mIsFirst = false;
            new GroupTitleEditPopupWindow(this).addCallback(this).showPopupWindow(mTvCenter);
        }
    }

    /*
     * 本地群组创建完成
     */
    @Override
    public void onResponseSuccess(final CIncSyncGroups.CGroupsInfo data) {
        // Runs when createLocalGroups finishes. The id is stored first because every note built
        // later copies mLocalGroupID, and the upload helpers key their state on it. The input_type
        // extra picks the input the panel opens with and defaults to 1.
        mLocalGroupID = data.getLocal_id();
        NotesUploadUtils.getInstance().init(data, getIntent());
        int inputType = getIntent().getIntExtra("input_type", 1);
        mKeyboardInputView.addGroupID(mLocalGroupID);

        mKeyboardInputView.showInputView(inputType);

        // 音频悬浮窗
        NotesAudioFloatUtils.getInstance().addFloatNotes(this);
        // The floating recorder gets this activity as its callback and this group id. onDestroy
        // later sets the id back to null.
        NotesAudioFloatUtils.getInstance().addLocalGroupID(mLocalGroupID);
    }

    @Override
    public void onResponseFailure(JiXinEntity entity) {
    }

    /*
     * 列表触摸时收起弹窗与输入框
     */
    @Override
    public void onRefreshTouch() {
        // Touching the list closes the long-press tools popup, if one was ever created, and lets
        // the input panel collapse.
        if (mToolsPopupWindow != null) {
            mToolsPopupWindow.hidePopupWindow();
        }
        mKeyboardInputView.checkInputView();
    }


//---------------------------------------------------------------------------------------
// 基础回调 end
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// helper b
//---------------------------------------------------------------------------------------

    private boolean isShare(Intent data) {
        // A null intent and a missing group_share extra both count as not shared.
        return data != null ? data.getBooleanExtra("group_share", false) : false;
    }

    /**
     * 生成不重复的本地创建时间
     */
    private String localCreateTime(long time) {
        // Keeps successive creation times strictly rising and at least 1000 ms apart. Example:
        // with mLastCreateTime 50,000, a call at 50,400 gives 51,000. A second call at 50,600
        // gives 52,000, since 50,600 − 51,000 is negative and so ≤ 1000. A call at 53,500 is used
        // as is. On the first call mLastCreateTime is 0, so the real clock wins.
        mLastCreateTime = time - mLastCreateTime <= 1000 ? (mLastCreateTime + 1000) : time;
        return DateUtils.getInstance().createDate(mLastCreateTime);
    }

    /**
     * Builds an unsaved note for this group with upload status "3", rl "1", all flags "0", equal
     * create and update times, and an idx derived from that same time string. Used for typed text
     * ("3") and for the empty OCR text note ("10").
     */
    private CIncSyncNotes.CNotesInfo createNotes(String value, String dateType) {
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        /*基本变量*/
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type(dateType);
        notesInfo.setNotes(value);
        notesInfo.setRl("1");
        /*默认属性*/
        notesInfo.setIs_boldface("0");
        notesInfo.setIcenter("0");
        notesInfo.setIproject("0");
        notesInfo.setIlock("0");
        /*基本时间参数*/
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        return notesInfo;
    }

//---------------------------------------------------------------------------------------
// helper e
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// 配合ActivityResult onActivityResult
//---------------------------------------------------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK may carry group_share. A result without that extra hides the share bar, so
        // screens that return OK without the flag also clear it.
        if (resultCode == Activity.RESULT_OK) {
            mLayoutShare.setVisibility(isShare(data) ? View.VISIBLE : View.GONE);
        }
        // Every result is then handed to JumpActivityUtils with this activity as its
        // IJumpCallback, before the module branches below run.
        super.onActivityResult(requestCode, resultCode, data);
        // activity 回调方法
        JumpActivityUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);
        // 各种模块的回调
        if (requestCode == REQUESTCODE_GROUPEDIT && resultCode == Activity.RESULT_OK) { // 编辑群组的回调
            // Editing the group marks it as kept, so onDestroy no longer deletes it. When no
            // server id comes back, the notes are reloaded from local storage.
            mIsDeleteNotes = false;
            mResultCode = Activity.RESULT_OK;
            mLocalGroupName = data.getStringExtra("group_name");
            String group_server = data.getStringExtra("group_server");
            mTvCenter.setText(mLocalGroupName);
            NotesUploadUtils.getInstance().reset(mLocalGroupID, group_server, mLocalGroupName);
            if (StringUtils.getInstance().isEmpty(group_server)) {
                executeLoadNotes(mLocalGroupID, null);
            }
        } else if (requestCode == REQUESTCODE_TEXTEDIT && resultCode == Activity.RESULT_OK) { // 编辑文本，作为修改文本的回调，更新状态
            // Result of the older editor, opened for OCR text ("10") and audio ("4") notes;
            // mNotesInfo was set before launch. Emptied text is treated as a delete with no view:
            // for an audio note that clears only the transcript, and any other note is deleted.
            String txtData = data.getStringExtra("notes_textual");
            if (StringUtils.getInstance().isEmpty(txtData)) {
                onPopupListDelete(mNotesInfo, null);
            } else {
                mResultCode = Activity.RESULT_OK;
                mNotesInfo.setNotes(txtData);
                mNotesInfo.setUpload_status("3");
                mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                updateLocalNotes(mNotesInfo, false, 3);
            }
        } else if (requestCode == REQUESTCODE_TEXTEDITNEW && resultCode == Activity.RESULT_OK) { // 编辑文本，作为修改文本的回调，更新状态
            // The newer editor returns the whole parcelled note, so the returned copy is saved
            // rather than mNotesInfo. Kind 12 goes through the link task, because updateLocalNotes
            // only short-cuts kinds 1, 2 and 5.
            CIncSyncNotes.CNotesInfo notes = data.getParcelableExtra("notes");
            String txtData = notes.getNotes();
            if (StringUtils.getInstance().isEmpty(txtData)) {
                onPopupListDelete(notes, null);
            } else {
                mResultCode = Activity.RESULT_OK;
                notes.setUpload_status("3");
                notes.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                updateLocalNotes(notes, false, 12);
            }
        } else if (requestCode == REQUESTCODE_ALBUMGRID && resultCode == Activity.RESULT_OK) {
            // album_update defaults to true, so only an explicit false imports the chosen images.
            // The shared selection is cleared after the import so it does not carry into the next
            // pick.
            boolean album_update = data.getBooleanExtra("album_update", true);
            if (!album_update) {
                List<ImageItem> resultAlbum = AlbumMgrUtils.getInstance().convert();
                onKeyBoardInputAlbum(resultAlbum);
                AlbumMgrUtils.getInstance().choose().clear();
            }
        } else if (requestCode == REQUESTCODE_ALBUMPAGER && resultCode == Activity.RESULT_OK) {
            // Same import as the grid result, here for selections confirmed in the big-picture
            // pager opened by onKeyBoardInputAlbumBig.
            boolean album_update = data.getBooleanExtra("album_update", true);
            if (!album_update) {
                List<ImageItem> resultAlbum = AlbumMgrUtils.getInstance().convert();
                onKeyBoardInputAlbum(resultAlbum);
                AlbumMgrUtils.getInstance().choose().clear();
            }
        } else if (requestCode == REQUESTCODE_GROUPSET && resultCode == Activity.RESULT_OK) {
            mResultCode = Activity.RESULT_OK;
            // group_settings picks the action: 4 reloads the list, 3 appends an archive note
            // holding the customer name, and 6 closes the screen. Value 0 or any other value only
            // marks the result as changed.
            int type = data.getIntExtra("group_settings", 0);
            switch (type) {
                case 4:
                    executeLoadNotes(mLocalGroupID, null);
                    break;
                case 3:      // 转入档案库
                    String text = data.getStringExtra("archive_cstomername");
                    // This note takes its time from createDate() directly instead of
                    // localCreateTime. It is therefore not spaced against mLastCreateTime and does
                    // not advance it.
                    String local_time = DateUtils.getInstance().createDate();
                    CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                    notesInfo.setLocal_group_id(mLocalGroupID);
                    notesInfo.setUpload_status("3");
                    notesInfo.setData_type("5");
                    notesInfo.setNotes(text);
                    notesInfo.setRl("1");
                    notesInfo.setLocal_create_time(local_time);
                    notesInfo.setLocal_update_time(local_time);
                    notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                    createLocalNotes(notesInfo, false, true);
                    break;
                case 6: // 删除群组
                    this.setResult(mResultCode);
                    this.finish();
                    break;
            }
        } else if (requestCode == REQUESTCODE_BIGIMAGE && resultCode == Activity.RESULT_OK) { // 大图页面返回，重新加载
            // The big-image screen can change notes, so the whole group is reloaded rather than a
            // single row.
            mResultCode = Activity.RESULT_OK;
            executeLoadNotes(mLocalGroupID, null);
        } else if (requestCode == REQUESTCODE_URLLINK && resultCode == Activity.RESULT_OK) {
        } else if (requestCode == REQUESTCODE_BATCHMOVE && resultCode == Activity.RESULT_OK) { // 批量移动
            // A move takes notes out of this group, so the list is reloaded. A copy (next branch)
            // leaves the group unchanged and only exits batch mode.
            mResultCode = Activity.RESULT_OK;
            showTitleBarView(null, false);
            executeLoadNotes(mLocalGroupID, null);
        } else if (requestCode == REQUESTCODE_BATCHCOPY && resultCode == Activity.RESULT_OK) { // 批量复制
            mResultCode = Activity.RESULT_OK;
            showTitleBarView(null, false);
        } else if (requestCode == REQUESTCODE_INSERTTEXT && resultCode == Activity.RESULT_OK) {
            // 插入文本
            String local_time = localCreateTime(System.currentTimeMillis());
            // Inserted text sits between mNotesInfo and mNotesNext, both saved in
            // onPopupListInsert. It borrows the current note's create time, gets an idx computed
            // from both neighbours and records now as its insert time. inset=true makes the
            // adapter place it at mPosition from the long press.
            String textual = data.getStringExtra("notes_textual");
            CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
            notesInfo.setLocal_group_id(mLocalGroupID);
            notesInfo.setUpload_status("3");
            notesInfo.setData_type("3");
            notesInfo.setNotes(textual);
            notesInfo.setRl("1");
            notesInfo.setLocal_create_time(mNotesInfo.getLocal_create_time());
            notesInfo.setLocal_update_time(local_time);
            notesInfo.setInsert_time(local_time);
            notesInfo.setIdx(DateUtils.getInstance().idx(mNotesInfo, mNotesNext, local_time));
            createLocalNotes(notesInfo, true, false);
        } else if (requestCode == REQUESTCODE_INSERTPIC && resultCode == Activity.RESULT_OK) {
            // 插入图片
            boolean album_update = data.getBooleanExtra("album_update", true);
            // Only the first chosen image is inserted, and the shared selection is cleared on
            // every path. The bitmap is decoded only to record its size as "width,height".
            if (album_update) {
                AlbumMgrUtils.getInstance().choose().clear();
            } else {
                List<ImageItem> resultAlbum = AlbumMgrUtils.getInstance().convert();
                if (resultAlbum == null || resultAlbum.size() == 0) {
                    AlbumMgrUtils.getInstance().choose().clear();
                } else {
                    AlbumMgrUtils.getInstance().choose().clear();
                    String local_time = localCreateTime(System.currentTimeMillis());
                    File file = new File(resultAlbum.get(0).getImagePath());
                    Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(file);
                    CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                    notesInfo.setLocal_group_id(mLocalGroupID);
                    notesInfo.setUpload_status("3");
                    notesInfo.setData_type("2");
                    notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(file));
                    notesInfo.setPicture_size(bitmap.getWidth() + "," + bitmap.getHeight());
                    notesInfo.setRl("1");
                    notesInfo.setLocal_create_time(mNotesInfo.getLocal_create_time());
                    notesInfo.setLocal_update_time(local_time);
                    notesInfo.setInsert_time(local_time);
                    notesInfo.setIdx(DateUtils.getInstance().idx(mNotesInfo, mNotesNext, local_time));
                    createLocalNotes(notesInfo, true, false);
                }
            }
        } else if (requestCode == REQUESTCODE_REMINDEDIT && resultCode == Activity.RESULT_OK) { // 提醒编辑的回调
            // mNotesInfo is the note set in onSujiItemRemindSettings, so reloading it by local id
            // refreshes just that row.
            mResultCode = Activity.RESULT_OK;
            // 类型3时重新加载全部，否则只加载当前条目
            int type = data.getIntExtra("remind_type", 0);
            if (type == 3) {
                executeLoadNotes(mLocalGroupID, null);
            } else {
                executeLoadNotes(mNotesInfo.getLocal_id());
            }
        } else if (requestCode == REQUESTCODE_ARCHIVE && resultCode == Activity.RESULT_OK) {
            // The archive screen only changes state elsewhere; here the result is simply marked as
            // changed.
            mResultCode = Activity.RESULT_OK;
        } else if (requestCode == REQUESTCODE_PREVIEW && resultCode == Activity.RESULT_OK) {
            // Outside batch mode the group is queried again so the share bar matches the stored
            // share flag ("1" shows it). A failed query leaves the bar as set at the top of this
            // method.
            if (!mBatchProcessView.isShown()) {
                IGroupCallback<CIncSyncGroups.CGroupsInfo> callback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
                    /**
                     * @param data 群组数据
                     */
                    @Override
                    public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo data) {
                        mResultCode = Activity.RESULT_OK;
                        mLayoutShare.setVisibility("1".equals(data.getShare()) ? View.VISIBLE : View.GONE);
                    }

                    /**
                     * @param entity 响应错误代码、错误回调
                     */
                    @Override
                    public void onQueryGroupFailure(JiXinEntity entity) {

                    }
                };
                CNotesManager.getInstance().queryGroup(mLocalGroupID, callback);
            }
        } else if (requestCode == REQUESTCODE_LINKEDIT && resultCode == Activity.RESULT_OK) {
            // link_type 0 makes the note type "6" and any other value makes it "11", mirroring
            // onPopupListLinkEdit, which sends 0 for type "6". A blank title keeps the old one,
            // and kind 11 then goes through the link task.
            int linkType = data.getIntExtra("link_type", 0);
            String notesTextual = data.getStringExtra("notes_textual");
            mResultCode = Activity.RESULT_OK;
            if (!StringUtils.getInstance().isEmpty(notesTextual)) {
                mNotesInfo.setUrl_title(notesTextual);
            }
            mNotesInfo.setData_type((linkType == 0) ? "6" : "11");
            mNotesInfo.setUpload_status("3");
            mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
            updateLocalNotes(mNotesInfo, false, 11);
        }
    }

//---------------------------------------------------------------------------------------
// 配合悬浮录音
//---------------------------------------------------------------------------------------
    @Override
    public void onFloatClick2Notes(String localGroupID) {
        // The group id argument is not used. A tap on the floating recorder just reopens the input
        // panel with input type 0.
        mKeyboardInputView.showInputView(0);
    }


//---------------------------------------------------------------------------------------
// ・・・・与输入法交互・・・･
//---------------------------------------------------------------------------------------

    /*
     * 文本输入
     */
    @Override
    public void onKeyBoardInputTextual(String value) {
        // Typed text becomes a type "3" note appended at the end (inset false, last true) and is
        // scanned for links before upload.
        CIncSyncNotes.CNotesInfo notesInfo = createNotes(value, "3");
        createLocalNotes(notesInfo, false, true);
    }

    /*
     * 添加一个提醒条目
     */
    @Override
    public void onKeyBoardInputRemind(String value) {
        // A reminder note of type "7". The remind info is built after setIdx so it receives the
        // note's final idx.
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("7");
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        notesInfo.setRemind_info(new CRemindInfo(value, notesInfo.getIdx()));
        createLocalNotes(notesInfo, false, true);
    }

    /*
     * 打开图库
     */
    @Override
    public void onKeyBoardInputAlbum() {
        // OCR mode and normal mode hand different type values to the shared album manager before
        // the grid opens. The selection comes back under REQUESTCODE_ALBUMGRID.
        if (mKeyboardInputView.isOCR()) {
            AlbumMgrUtils.getInstance().addType(1);
        } else {
            AlbumMgrUtils.getInstance().addType(9);
        }
        startActivityForResult(new Intent("melnodex.libs.loader.album.action.AlbumGridActivity"), REQUESTCODE_ALBUMGRID);
        this.overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    }

    /*
     * 打开相机
     */
    @Override
    public void onKeyBoardInputCamera() {
        // JumpActivityUtils starts the camera, with this activity as its IJumpCallback.
        JumpActivityUtils.getInstance().onJumpToCamera(this);
    }

    @Override
    public void onKeyBoardInputCamera(File cacheFile) {
        // A photo captured inside the input panel takes the same path as one from the camera
        // screen.
        this.onJumpResultCamera(cacheFile);
    }

    /*
     * 相册中选中图片，创建本地图片。
     */
    @Override
    public void onKeyBoardInputAlbum(List<ImageItem> resultAlbum) {
        // Outside OCR mode each image becomes its own type "2" note, and all are saved in one
        // createLocalNotes call. Each note calls localCreateTime, so three images picked together
        // get times at least 1000 ms apart and distinct idx values. In OCR mode only the first
        // image is used, handled like a camera shot.
        if (!mKeyboardInputView.isOCR()) {
            List<CIncSyncNotes.CNotesInfo> notesInfos = new ArrayList<>();
            for (ImageItem item : resultAlbum) {
                String local_time = localCreateTime(System.currentTimeMillis());
                File file = new File(item.getImagePath());
                Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(file);
                CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                notesInfo.setLocal_group_id(mLocalGroupID);
                notesInfo.setUpload_status("3");
                notesInfo.setData_type("2");
                notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(file));
                notesInfo.setPicture_size(bitmap.getWidth() + "," + bitmap.getHeight());
                notesInfo.setRl("1");
                notesInfo.setLocal_create_time(local_time);
                notesInfo.setLocal_update_time(local_time);
                notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                notesInfos.add(notesInfo);
            }
            createLocalNotes(notesInfos);
        } else {
            this.onJumpResultCamera(new File(resultAlbum.get(0).getImagePath()));
        }
    }

    /*
     * 录音进行中提示
     */

    @Override
    public void onKeyBoardInputAudio(String localGroupID) {
        // Called when a recording is already running for the given group. The toast names that
        // group, looked up through NotesUploadUtils.
        String localGroupName = NotesUploadUtils.getInstance().localGroupName(this, localGroupID);
        showToast(getString(R.string.keyboard_audio_loading, localGroupName));
    }

    @Override
    public void onKeyBoardInputAudio(File file, String duration) {
        // Stores a type "4" note pointing at "audios/" plus the file name, with the duration
        // string as reported. The note goes straight to upload, since only types 3 and 7 pass
        // through the link task.
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("4");
        notesInfo.setAudio_url("audios/" + file.getName());
        notesInfo.setAudio_length(duration);
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        createLocalNotes(notesInfo, false, true);
    }

    /*
     * 打开图库大图模式
     */
    @Override
    public void onKeyBoardInputAlbumBig(int position) {
        // album_type false and the tapped position tell the pager what to show. Its selection is
        // imported under REQUESTCODE_ALBUMPAGER.
        Intent intent = new Intent("melnodex.libs.loader.album.action.AlbumBigPicActivity");
        intent.putExtra("album_type", false);
        intent.putExtra("album_position", position);
        startActivityForResult(intent, REQUESTCODE_ALBUMPAGER);
        this.overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    }

    @Override
    public void onKeyBoardInputSelection() {
        mCreateAdapter.selection(true, mCreateAdapter.getCount() + 200, 500);
    }

//---------------------------------------------------------------------------------------
// ・・・・与输入法交互・・・･ end
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// 与拍照回调交互
//---------------------------------------------------------------------------------------

    @Override
    public void onJumpResultAlbum(List<ImageItem> resultAlbum, ImageItem resultImage) {

    }

    /*
     * 拍照结果：创建图片条目，OCR模式下同时识别文字
     */
    @Override
    public void onJumpResultCamera(File cacheFile) {
        // The photo note is built first in both modes. Without OCR it is saved and uploaded like
        // any picture. In OCR mode an empty type "10" text note is created as well, and both go to
        // OcrTextHelper, which reports through the callback below.
        String local_time = localCreateTime(System.currentTimeMillis());
        Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(cacheFile);
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("2");
        notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(cacheFile));
        notesInfo.setPicture_size(bitmap.getWidth() + "," + bitmap.getHeight());
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        if (!mKeyboardInputView.isOCR()) {
            createLocalNotes(notesInfo, false, true);
        } else {
            mResultCode = Activity.RESULT_OK;
            // createNotes also calls localCreateTime, so the text note's time is at least 1000 ms
            // after the photo's.
            CIncSyncNotes.CNotesInfo notesTwo = createNotes("", "10");
            // List results are added to the adapter. On failure the error message is shown and the
            // OCR note is removed from the list and deleted. The single-note result refreshes the
            // OCR row, and the request step chains both uploads.
            OcrTextHelper.IOcrHelperCallback callback = new OcrTextHelper.IOcrHelperCallback() {
                @Override
                public void onOcrHelperAdapter(List<CIncSyncNotes.CNotesInfo> pics) {
                    mCreateAdapter.updateAdapter(pics, true);
                }

                @Override
                public void onOcrHelperFailure(CIncSyncNotes.CNotesInfo ocr, JiXinEntity
                        entity) {
                    showToast(entity.getMsg());
                    mCreateAdapter.updateAdapter(ocr, true, 2);
                    CNotesManager.getInstance().deleteNotes(ocr, null);
                }

                @Override
                public void onOcrHelperAdapter(CIncSyncNotes.CNotesInfo ocr) {
                    mCreateAdapter.updateAdapter(ocr, 3, true);
                }

                @Override
                public void onOcrHelperRequest(CIncSyncNotes.CNotesInfo camera, CIncSyncNotes.CNotesInfo ocr) {
                    // Passing the OCR note as the second argument makes onExecuteTaskToUpdate
                    // queue it only after the photo's upload reports, with the photo's server id
                    // copied in.
                    onExecuteTaskToUpdate(camera, ocr);
                }
            };
            new OcrTextHelper().ocrNotes(notesInfo, notesTwo, cacheFile, callback);
        }
    }

//---------------------------------------------------------------------------------------
// 与拍照回调交互 end
//---------------------------------------------------------------------------------------

    @Override
    public void onSujiItemPlayAudio(CIncSyncNotes.CNotesInfo item, int position) {
        // 1、判断当前音频是否播放，如果正在播放，停止播放
        // 2、播放其他消息
        if (item.isPlaying()) {
            // A tap on the note that is playing stops it. Any other tap plays the list the adapter
            // builds from that position.
            mPlayerUtils.stop();
        } else {
            mPlayerUtils.play(mCreateAdapter.playAudioList(position));
        }
    }

    /**
     * 重新上传失败的条目
     *
     * @param notesUploadFailed 需要重传的本地notes
     */
    @Override
    public void onSujiItemTryUpload(CIncSyncNotes.CNotesInfo notesUploadFailed) {
        // The group is flagged for re-upload before the note is queued again. The note is reset to
        // status "3" and redrawn with kind 6 first.
        NotesUploadUtils.getInstance().setReupload(mLocalGroupID);
        mResultCode = Activity.RESULT_OK;
        notesUploadFailed.setUpload_status("3");
        mCreateAdapter.updateAdapter(notesUploadFailed, 6, false);
        onExecuteTaskToUpdate(notesUploadFailed);
    }

    // 弹出 PopupWindow
    @Override
    public void onSujiItemLongClick(CIncSyncNotes.CNotesInfo notesInfoCurr, CIncSyncNotes.CNotesInfo notesInfoNext, RelativeLayout layout, View view, int position) {
        // The tools popup is created once and reused. mPosition is recorded here because
        // createLocalNotes later gives it to the adapter as the insertion point for notes inserted
        // from this popup.
        if (mToolsPopupWindow == null) {
            mToolsPopupWindow = new NotesToolsPopupWindow(this);
        }
        mPosition = position;
        mToolsPopupWindow.addCallback(this).showPopupWindow(mRefreshListView, layout, view, notesInfoCurr, notesInfoNext);
    }

    /*
     * 拖动排序后更新条目
     */
    @Override
    public void onSujiItemTouchScroll(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        // After a drag the note is saved with kind 1, which updateLocalNotes saves directly
        // without the link task.
        mResultCode = Activity.RESULT_OK;
        notesInfo.setUpload_status("3");
        updateLocalNotes(notesInfo, false, 1);
    }

    /*
     * 编辑文本
     */
    @Override
    public void onSujiItemEditText(CIncSyncNotes.CNotesInfo curr) {
        // Each type opens its own editor. Links ("6") open the page viewer, text ("3") opens the
        // newer editor unless ilock is "1", and OCR text ("10") and audio ("4") open the older
        // editor fed with the raw text. mNotesInfo is set for every type except links so the
        // result handler knows which note to change. The input panel is hidden except on the
        // locked-text early return.
        if ("6".equals(curr.getData_type())) {
            Intent intent = new Intent("melnodex.libs.activity.action.UrlLinkActivity");
            intent.putExtra("help_url", curr.getNotes());
            startActivityForResult(intent, REQUESTCODE_URLLINK);
        } else if ("3".equals(curr.getData_type())) {
            mNotesInfo = curr;
            // 锁定的文本不可编辑
            if ("1".equals(mNotesInfo.getIlock())) {
                showToast(R.string.dialog_txt_lock_toast);
                return;
            }
            Intent textual = new Intent("melnodex.libs.activity.action.SujiEditTextActivityNew");
            textual.putExtra("notes", curr);
            startActivityForResult(textual, REQUESTCODE_TEXTEDITNEW);

        } else if ("10".equals(curr.getData_type())) {
            mNotesInfo = curr;
            Intent textual = new Intent("melnodex.libs.activity.action.SujiEditTextActivity");
            textual.putExtra("notes_textual", curr.getNotes());
            startActivityForResult(textual, REQUESTCODE_TEXTEDIT);
        } else if ("4".equals(curr.getData_type())) {
            mNotesInfo = curr;
            Intent textual = new Intent("melnodex.libs.activity.action.SujiEditTextActivity");
            textual.putExtra("notes_textual", curr.getNotes());
            startActivityForResult(textual, REQUESTCODE_TEXTEDIT);
        }
        mKeyboardInputView.hideInputView();
    }

    /*
     * 查看大图
     */
    @Override
    public void onSujiItemBigImage(String local_group_id, String image_name) {
        // The image name and group id let the viewer find the picture. A RESULT_OK from it reloads
        // the whole list.
        Intent intent = new Intent("melnodex.libs.activity.action.ImageBigActivity");
        intent.putExtra("album_file", image_name);
        intent.putExtra("group_local", local_group_id);
        startActivityForResult(intent, REQUESTCODE_BIGIMAGE);
        mKeyboardInputView.hideInputView();
    }

    /*
     * 群组失败，重新编辑群组
     */
    @Override
    public void onSujiItemEidtGroup(String local_group_id, final String local_notes_id) {
        // Needs a network; without one only a toast appears. On success the row with that local
        // note id is refreshed and NotesUploadUtils takes the returned group data. On failure the
        // whole list is reloaded.
        if (!NetworkUtils.getInstance().isActivite()) {
            showToast(R.string.suji_network_error);
        } else {
            showRequestDialog(R.string.dialog_request_editgroup);
            IEditCallback<CIncSyncGroups.CGroupsInfo> callback = new IEditCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onEditSuccess(CIncSyncGroups.CGroupsInfo data) {
                    hideRequestDialog();
                    mResultCode = Activity.RESULT_OK;
                    mCreateAdapter.updateAdapter(local_notes_id);
                    NotesUploadUtils.getInstance().reset(mLocalGroupID, data);
                }

                @Override
                public void onEditFailure(CIncSyncGroups.CGroupsInfo data) {
                    hideRequestDialog();
                    executeLoadNotes(mLocalGroupID, null);
                }
            };
            CNotesManager.getInstance().editGroupTitle(local_group_id, callback);
        }
    }

    /*
     * 浏览网页
     */
    @Override
    public void onSujiItemLoadUrl(CIncSyncNotes.CNotesInfo notesInfo) {
        // The link's title and path are passed to the page viewer. Its result code has no handler
        // beyond the shared share-bar check.
        Intent intent = new Intent("melnodex.libs.activity.action.UrlLinkActivity");
        intent.putExtra("help_name", notesInfo.getUrl_title());
        intent.putExtra("help_url", notesInfo.getUrl_path());
        startActivityForResult(intent, REQUESTCODE_URLLINK);
    }

    /*
     * 设置提醒条目状态
     */
    @Override
    public void onSujiItemRemindStatus(CIncSyncNotes.CNotesInfo curr, int position) {
        // Nothing happens for a note without remind info. When the reminder reads finished ("1"),
        // its update time and idx are reset from the current time. Either way the row is redrawn
        // through updateAdapterRemind, saved with kind 5 and then queued for upload.
        CRemindInfo remindInfo = curr.getRemind_info();
        if (remindInfo != null) {
            mResultCode = Activity.RESULT_OK;
            curr.setUpload_status("3");
            if ("1".equals(remindInfo.getFinish())) {
                String local_time = DateUtils.getInstance().createDate();
                curr.setUpdate_time(local_time);
                curr.setIdx(DateUtils.getInstance().idx(local_time));
                updateLocalNotes(curr, 5, position, true);
            } else {
                updateLocalNotes(curr, 5, position, false);
            }
        }
    }

    /*
     * 条目设置
     */
    @Override
    public void onSujiItemRemindSettings(CIncSyncNotes.CNotesInfo curr, int position) {
        // mNotesInfo is remembered so the REQUESTCODE_REMINDEDIT result can reload this note by
        // its local id.
        mNotesInfo = curr;
        Intent intent = new Intent("melnodex.libs.activity.action.RemindEditActivity");
        intent.putExtra("remind_localid", curr.getLocal_remind_id());
        startActivityForResult(intent, REQUESTCODE_REMINDEDIT);
    }

    @Override
    public void onSujiItemFileOpen(CIncSyncNotes.CNotesInfo notesInfo, int position) {
    }

    /*
     * 锁定条目不可选择
     */
    @Override
    public void onSujiItemLock(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        // Locked notes cannot be picked in batch selection; the adapter reports the attempt here.
        showToast(R.string.dialog_txt_lock_toast_cannot_choose);
    }

//---------------------------------------------------------------------------------------
// 中断Popup b
//---------------------------------------------------------------------------------------

    /**
     * @param notesInfo 当前目标
     */
    @Override
    public void onPopupListDismiss(CIncSyncNotes.CNotesInfo notesInfo) {
        // 取消 "点击" 背景取色
        mCreateAdapter.updateAdapter(notesInfo, false, 4);
    }

    /**
     * @param notesInfo 当前目标
     * @param layout
     */
    @Override
    public void onPopupListRemark(CIncSyncNotes.CNotesInfo notesInfo, RelativeLayout layout) {
        // Runs the remark animation on the long-pressed row, with this activity as its listener.
        new CRemarkCallback(this, notesInfo, layout, this).executeAnimation();
    }

    @Override
    public void onPopupListDelete(CIncSyncNotes.CNotesInfo notesInfo, View view) {
        // mNotesInfo is set first because the confirm path ends in onDialogCommit, which deletes
        // mNotesInfo. For audio notes, a tap from the text view or a null view clears only the
        // transcript. From any other view, a transcribed audio note asks for confirmation and an
        // untranscribed one is deleted at once. Other types are deleted without asking, reporting
        // to onDeleteSuccess or onDeleteFailure.
        mNotesInfo = notesInfo;
        if ("4".equals(notesInfo.getData_type())) {
            if (view instanceof NotesTextView || view == null) {
                mNotesInfo.setNotes("");
                mNotesInfo.setUpload_status("3");
                mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                updateLocalNotes(mNotesInfo, false, 3);
            } else {
                if (!StringUtils.getInstance().isEmpty(notesInfo.getNotes())) {
                    mKeyboardInputView.showCommitDialog(this, 16, this);
                } else {
                    showRequestDialog(R.string.dialog_request_delnotes);
                    CNotesManager.getInstance().deleteNotes(notesInfo, this);
                }
            }
        }else {
            showRequestDialog(R.string.dialog_request_delnotes);
            CNotesManager.getInstance().deleteNotes(notesInfo, this);
        }
    }

    @Override
    public void onPopupListTitle(CIncSyncNotes.CNotesInfo notesInfo) {
        // Flips between "1" and "0"; any other value, including null, becomes "1". Kind 2 is saved
        // directly without the link task.
        mResultCode = Activity.RESULT_OK;
        notesInfo.setIs_title("1".equals(notesInfo.getIs_title()) ? "0" : "1");
        notesInfo.setUpload_status("3");
        updateLocalNotes(notesInfo, false, 2);
    }

    @Override
    public void onPopupListBoldface(CIncSyncNotes.CNotesInfo notesInfo) {
        // Same toggle rule as the title flag, applied to boldface and saved with kind 2.
        mResultCode = Activity.RESULT_OK;
        notesInfo.setIs_boldface("1".equals(notesInfo.getIs_boldface()) ? "0" : "1");
        notesInfo.setUpload_status("3");
        updateLocalNotes(notesInfo, false, 2);
    }

    @Override
    public void onPopupListSave(CIncSyncNotes.CNotesInfo notesInfo) {
        // The stored photo name carries a "customer_notes_image/" prefix. Stripping it gives the
        // file name under the cache directory, which saveToCamera copies out. The success toast
        // shows unconditionally after that call.
        String filename = notesInfo.getPhotos().replace("customer_notes_image/", "");
        StringBuilder filepath = new StringBuilder().append(
                FileUtils.getCacheFile().getAbsolutePath()).append("/").append(
                filename);
        FileUtils.saveToCamera(this, filepath.toString());
        showToast(R.string.album_toast_success);
    }

    @Override
    public void onPopupListBatch(final CIncSyncNotes.CNotesInfo notesInfo) {
        // Batch mode opens only after the group is queried again. A failed query does nothing.
        IGroupCallback<CIncSyncGroups.CGroupsInfo> callback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            /**
             * @param data 群组数据
             */
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo data) {
                // 群组已上传、无待同步修改且未处于失败状态时才进入批量模式
                if (!TextUtils.isEmpty(data.getId()) && "0".equals(data.getEditNum())
                        && !"2".equals(data.getUploda_status())) {
                    showTitleBarView(notesInfo, true);
                } else {
                    showToast(R.string.suji_batch_notes_local);
                }
            }

            /**
             * @param entity 响应错误代码、错误回调
             */
            @Override
            public void onQueryGroupFailure(JiXinEntity entity) {

            }
        };
        CNotesManager.getInstance().queryGroup(mLocalGroupID, callback);
    }

    /**
     * 在当前与下一条之间插入
     *
     * @param current 当前
     * @param last    下一条数据
     * @param dateType 插入的类型
     */
    @Override
    public void onPopupListInsert(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo last, String dateType) {
        // The neighbours are kept in fields because text and picture inserts finish later in
        // onActivityResult. A reminder insert is created at once, placed by the same idx rule and
        // given remind info built from the current note.
        mNotesInfo = current;
        mNotesNext = last;
        if ("3".equals(dateType)) {
            startActivityForResult(new Intent("melnodex.libs.activity.action.SujiEditTextActivity"), REQUESTCODE_INSERTTEXT);
        } else if ("2".equals(dateType)) {
            AlbumMgrUtils.getInstance().addType(1);
            startActivityForResult(new Intent("melnodex.libs.loader.album.action.AlbumGridActivity"), REQUESTCODE_INSERTPIC);
        } else if ("7".equals(dateType)) {
            String local_time = localCreateTime(System.currentTimeMillis());
            CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
            notesInfo.setLocal_group_id(mLocalGroupID);
            notesInfo.setUpload_status("3");
            notesInfo.setData_type("7");
            notesInfo.setRl("1");
            notesInfo.setLocal_create_time(mNotesInfo.getLocal_create_time());
            notesInfo.setLocal_update_time(local_time);
            notesInfo.setIdx(DateUtils.getInstance().idx(mNotesInfo, mNotesNext, local_time));
            notesInfo.setInsert_time(local_time);
            notesInfo.setRemind_info(new CRemindInfo(mNotesInfo, notesInfo.getIdx()));
            createLocalNotes(notesInfo, true, false);
        }
    }

    @Override
    public void onPopupListTowords(final CIncSyncNotes.CNotesInfo curr) {
        // The placeholder text shows while the audio is transcribed. On success a previous status
        // of "2" is kept and any other previous status becomes "1". On failure the previous status
        // and text are restored.
        final String oldStatus = curr.getUpload_status();
        final String oldNotes = curr.getNotes();
        curr.setNotes(getResources().getString(R.string.suji_create_audiotxt));
        curr.setUpload_status("3");
        // The row is redrawn with kind 9 before the request and again on either outcome, so the
        // placeholder shows only while audio2words runs.
        mCreateAdapter.updateAdapter(curr, true, 9);
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo data) {
                mResultCode = Activity.RESULT_OK;
                curr.setNotes(data.getNotes());
                if ("2".equals(oldStatus)){
                    curr.setUpload_status(oldStatus);
                }else {
                    curr.setUpload_status("1");
                }
                mCreateAdapter.updateAdapter(curr, true, 9);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
                showToast(entity.getMsg());
                curr.setNotes(oldNotes);
                curr.setUpload_status(oldStatus);
                mCreateAdapter.updateAdapter(curr, true, 9);
            }
        };
        CNotesManager.getInstance().audio2words(curr, callback);
    }



    @Override
    public void onPopupListLinkEdit(CIncSyncNotes.CNotesInfo curr) {
        // mNotesInfo is stored for the REQUESTCODE_LINKEDIT result. link_type 0 marks a type "6"
        // link and 1 any other type, so getData_type must not be null here.
        mNotesInfo = curr;
        Intent linkEditIntent = new Intent("melnodex.libs.activity.action.SujiLinkEditActivity");
        linkEditIntent.putExtra("notes_textual", curr.getUrl_title());
        linkEditIntent.putExtra("link_type", curr.getData_type().equals("6") ? 0 : 1);
        startActivityForResult(linkEditIntent, REQUESTCODE_LINKEDIT);
    }

//---------------------------------------------------------------------------------------
// 中断Popup e
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// 关于笔记的各种操作 begin
//---------------------------------------------------------------------------------------

    @Override
    public void onDeleteSuccess(final CIncSyncNotes.CNotesInfo data) {
        // The row is removed from the adapter at once with kind 2. updateNotes then runs with the
        // deleted note, and when its task returns a note, that note is redrawn with kind 10.
        hideRequestDialog();
        mResultCode = Activity.RESULT_OK;
        mCreateAdapter.updateAdapter(data, true, 2);
        NotesUploadTask.INotesTaskCallback callback = new NotesUploadTask.INotesTaskCallback() {
            @Override
            public void onNotesTaskUpdate(CIncSyncNotes.CNotesInfo notesInfo) {
                if(notesInfo!=null) {
                    mCreateAdapter.updateAdapter(notesInfo, true, 10);
                }
            }
        };
        CNotesManager.getInstance().updateNotes(data, callback);
    }

    @Override
    public void onDeleteUpdate(long remain, long mark) {
        // A mark of 0 is written back as the group's server id through serverGroupID. A remain of
        // 0 closes the screen with RESULT_OK. The two checks are independent, so a call with both
        // at 0 does both.
        if (mark == 0) {
            NotesUploadUtils.getInstance().serverGroupID(mLocalGroupID, mark);
        }
        if (remain == 0) {
            this.setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public void onDeleteFailure(JiXinEntity entity) {
        // The progress dialog opened before deleteNotes is closed on failure too. The list is left
        // untouched.
        hideRequestDialog();
        showToast(R.string.popup_delete_failure);
    }

//---------------------------------------------------------------------------------------
// 关于笔记的各种操作 end
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// implement 各个操作函数：先更新本地Notes状态，再通知服务器。
//---------------------------------------------------------------------------------------

    /**
     * @param notesInfos 批量创建
     */
    private void createLocalNotes(List<CIncSyncNotes.CNotesInfo> notesInfos) {
        // Saves all notes in one call. On success the adapter adds them, the empty hint follows
        // the new count, and each note is queued for upload on its own, skipping the link task.
        // mResultCode is already OK even if the save then fails.
        mResultCode = Activity.RESULT_OK;
        CNotesManager.getInstance().createLocalNotes(notesInfos, new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
            /**
             * 参数data：成功创建数据源
             */
            @Override
            public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> notesInfos) {
                mCreateAdapter.updateAdapter(notesInfos, true);
                mTvNotData.setVisibility(mCreateAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                for (CIncSyncNotes.CNotesInfo notesInfo : notesInfos) {
                    onExecuteTaskToUpdate(notesInfo);
                }
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        });
    }

    /**
     * @param notesInfo 创建单个
     * @param inset     是否插入
     */
    private void createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, final boolean inset, final boolean last) {
        // inset chooses insertion at mPosition rather than appending; last is carried on to the
        // link task and later adapter updates. A failed save leaves the screen unchanged.
        mResultCode = Activity.RESULT_OK;
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            /**
             * 参数data：单个notes-info
             */
            @Override
            public void onResponseSuccess(final CIncSyncNotes.CNotesInfo notesInfo) {
                mCreateAdapter.updateAdapter(notesInfo, mPosition, inset, true);
                mTvNotData.setVisibility(mCreateAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                onCreateLocalNotes(notesInfo, last);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().createLocalNotes(notesInfo, callback);
    }

    /**
     * 文本与提醒先解析链接，其它类型直接上传
     *
     * @param notesInfo
     * @param last
     */
    private void onCreateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean last) {
        // update=false with kind 0 means a new note without links is only uploaded and not saved a
        // second time.
        String dataType = notesInfo.getData_type();
        if ("3".equals(dataType) || "7".equals(dataType)) {
            onExecuteTaskToLink(notesInfo, last, 0, false);
        } else {
            onExecuteTaskToUpdate(notesInfo);
        }
    }

    private void updateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean last, int type) {
        // Kinds 1 (drag), 2 (title or bold) and 5 are saved directly. All other kinds, such as 3,
        // 11 and 12 from the editors, are redrawn first and then scanned for links. The link task
        // saves them with kind 4, kind 6 or the original kind.
        if (type == 1 || type == 2 || type == 5) {
            onUpdateLocalNotes(notesInfo, last, type);
        } else {
            mCreateAdapter.updateAdapter(notesInfo, type, last);
            onExecuteTaskToLink(notesInfo, last, type, true);
        }
    }

    /**
     * 更新提醒条目
     *
     * @param notesInfo
     * @param type
     * @param position
     * @param finish
     */
    private void updateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, int type, int position, boolean finish) {
        mCreateAdapter.updateAdapterRemind(notesInfo, position, finish);
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            /**
             * @param data 单个notes-info
             */
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo data) {
                onExecuteTaskToUpdate(data);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().updateNotes(notesInfo, type, callback);
    }

    private void onExecuteTaskToLink(CIncSyncNotes.CNotesInfo notesInfo, final boolean last, final int type,
                                     final boolean update) {
        // One NotesLinkTask is created lazily and reused. Each call supplies its own callback,
        // which captures last, type and update.
        if (mNotesLinkTask == null) {
            mNotesLinkTask = new NotesLinkTask(this);
        }
        NotesLinkTask.ILinkTaskCallback callback = new NotesLinkTask.ILinkTaskCallback() {
            // A found link is saved with kind 4 and a reminder with kind 6, whatever kind the
            // caller passed. Plain text is saved with the caller's kind when update is true;
            // otherwise it is a new note already saved by createLocalNotes and is only uploaded.
            @Override
            public void onExecuteUrlLink(CIncSyncNotes.CNotesInfo notesInfo) {
                onUpdateLocalNotes(notesInfo, last, 4);
            }

            @Override
            public void onExecuteTextual(CIncSyncNotes.CNotesInfo notesInfo) {
                if (update) {
                    onUpdateLocalNotes(notesInfo, last, type);
                } else {
                    onExecuteTaskToUpdate(notesInfo);
                }
            }

            @Override
            public void onExecuteRemind(CIncSyncNotes.CNotesInfo notesInfo) {
                onUpdateLocalNotes(notesInfo, last, 6);
            }
        };
        mNotesLinkTask.executeLinkTask(notesInfo, callback);
    }

    /**
     * 更新本地条目并加入上传队列
     *
     * @param notesInfo 更新的目标
     * @param last      是否滚动到所选位置
     * @param type      更新类型
     */
    private void onUpdateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean last, int type) {
        // Redraws the row before saving so the change shows at once. Only a successful save queues
        // the upload, so a failed save keeps the note out of the queue.
        mCreateAdapter.updateAdapter(notesInfo, type, last);
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            /**
             * @param notesInfo 单个notes-info
             */
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo notesInfo) {
                onExecuteTaskToUpdate(notesInfo);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().updateNotes(notesInfo, type, callback);
    }


    private void onExecuteTaskToUpdate(CIncSyncNotes.CNotesInfo info) {
        // Single-note upload with no chained second note.
        onExecuteTaskToUpdate(info, null);
    }

    private void onExecuteTaskToUpdate(final CIncSyncNotes.CNotesInfo notesOne, final CIncSyncNotes.CNotesInfo notesTwo) {
        // The offline notice callback is registered for this group again before each upload. It
        // opens an information dialog when called.
        NotesUploadTask.IOffLineCallback cb_offline = new NotesUploadTask.IOffLineCallback() {
            @Override
            public void onShowViewOffLine() {
                showDialogIKnow(R.string.myself_onekey_offline_title, R.string.myself_onekey_offtext, false);
            }
        };
        NotesUploadUtils.getInstance().addOffLine(mLocalGroupID, cb_offline);

        NotesUploadTask.INotesTaskCallback cb_notes = new NotesUploadTask.INotesTaskCallback() {
            @Override
            public void onNotesTaskUpdate(CIncSyncNotes.CNotesInfo notesInfo) {
                // Each finished upload redraws the row with kind 1. A chained second note takes
                // the first note's server id in both photos and picture_size before it is queued,
                // which is how the OCR text note is tied to its photo. After a cancelled recording
                // (mIsAudioFinish), any upload completion runs the back logic again.
                mCreateAdapter.updateAdapter(notesInfo, true, 1);
                if (notesTwo != null) {
                    notesTwo.setPhotos(notesInfo.getId());
                    notesTwo.setPicture_size(notesInfo.getId());
                    onExecuteTaskToUpdate(notesTwo, null);
                }
                if (mIsAudioFinish) {
                    onTitleBarClickLeft(mTvLeft);
                }
            }
        };
        NotesUploadUtils.getInstance().executeTask(mLocalGroupID, notesOne, cb_notes);
    }

//---------------------------------------------------------------------------------------
// 关于笔记的各种操作 end
//---------------------------------------------------------------------------------------

//---------------------------------------------------------------------------------------
// View.OnClickListener
//---------------------------------------------------------------------------------------

    @Override
    public void onClick(View v) {
        // Handles clicks from every view that has this activity as its listener; ids matching none
        // of the branches are ignored.
        if (v.getId() == R.id.tv_create_preview) {
            startActivityForResult(new Intent("melnodex.libs.activity.action.SujiShareActivity"), REQUESTCODE_PREVIEW);
        } else if (v.getId() == R.id.tv_create_share) {
            // Marks the result as changed, but the share bar is shown only outside batch mode.
            mResultCode = Activity.RESULT_OK;
            if (!mBatchProcessView.isShown()) {
                mLayoutShare.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_create_archive) {
            Intent intent = new Intent("melnodex.libs.activity.action.ArchiveActivity");
            intent.putExtra("archive_request", true);
            // The clicked view must carry the group id as its tag, since toString() is called on
            // the tag directly.
            String group_id = v.getTag().toString();
            intent.putExtra("archive_groupid", group_id);
            startActivityForResult(intent, REQUESTCODE_ARCHIVE);
        } else if (v.getId() == R.id.tv_create_delete) {// 删除本地群组
            // Finishing is the whole action. onDestroy then removes the local group unless it was
            // edited or a recording is running.
            setResult(RESULT_OK);
            this.finish();
        } else if (v.getId() == R.id.tv_group_title) {
            onTitleBarClickCenter(mTvCenter);
        } else if (v.getId() == R.id.suji_share_tv_cancel) {
            // The confirmation ends in onDialogCommit, whose fallback branch cancels sharing.
            mKeyboardInputView.showCommitDialog(this, 14, this);
        } else if (v.getId() == R.id.tv_create_statistic) {//  群统计
            // Statistics need at least one note in the adapter; otherwise only a toast appears.
            if (mCreateAdapter.getCount() == 0) {
                showToast(R.string.group_share_notstatistic);
            } else {
                Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesStatisticActivity");
                intent.putExtra("group_local", mLocalGroupID);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_create_comment) { // 评论中心
            Intent intent = new Intent("melnodex.libs.activity.action.SujiCommentListActivity");
            intent.putExtra("local_group_id", mLocalGroupID);
            startActivity(intent);
        }
    }

//---------------------------------------------------------------------------------------
// View.OnClickListener
//---------------------------------------------------------------------------------------

    /*
     * 弹出群组更多操作
     */
    private void showMorePopupWindow() {
        // The more-actions popup is created once and reused. Each time it is shown it receives the
        // current group id and this activity as its callback.
        if (mNotesPopupWindow == null) {
            mNotesPopupWindow = new NotesSetMorePopupWindow(this);
        }
        mNotesPopupWindow.addGroupID(mLocalGroupID).addCallback(this).showPopupWindow(mTvRight);
    }
//---------------------------------------------------------------------------------------
// IDialogCallback 回调
//---------------------------------------------------------------------------------------

    @Override
    public void onDialogCommit(Object tag) {
        // The tag is parsed as an int and compared with string resource ids. Backgrounding the
        // recording moves it to the floating recorder and closes with RESULT_OK. The audio-text
        // choice deletes mNotesInfo. Any other tag cancels sharing for the group's server id and
        // hides the share bar on success.
        if (R.string.dialog_title_backgroup == Integer.parseInt(tag.toString())) {
            mKeyboardInputView.audio2float(this);
            this.setResult(RESULT_OK);
            this.finish();
        } else if (R.string.dialog_delete_audio_txt == Integer.parseInt(tag.toString())) {
            showRequestDialog(R.string.dialog_request_delnotes);
            CNotesManager.getInstance().deleteNotes(mNotesInfo, this);
        } else {
            showRequestDialog(R.string.jixin_default);
            String serverGroupID = NotesUploadUtils.getInstance().serverGroupID(mLocalGroupID);
            INotesCallback<Void> callback = new INotesCallback<Void>() {
                @Override
                public void onResponseSuccess(Void data) {
                    hideRequestDialog();
                    mResultCode = Activity.RESULT_OK;
                    mLayoutShare.setVisibility(View.GONE);
                }

                @Override
                public void onResponseFailure(JiXinEntity entity) {
                    hideRequestDialog();
                    showToast(entity.getMsg());
                }
            };
            CNotesManager.getInstance().share2cancel(serverGroupID, callback);
        }
    }

    /**
     * 取消录音，上传完成后退出界面
     */
    @Override
    public void onDialogCancel() {
        // The recording is cancelled, and mIsAudioFinish makes the next upload callback in
        // onExecuteTaskToUpdate run the back logic, so the screen closes after that upload
        // reports.
        mIsAudioFinish = true;
        mKeyboardInputView.audio2cancel(true);
    }

    @Override
    public void onDialogIgnore() {
    }

    //---------------------------------------------------------------------------------------
// implements
//---------------------------------------------------------------------------------------

    @Override
    public void onHomeWatcherReceiver(Context context, Intent intent) {
        // The home, recent apps, lock and assist reasons, screen off and the call-phone broadcast
        // all just collapse the input panel. Other reasons and actions are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                this.mKeyboardInputView.hideInputView();
            } else if ("recentapps".equals(reason)) {
                this.mKeyboardInputView.hideInputView();
            } else if ("lock".equals(reason)) {
                this.mKeyboardInputView.hideInputView();
            } else if ("assist".equals(reason)) {
                this.mKeyboardInputView.hideInputView();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            this.mKeyboardInputView.hideInputView();
        } else if ("melnodex.libs.activity.action.BOARDCAST_CALLPHONE".equals(intent.getAction())) {
            this.mKeyboardInputView.hideInputView();
        }
    }

/*
 * 播放器控制
 */

    @Override
    public void onPlayerPrepared(CIncSyncNotes.CNotesInfo notesInfo) {
        // The playing row is redrawn with kind 3, flag true on prepare and false on completion.
        mCreateAdapter.updateAdapter(notesInfo, true, 3);
    }

    @Override
    public void onPlayerCompletion(CIncSyncNotes.CNotesInfo notesInfo) {
        mCreateAdapter.updateAdapter(notesInfo, false, 3);

    }

    /*
     * 批量移动笔记
     */
    @Override
    public void onExecuteBatchToMove() {
        // notesIDs returns the selected ids as one string, and empty means nothing is selected.
        // batch_type 0 asks the batch screen to move and 1 to copy.
        String notesids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notesids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            Intent intent = new Intent("melnodex.libs.activity.action.BatchProcessActivity");
            intent.putExtra("batch_type", 0);
            intent.putExtra("batch_server", notesids);
            intent.putExtra("batch_group", mLocalGroupID);
            startActivityForResult(intent, REQUESTCODE_BATCHMOVE);
        }
    }

    /*
     * 批量复制笔记
     */
    @Override
    public void onExecuteBatchToCopy() {
        // Same selection check as the move; only batch_type 1 and the request code differ.
        String notesids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notesids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            Intent intent = new Intent("melnodex.libs.activity.action.BatchProcessActivity");
            intent.putExtra("batch_type", 1);
            intent.putExtra("batch_server", notesids);
            intent.putExtra("batch_group", mLocalGroupID);
            startActivityForResult(intent, REQUESTCODE_BATCHCOPY);
        }
    }

    /*
     * 批量删除笔记
     */
    @Override
    public void onExecuteBatchToDelete() {
        // On success the screen leaves batch mode and reloads the group. On failure it stays in
        // batch mode with the selection as it was.
        String notesids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notesids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            showRequestDialog(R.string.dialog_request_delnotes);
            INotesCallback<String> callback = new INotesCallback<String>() {
                @Override
                public void onResponseSuccess(String ids) {
                    hideRequestDialog();
                    mResultCode = Activity.RESULT_OK;
                    showTitleBarView(null, false);
                    executeLoadNotes(mLocalGroupID, null);
                }

                @Override
                public void onResponseFailure(JiXinEntity entity) {
                    hideRequestDialog();
                    showToast(R.string.popup_delete_failure);
                }
            };
            CNotesManager.getInstance().batchRecordDelete(notesids, mLocalGroupID, callback);
        }
    }

    /*
     * 批量分享笔记
     */
    @Override
    public void onExecuteBatcbToShare() {
        // After sharing finishes, batch mode is left and the share bar is shown, since the group
        // now has shared content.
        String notesids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notesids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            ShareNotesUtils.IShareCallback callback = new ShareNotesUtils.IShareCallback() {
                @Override
                public void onShareResult() {
                    mResultCode = Activity.RESULT_OK;
                    showTitleBarView(null, false);
                    mLayoutShare.setVisibility(View.VISIBLE);
                }
            };
            mShareNotesUtils.shareView(this, mLocalGroupID, notesids, callback);
        }
    }

//---------------------------------------------------------------------------------------
// 加载笔记
//---------------------------------------------------------------------------------------

    /**
     * 说明：加载群组的全部笔记
     *
     * @param localGroupID
     * @param subnotesID
     */
    private void executeLoadNotes(String localGroupID, String subnotesID) {
        // Replaces the adapter contents with the group's stored notes. subnotesID is passed
        // through, and every caller here gives null. A failure leaves the list unchanged.
        INotesCallback<List<CIncSyncNotes.CNotesInfo>> callback = new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
            @Override
            public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> notesInfos) {
                mCreateAdapter.updateAdapter(notesInfos, true, true, true);
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().queryGroupNotes(localGroupID, null, subnotesID, callback);
    }

    /**
     * 说明：加载单个条目
     *
     * @param localNotesID 本地唯一标记
     */
    private void executeLoadNotes(final String localNotesID) {
        // A null result means the note no longer exists, so a placeholder holding only the local
        // id is sent with kind 8. Otherwise the row is refreshed with kind 7.
        INotesCallback<CIncSyncNotes.CNotesInfo> callback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo data) {
                if (data != null) {
                    mCreateAdapter.updateAdapter(data, true, 7);
                } else { // 条目已被删除
                    mCreateAdapter.updateAdapter(new CIncSyncNotes.CNotesInfo(localNotesID), true, 8);
                }
            }

            @Override
            public void onResponseFailure(JiXinEntity entity) {
            }
        };
        CNotesManager.getInstance().queryNotes(localNotesID, true, callback);
    }

}
