/*
 * Runs the screen for one note group. It loads the group's notes into a pull-to-refresh list and
 * turns keyboard, camera, album, audio and file input into new local notes. It also handles edits,
 * deletes and batch actions that come from list rows, popups and child screens. Each new or
 * changed note takes one path: CNotesManager writes it locally, SujiCreateAdapter shows it,
 * NotesLinkTask parses text and reminder notes, and NotesUploadUtils uploads it, with the upload
 * callback refreshing the row again. Child screens are matched back in onActivityResult, which
 * often depends on mNotesInfo, mNotesNext or mPosition set by the callback that opened them.
 * mResultCode and mNotesDelete build up during the visit and are returned as the suji_delete extra
 * when the screen closes.
 */
package melnodex.libs.activity;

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
import melnodex.libs.loader.COssManager;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.loader.NotesLinkTask;
import melnodex.libs.loader.NotesUploadTask;
import melnodex.libs.loader.NotesUploadUtils;
import melnodex.libs.loader.OcrTextHelper;
import melnodex.libs.loader.album.AlbumMgrUtils;
import melnodex.libs.loader.album.ImageItem;
import melnodex.libs.loader.audio.PlayerUtils;
import melnodex.libs.loader.audio.RecordManager;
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

public class SujiNotesActivity extends BaseTitleBarActivity implements KeyBoardInputView.IKeyBoardInputCallback, JumpActivityUtils.IJumpCallback, View.OnClickListener,
        SujiCreateAdapter.ISujiItemCallback, PullToRefreshListView.OnRefreshListener, PlayerUtils.IPlayerCallback, NotesToolsPopupWindow.IPopupListCallback, BatchProcessView.IBatchCallback,
        INotesDeleteCallback, PullToRefreshListView.OnRefreshTouchListener, NotesAudioFloatUtils.IFloatNotesCallback, BaseDialog.IDialogCallback {

    /**
     * Page size for the paged group query, passed as a string to queryGroupNotes. Keyword searches
     * ignore it.
     */
    private static final String LIMIT = "20";
    /**
     * Request codes for startActivityForResult, numbered 1 to 16 with no repeats, so each one
     * selects exactly one branch in onActivityResult.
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
     * 其它Activity返回 -> 笔记列表该如何处理，针对笔记/备忘列表数据处理
     */
    private int mNotesDelete;

    /**
     * 分组中本地分组ID
     */
    private String mLocalGroupID;

    /**
     * Taken from the "group_name" extra, with a default title string when that extra is empty. A
     * successful group edit replaces it, and showTitleBarView writes it into the centre title.
     */
    private String mLocalGroupName;

    /**
     * 整个笔记Listview
     */
    private PullToRefreshListView mRefreshListView;

    /**
     * 整个笔记的Adapter
     */
    private SujiCreateAdapter mCreateAdapter;

    /**
     * 到底是否已经是最后一页，最后一页的话下滑时不加载数据
     */
    private boolean mIsLastPosition = true;

    /**
     * 是否第一次进来，分隔数据的开始
     */
    private boolean mIsFirst = true;

    /**
     * 播放音频
     */
    private PlayerUtils mPlayerUtils;

    /**
     * 长按弹窗点击位置
     */
    private int mPosition;

    /**
     * 长按工具弹窗
     */
    private NotesToolsPopupWindow mToolsPopupWindow;

    /**
     * 键盘输入
     */
    private NoteKeyboardInputView mKeyboardInputView;

    /**
     * 搜索
     */
    private String mKeyWords;
    /**
     * Path from the "file_path" extra. When it is non-empty, one file note is created after the
     * group has been initialised.
     */
    private String mFilePath;

    /**
     * 分享
     */
    private ShareNotesUtils mShareNotesUtils;
    private RelativeLayout mLayoutShare;

    /**
     * 批量操作
     */
    private BatchProcessView mBatchProcessView;

    /**
     * 标题栏图标
     */
    private Drawable[] mDrawables;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired.
     */
    private HomeWatcherUtils mHomeWatcherUtils;

    /**
     * 整合多个任务为一个任务处理
     */
    private NotesLinkTask mNotesLinkTask;

    /**
     * 插入操作时的下一条笔记
     */
    private CIncSyncNotes.CNotesInfo mNotesNext;

    /**
     * 其它功能
     */
    private CIncSyncNotes.CNotesInfo mNotesInfo;

    /**
     * 其它
     */
    private NotesSetMorePopupWindow mNotesPopupWindow;

    /**
     * 语音，拍照
     */
    private LinearLayout mLlAudio, mLlCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sujicreate);

        // The no-data label is hidden from the start. It is never shown again in this class.
        findViewById(R.id.tv_suji_nodata).setVisibility(View.GONE);
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.pulltorefreshlistview);
        mKeyboardInputView = (NoteKeyboardInputView) findViewById(R.id.keyboardinputview);
        mBatchProcessView = (BatchProcessView) findViewById(R.id.batchprocessview);
        mLayoutShare = (RelativeLayout) findViewById(R.id.ll_suji_share);
        findViewById(R.id.suji_share_tv_cancel).setOnClickListener(this);
        mLlAudio = (LinearLayout) findViewById(R.id.ll_suji_audio);
        mLlCamera = (LinearLayout) findViewById(R.id.ll_suji_camera);

        // The adapter receives the list view as well as the context, and this activity is
        // registered as its item callback for play, edit, delete, remind and long-press events.
        mCreateAdapter = new SujiCreateAdapter(this, mRefreshListView);
        mCreateAdapter.addCallback(this);
        mRefreshListView.setAdapter(mCreateAdapter);
        // Only one pull direction is enabled, none for a keyword search (it has no paging).
        // onLoadMore is empty.
        mRefreshListView.setCanPullUpAndDowm(StringUtils.getInstance().isEmpty(mKeyWords), false);
        mBatchProcessView.addCallback(this);
        mRefreshListView.setOnRefreshListener(this);
        mRefreshListView.setOnRefreTouchListener(this);

        mPlayerUtils = new PlayerUtils(this);
        mShareNotesUtils = new ShareNotesUtils();
        // Uses mDrawables and mLocalGroupName, which are assigned only in onChangedTitleBar, so
        // that hook must already have run by this point.
        showTitleBarView(null, false);
        mHomeWatcherUtils = new HomeWatcherUtils(this);
        mHomeWatcherUtils.register();

        //界面接口实现
        mKeyboardInputView.addKeyBoardCallback(this);
        // mLayoutContent is inherited from the title-bar base activity.
        mKeyboardInputView.addKeyBoardHelder(mLayoutContent);
        // Passes the group ID, which onChangedTitleBar reads from the "group_local" extra.
        mKeyboardInputView.addGroupID(mLocalGroupID);
        mKeyboardInputView.addAudioFloat(mLlAudio);
        mKeyboardInputView.addCameraSuPai(mLlCamera);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // On any successful result, the share bar follows the result's "group_share" extra. A
        // result without that extra hides the bar, and later branches can show it again.
        if (resultCode == RESULT_OK) {
            mLayoutShare.setVisibility(isShare(data) ? View.VISIBLE : View.GONE);
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is also forwarded to JumpActivityUtils, with this activity as its
        // IJumpCallback, whatever the request code.
        JumpActivityUtils.getInstance().onActivityResult(requestCode, resultCode, data, this);

        // After a group rename, the title and the upload helper are updated with the new name and
        // server ID. The list is reloaded from the start only when the returned server ID is
        // empty.
        if (requestCode == REQUESTCODE_GROUPEDIT && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            mNotesDelete = 1;
            mLocalGroupName = data.getStringExtra("group_name");
            String serverID = data.getStringExtra("group_server");
            mTvCenter.setText(mLocalGroupName);
            NotesUploadUtils.getInstance().reset(mLocalGroupID, serverID, mLocalGroupName);

            if (StringUtils.getInstance().isEmpty(serverID)) {
                executeLoadNotes(null, true, true);
            }
        } else if (requestCode == REQUESTCODE_TEXTEDIT && resultCode == RESULT_OK) {
            String txtData = data.getStringExtra("notes_textual");
            if (StringUtils.getInstance().isEmpty(txtData)) {
                onPopupListDelete(mNotesInfo, null);
            } else {
                mResultCode = RESULT_OK;
                mNotesDelete = 1;
                mNotesInfo.setNotes(txtData);
                mNotesInfo.setUpload_status("3");
                mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                // Type 3 is not one of 1, 2 or 5, so updateLocalNotes refreshes the row and then
                // sends the edited text through link parsing before it is saved and uploaded.
                updateLocalNotes(mNotesInfo, false, 3);
            }
        } else if (requestCode == REQUESTCODE_TEXTEDITNEW && resultCode == RESULT_OK) {
            // This local variable is not the field, so the field keeps pointing at the note that
            // opened the editor. The note comes back as a parcelable, a separate object from the
            // one the adapter holds.
            CIncSyncNotes.CNotesInfo notesInfo = data.getParcelableExtra("notes");
            String txtData = notesInfo.getNotes();
            if (StringUtils.getInstance().isEmpty(txtData)) {
                onPopupListDelete(notesInfo, null);
            } else {
                mResultCode = RESULT_OK;
                mNotesDelete = 1;
                notesInfo.setUpload_status("3");
                notesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                // Type 12 follows the same link-parsing path as 3 but is saved with its own update
                // type.
                updateLocalNotes(notesInfo, false, 12);
            }
        } else if (requestCode == REQUESTCODE_ALBUMGRID && resultCode == RESULT_OK) {
            // "album_update" defaults to true, so only an explicit false creates notes from the
            // current album selection. The selection is cleared afterwards so the next picker
            // starts empty.
            boolean is_update = data.getBooleanExtra("album_update", true);
            if (!is_update) {
                List<ImageItem> choose = AlbumMgrUtils.getInstance().convert();
                onKeyBoardInputAlbum(choose);
                AlbumMgrUtils.getInstance().choose().clear();
            }
        } else if (requestCode == REQUESTCODE_ALBUMPAGER && resultCode == RESULT_OK) {
            // Same handling as the grid picker, for results from the full-size album pager opened
            // by onKeyBoardInputAlbumBig.
            boolean is_update = data.getBooleanExtra("album_update", true);
            if (!is_update) {
                List<ImageItem> choose = AlbumMgrUtils.getInstance().convert();
                onKeyBoardInputAlbum(choose);
                AlbumMgrUtils.getInstance().choose().clear();
            }
        } else if (requestCode == REQUESTCODE_GROUPSET && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            // The "group_settings" extra picks the follow-up action. 0 and 1 only mark notes as
            // changed, and unknown values do nothing beyond setting RESULT_OK above.
            switch (data.getIntExtra("group_settings", 0)) {
                case 0:
                case 1:
                    mNotesDelete = 1;
                    break;
                case 2:
                case 5:
                    // A 0 becomes 2 and a pending 1 or 2 stays, as for the big image. The same
                    // expression appears wherever the group view changes without a note edit.
                    mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                    break;
                case 3: {
                    // Builds a new note of type "5" holding the "archive_cstomername" extra. It is
                    // appended rather than inserted, and since its type is neither "3" nor "7" it
                    // skips link parsing and goes straight to upload.
                    String local_time = DateUtils.getInstance().createDate();
                    CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                    notesInfo.setLocal_group_id(mLocalGroupID);
                    notesInfo.setUpload_status("3");
                    notesInfo.setData_type("5");
                    notesInfo.setNotes(data.getStringExtra("archive_cstomername"));
                    notesInfo.setRl("1");
                    notesInfo.setLocal_create_time(local_time);
                    notesInfo.setLocal_update_time(local_time);
                    notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                    createLocalNotes(notesInfo, false, true);
                    break;
                }
                case 4:
                    mResultCode = RESULT_OK;
                    mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                    executeLoadNotes(null, true, true);
                    break;
                case 6:
                    // Closes the screen with suji_delete 2 whatever mNotesDelete holds.
                    // mResultCode was already set to RESULT_OK above.
                    setResult(mResultCode, new Intent().putExtra("suji_delete", 2));
                    finish();
                    break;
                case 7:
                    mResultCode = RESULT_OK;
                    mNotesDelete = 1;
                    executeLoadNotes(null, true, true);
                    break;
                default:
                    break;
            }
        } else if (requestCode == REQUESTCODE_BIGIMAGE && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            // An "album_type" of 1 only raises a 0 to 2. Any other value sets 1. Both cases reload
            // the list from the start.
            int albumType = data.getIntExtra("album_type", 0);
            if (albumType == 1) {
                if (mNotesDelete == 0) {
                    mNotesDelete = 2;
                }
            } else {
                mNotesDelete = 1;
            }
            executeLoadNotes(null, true, true);
        } else if (requestCode == REQUESTCODE_URLLINK && resultCode == RESULT_OK) {
            // 链接页面返回无需处理
        } else if (requestCode == REQUESTCODE_BATCHMOVE && resultCode == RESULT_OK) {
            // After a batch move, batch mode is left and the list reloaded. A batch copy below
            // only leaves batch mode and keeps the current rows.
            mResultCode = RESULT_OK;
            mNotesDelete = 1;
            showTitleBarView(null, false);
            executeLoadNotes(null, true, true);
        } else if (requestCode == REQUESTCODE_BATCHCOPY && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            mNotesDelete = 1;
            showTitleBarView(null, false);
        } else if (requestCode == REQUESTCODE_INSERTTEXT && resultCode == RESULT_OK) {
            // The inserted text note copies the anchor's local create time and gets its own update
            // and insert time. Its idx is computed by DateUtils from the anchor, the next note and
            // now. isInsert true makes the adapter place it at mPosition.
            String local_time = localCreateTime(System.currentTimeMillis());
            String txtData = data.getStringExtra("notes_textual");
            CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
            notesInfo.setLocal_group_id(mLocalGroupID);
            notesInfo.setUpload_status("3");
            notesInfo.setData_type("3");
            notesInfo.setNotes(txtData);
            notesInfo.setRl("1");
            notesInfo.setLocal_create_time(this.mNotesInfo.getLocal_create_time());
            notesInfo.setLocal_update_time(local_time);
            notesInfo.setInsert_time(local_time);
            notesInfo.setIdx(DateUtils.getInstance().idx(this.mNotesInfo, mNotesNext, local_time));
            createLocalNotes(notesInfo, true, false);
        } else if (requestCode == REQUESTCODE_INSERTPIC && resultCode == RESULT_OK) {
            // Every branch here clears the album selection. Only the first chosen image becomes
            // the inserted picture note.
            boolean is_update = data.getBooleanExtra("album_update", true);
            if (is_update) {
                AlbumMgrUtils.getInstance().choose().clear();
            } else {
                List<ImageItem> listSet = AlbumMgrUtils.getInstance().convert();
                if (listSet != null && listSet.size() != 0) {
                    AlbumMgrUtils.getInstance().choose().clear();

                    String local_time = localCreateTime(System.currentTimeMillis());
                    //获取图片OSS信息
                    File file = new File(listSet.get(0).getImagePath());
                    Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(file);
                    CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                    notesInfo.setLocal_group_id(mLocalGroupID);
                    notesInfo.setUpload_status("3");
                    notesInfo.setData_type("2");
                    notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(file));
                    // Picture size is stored as "width,height" of the cropped bitmap. For example,
                    // a 1080 by 1920 bitmap gives "1080,1920".
                    notesInfo.setPicture_size(new StringBuilder(String.valueOf(bitmap.getWidth())).append(",").append(bitmap.getHeight()).toString());
                    notesInfo.setRl("1");
                    notesInfo.setLocal_create_time(this.mNotesInfo.getLocal_create_time());
                    notesInfo.setLocal_update_time(local_time);
                    notesInfo.setInsert_time(local_time);
                    notesInfo.setIdx(DateUtils.getInstance().idx(this.mNotesInfo, mNotesNext, local_time));
                    createLocalNotes(notesInfo, true, false);
                } else {
                    AlbumMgrUtils.getInstance().choose().clear();
                }
            }
        } else if (requestCode == REQUESTCODE_REMINDEDIT && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            // "remind_type" 2 or 3 marks notes as changed. Type 3 reloads the whole list. Other
            // values reload only the note in mNotesInfo, which executeLoadNotes(String) replaces
            // or removes.
            int remindType = data.getIntExtra("remind_type", 0);
            if (remindType == 2 || remindType == 3) {
                mNotesDelete = 1;
            }
            if (remindType == 3) {
                executeLoadNotes(null, true, true);
            } else {
                executeLoadNotes(this.mNotesInfo.getLocal_id());
            }
        } else if (requestCode == REQUESTCODE_ARCHIVE && resultCode == RESULT_OK) {
            mResultCode = RESULT_OK;
            mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
        } else if (requestCode == REQUESTCODE_PREVIEW && resultCode == RESULT_OK) {
            //点击预览Preview刷新数据
            if (!mBatchProcessView.isShown()) {
                // The group is re-queried and the share bar follows its share flag. Only "1" shows
                // it. A failed query changes nothing.
                IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
                    @Override
                    public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo t) {
                        mResultCode = RESULT_OK;
                        mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                        boolean is_share = "1".equals(t.getShare());
                        mLayoutShare.setVisibility(is_share ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onQueryGroupFailure(JiXinEntity jixin) {

                    }
                };
                CNotesManager.getInstance().queryGroup(mLocalGroupID, groupCallback);
            }
        } else if (requestCode == REQUESTCODE_LINKEDIT && resultCode == RESULT_OK) {
            // A link_type of 0 stores data type "6" and any other value stores "11". This mirrors
            // onPopupListLinkEdit, which sends 0 for "6" and 1 otherwise.
            int link_type = data.getIntExtra("link_type", 0);
            String txtData = data.getStringExtra("notes_textual");
            mResultCode = RESULT_OK;
            mNotesDelete = 1;
            mNotesInfo.setUrl_title(txtData);
            mNotesInfo.setData_type(link_type == 0 ? "6" : "11");
            mNotesInfo.setUpload_status("3");
            mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
            updateLocalNotes(mNotesInfo, false, 11);
        }
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        // When opened with "group_remind", the caller gets RESULT_OK even if nothing changes
        // during the visit.
        if (getIntent().getBooleanExtra("group_remind", false)) {
            mResultCode = RESULT_OK;
        }
        mLocalGroupName = getIntent().getStringExtra("group_name");
        if (StringUtils.getInstance().isEmpty(mLocalGroupName)) {
            mLocalGroupName = getResources().getString(R.string.suji_title_create);
        }

        // The index order matters: showTitleBarView puts [0] on the centre title, [1] on the right
        // and [2] on the left.
        mDrawables = new Drawable[]{getResources().getDrawable(R.drawable.icon_groups_edit),
                getResources().getDrawable(R.drawable.icon_groups_more), getResources().getDrawable(R.drawable.icon_back_black)};

        for (Drawable drawable : mDrawables) {
            // setCompoundDrawables uses the drawable's own bounds, so the bounds are set here once
            // at their intrinsic size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mLocalGroupID = getIntent().getStringExtra("group_local");

        mFilePath = getIntent().getStringExtra("file_path");
        mKeyWords = getIntent().getStringExtra("notes_keywords");
    }

    /**
     * notesInfo goes to the adapter together with the batch flag and update type 5.
     * onPopupListBatch passes the long-pressed note, and every other caller passes null.
     */
    private void showTitleBarView(CIncSyncNotes.CNotesInfo notesInfo, boolean isBatch) {
        mTvCenter.setText(mLocalGroupName);
        mTvRight.setText("");

        // isBatch true means batch mode: the batch bar and Cancel are shown and the keyboard is
        // hidden. false restores the normal bar and keyboard.
        if (isBatch) {
            mLayoutShare.setVisibility(View.GONE);

            mTvCenter.setCompoundDrawables(null, null, null, null);
            mTvRight.setCompoundDrawables(null, null, null, null);
            mTvLeft.setText(R.string.dialog_delete_cancel);
            mTvLeft.setCompoundDrawables(null, null, null, null);
            mBatchProcessView.setVisibility(View.VISIBLE);
            mKeyboardInputView.setVisibility(View.INVISIBLE);
        } else {
            // Leaving batch mode resets the share bar from the launch intent's "group_share" flag,
            // not from any later result.
            mLayoutShare.setVisibility(isShare(getIntent()) ? View.VISIBLE : View.GONE);

            mTvCenter.setCompoundDrawables(null, null, mDrawables[0], null);
            mTvRight.setCompoundDrawables(null, null, mDrawables[1], null);
            mTvLeft.setText("");
            mTvLeft.setCompoundDrawables(null, null, mDrawables[2], null);
            mBatchProcessView.setVisibility(View.GONE);
            mKeyboardInputView.setVisibility(View.VISIBLE);
        }
        mCreateAdapter.updateAdapter(notesInfo, isBatch, 5);
    }

    @Override
    protected void onTitleBarClickCenter(View v) {
        // Ignored while batch mode is shown. The group editor opens 100 ms after the input view is
        // asked to hide.
        if (!mBatchProcessView.isShown()) {
            mKeyboardInputView.hideInputView();
            mKeyboardInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent("melnodex.libs.activity.action.GroupEditActivity");
                    intent.putExtra("group_local", mLocalGroupID);
                    intent.putExtra("group_type", "1");
                    intent.putExtra("group_name", mLocalGroupName);
                    startActivityForResult(intent, REQUESTCODE_GROUPEDIT);
                }
            }, 100L);
        }
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        if (!mBatchProcessView.isShown()) {
            mKeyboardInputView.hideInputView();
            mKeyboardInputView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showMorePopupWindow();
                }
            }, 100L);
        }
    }

    @Override
    protected void onTitleBarClickLeft(View v) {
        // Back is handled in order. Batch mode is left first. Otherwise, if checkInputView returns
        // true, the press stops there.
        if (mBatchProcessView.isShown()) {
            showTitleBarView(null, false);
        } else if (!mKeyboardInputView.checkInputView()) {
            // While a recording belongs to this group, a confirmation dialog is shown instead of
            // closing. onDialogCommit and onDialogCancel then decide the outcome.
            if (RecordManager.getInstance().isRecord()) {
                String local_group_id = RecordManager.getInstance().localGroupID();
                if (mLocalGroupID != null && mLocalGroupID.equals(local_group_id)) {
                    mKeyboardInputView.showCommitDialog(this, 15, this);
                    return;
                }
            }
            // Every plain exit returns the accumulated mResultCode and mNotesDelete.
            setResult(mResultCode, new Intent().putExtra("suji_delete", mNotesDelete));
            finish();
        }
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the title-bar back button and is always
        // reported as consumed.
        onTitleBarClickLeft(mTvLeft);
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            // Queries the group on focus changes until one query succeeds. Only then are notes
            // loaded, so the list stays empty while the query fails.
            IGroupCallback<CIncSyncGroups.CGroupsInfo> queryCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo t) {
                    onInitGroupAndCreateNotes(t);
                }

                @Override
                public void onQueryGroupFailure(JiXinEntity jixin) {

                }
            };
            CNotesManager.getInstance().queryGroup(mLocalGroupID, queryCallback);
        }
    }

    private void onInitGroupAndCreateNotes(CIncSyncGroups.CGroupsInfo groupInfo) {
        Intent intent = getIntent();
        // A found group stores its server ID in the intent as "group_server". With null, a group
        // is built from the local ID and name plus the "archive_cstomerid" extra.
        if (groupInfo != null) {
            intent.putExtra("group_server", groupInfo.getId());
        } else {
            groupInfo = new CIncSyncGroups.CGroupsInfo(mLocalGroupID, mLocalGroupName);
            groupInfo.setCustomer_id(intent.getStringExtra("archive_cstomerid"));
        }
        // The upload helper is initialised with this group before any note is loaded or uploaded.
        // Every later executeTask call for mLocalGroupID depends on it.
        NotesUploadUtils.getInstance().init(groupInfo, intent);

        //分组信息获取成功后再去设置其余的处理
        mKeyboardInputView.showInputView(intent.getIntExtra("input_type", 0));
        //悬浮录音的Local_group_id
        NotesAudioFloatUtils.getInstance().addFloatNotes(this);
        NotesAudioFloatUtils.getInstance().addLocalGroupID(mLocalGroupID);

        // Cleared before the load so that later focus changes do not query again.
        mIsFirst = false;
        //默认情况下是获取数据
        executeLoadNotes();

        //上传文件
        if (!StringUtils.getInstance().isEmpty(mFilePath)) {
            File file = new File(mFilePath);
            if (file == null || !file.exists() || file.length() == 0) {
                showToast(R.string.motes_file_destroy);
            } else if (file.length() > 30 * 1024 * 1024) {
                showToast(R.string.motes_file_biglength);
            } else {
                String local_time = localCreateTime(System.currentTimeMillis());
                CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                notesInfo.setLocal_group_id(mLocalGroupID);
                notesInfo.setUpload_status("3");
                notesInfo.setData_type("8");
                // A file note keeps the name in notes, the local path in photos, the byte count as
                // a decimal string in url_title and a type from the file name in url_img.
                // onSujiItemFileOpen reads back name, url_path and url_title.
                notesInfo.setNotes(file.getName());
                notesInfo.setPhotos(mFilePath);
                notesInfo.setUrl_title(String.valueOf(file.length()));
                notesInfo.setUrl_img(JumpActivityUtils.getInstance().fileType(file.getName()));
                notesInfo.setUrl_path(COssManager.getInstance().createFilePath(file.getName()));
                notesInfo.setRl("1");
                notesInfo.setLocal_create_time(local_time);
                notesInfo.setLocal_update_time(local_time);
                notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                createLocalNotes(notesInfo, false, true);
            }
        }
    }

    @Override
    protected void onStop() {
        // Playback stops whenever the screen stops being visible, before the base class handles
        // onStop.
        mPlayerUtils.stop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mPlayerUtils.destory();
        // Releases the player, empties the shared album selection, unregisters the home watcher
        // and detaches this group from the floating recorder.
        AlbumMgrUtils.getInstance().choose().clear();
        mHomeWatcherUtils.unregister();
        NotesAudioFloatUtils.getInstance().addLocalGroupID(null);
        super.onDestroy();
    }

    @Override
    public void onRefresh(PullToRefreshListView ptrl) {
        // Uses the idx of the first row. When the adapter gives null, the pull indicator is closed
        // at once with no query.
        String idx = mCreateAdapter.idx(0);
        if (idx == null) {
            mRefreshListView.refreshFinish(0);
        } else {
            mIsLastPosition = false;
            // isRefresh false with a non-null idx loads the page relative to that row, and
            // clearing mIsLastPosition makes the callback close the indicator.
            executeLoadNotes(idx, false, true);
        }
    }

    @Override
    public void onLoadMore(PullToRefreshListView ptrl) {
    }

    @Override
    public void onRefreshTouch() {
        // Any touch on the list closes the long-press popup, if one was created, and lets the
        // keyboard view check its state.
        if (mToolsPopupWindow != null) {
            mToolsPopupWindow.hidePopupWindow();
        }
        mKeyboardInputView.checkInputView();
    }

    private boolean isShare(Intent data) {
        // A null intent counts as not shared.
        return data != null ? data.getBooleanExtra("group_share", false) : false;
    }

    /**
     * 本地笔记创建时间，保证相邻两条至少相差一秒
     */
    private long mLastCreateTime;

    private String localCreateTime(long timeMillis) {
        // Keeps every local timestamp at least one second after the previous one, even when notes
        // are made in a burst. mLastCreateTime starts at 0, so the first call takes the clock. Example:
        // calls at 5000, 5200 and 5300 ms give 5000, 6000 and 7000. A gap of exactly 1000 ms also
        // yields the clock value. In a burst the stamps can run ahead of the clock, and the
        // counter restarts with each new activity instance.
        mLastCreateTime = timeMillis - mLastCreateTime > 1000L ? timeMillis : mLastCreateTime + 1000L;
        return DateUtils.getInstance().createDate(mLastCreateTime);
    }

    /**
     * 创建一个文本实体类
     */
    private CIncSyncNotes.CNotesInfo createNotes(String txtData, String type) {
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type(type);
        notesInfo.setNotes(txtData);
        notesInfo.setRl("1");
        notesInfo.setIs_boldface("0");
        notesInfo.setIcenter("0");
        notesInfo.setIproject("0");
        notesInfo.setIlock("0");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        return notesInfo;
    }

    @Override
    public void onKeyBoardInputTextual(String content) {
        // Not an insert, and passes true for selection, so the note follows onCreateLocalNotes
        // into link parsing as type "3".
        createLocalNotes(createNotes(content, "3"), false, true);
    }

    @Override
    public void onKeyBoardInputRemind(final String content) {
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("7");
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        // setIdx runs first because the reminder info is built from the note's own idx.
        notesInfo.setRemind_info(new CRemindInfo(content, notesInfo.getIdx()));
        createLocalNotes(notesInfo, false, true);
    }

    @Override
    public void onKeyBoardInputAlbum() {
        // The album type depends on whether the keyboard is in OCR mode. The pick comes back
        // through REQUESTCODE_ALBUMGRID.
        if (mKeyboardInputView.isOCR()) {
            AlbumMgrUtils.getInstance().addType(1);
        } else {
            AlbumMgrUtils.getInstance().addType(9);
        }
        startActivityForResult(new Intent("melnodex.libs.loader.album.action.AlbumGridActivity"), REQUESTCODE_ALBUMGRID);
        overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    }

    @Override
    public void onKeyBoardInputCamera() {
        // JumpActivityUtils opens the camera with this activity as callback. The forwarding in
        // onActivityResult delivers the outcome.
        JumpActivityUtils.getInstance().onJumpToCamera(this);
    }

    @Override
    public void onKeyBoardInputCamera(File file) {
        onJumpResultCamera(file);
    }

    @Override
    public void onKeyBoardInputAlbum(List<ImageItem> listSet) {
        // Outside OCR mode each image becomes one note. Each note takes its own localCreateTime,
        // so three images picked in the same millisecond get times one second apart. Without that,
        // the images would share one create time and idx.
        if (!mKeyboardInputView.isOCR()) {
            List<CIncSyncNotes.CNotesInfo> listInfo = new ArrayList<CIncSyncNotes.CNotesInfo>();
            for (ImageItem imageItem : listSet) {
                String local_time = localCreateTime(System.currentTimeMillis());
                File file = new File(imageItem.getImagePath());
                Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(file);

                CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
                notesInfo.setLocal_group_id(mLocalGroupID);
                notesInfo.setUpload_status("3");
                notesInfo.setData_type("2");
                notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(file));
                notesInfo.setPicture_size(new StringBuilder(String.valueOf(bitmap.getWidth())).append(",").append(bitmap.getHeight()).toString());
                notesInfo.setRl("1");
                notesInfo.setLocal_create_time(local_time);
                notesInfo.setLocal_update_time(local_time);
                notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                listInfo.add(notesInfo);
            }
            // All image notes are stored in one call, and each is uploaded directly, without link
            // parsing.
            createLocalNotes(listInfo, false);
        } else {
            // In OCR mode only the first chosen image is used, through the camera path.
            onJumpResultCamera(new File(listSet.get(0).getImagePath()));
        }
    }

    @Override
    public void onKeyBoardInputAudio(String groupID) {
        // Shown when a recording is already running. The toast names the group that the recording
        // belongs to.
        String groupName = NotesUploadUtils.getInstance().localGroupName(this, groupID);
        showToast(getString(R.string.keyboard_audio_loading, groupName));
    }

    @Override
    public void onKeyBoardInputAudio(File dstFile, String audioLength) {
        String local_time = localCreateTime(System.currentTimeMillis());
        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("4");
        // Only the "audios/" prefix and file name are stored, not the full local path.
        notesInfo.setAudio_url("audios/" + dstFile.getName());
        notesInfo.setAudio_length(audioLength);
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
        createLocalNotes(notesInfo, false, true);
    }

    @Override
    public void onJumpResultCamera(File file) {
        String local_time = localCreateTime(System.currentTimeMillis());
        Bitmap bitmap = BitmapUtils.getInstance().onCropperBitmap(file);

        CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
        notesInfo.setLocal_group_id(mLocalGroupID);
        notesInfo.setUpload_status("3");
        notesInfo.setData_type("2");
        notesInfo.setPhotos(BitmapUtils.getInstance().imageNameOSS(file));
        notesInfo.setPicture_size(new StringBuilder(String.valueOf(bitmap.getWidth())).append(",").append(bitmap.getHeight()).toString());
        notesInfo.setRl("1");
        notesInfo.setLocal_create_time(local_time);
        notesInfo.setLocal_update_time(local_time);
        notesInfo.setIdx(DateUtils.getInstance().idx(local_time));

        // Outside OCR mode the photo becomes a normal picture note. In OCR mode the photo and an
        // empty type "10" text note go to OcrTextHelper, which reports progress through the
        // callbacks below.
        if (!mKeyboardInputView.isOCR()) {
            createLocalNotes(notesInfo, false, true);
        } else {
            mResultCode = RESULT_OK;
            mNotesDelete = 1;

            CIncSyncNotes.CNotesInfo txtNotes = createNotes("", "10");
            OcrTextHelper.IOcrHelperCallback iOcrTextCallback = new OcrTextHelper.IOcrHelperCallback() {
                @Override
                public void onOcrHelperAdapter(List<CIncSyncNotes.CNotesInfo> listInfo) {
                    mCreateAdapter.updateAdapter(listInfo, true);
                }

                @Override
                public void onOcrHelperFailure(CIncSyncNotes.CNotesInfo ocr, JiXinEntity jixin) {
                    showToast(jixin.getMsg());
                    mCreateAdapter.updateAdapter(ocr, true, 2);
                    CNotesManager.getInstance().deleteNotes(ocr, null);
                }

                @Override
                public void onOcrHelperAdapter(CIncSyncNotes.CNotesInfo ocr) {
                    mCreateAdapter.updateAdapter(ocr, 3, true);
                }

                @Override
                public void onOcrHelperRequest(CIncSyncNotes.CNotesInfo pics, CIncSyncNotes.CNotesInfo txts) {
                    onExecuteTaskToUpdate(pics, txts);
                }
            };
            new OcrTextHelper().ocrNotes(notesInfo, txtNotes, file, iOcrTextCallback);
        }
    }

    @Override
    public void onJumpResultAlbum(List<ImageItem> listSet, ImageItem imageItem) {

    }

    @Override
    public void onKeyBoardInputAlbumBig(int position) {
        Intent intent = new Intent("melnodex.libs.loader.album.action.AlbumBigPicActivity");
        intent.putExtra("album_type", false);
        intent.putExtra("album_position", position);
        startActivityForResult(intent, REQUESTCODE_ALBUMPAGER);
        overridePendingTransition(R.anim.anim_down2up, R.anim.anim_up2down);
    }

    @Override
    public void onKeyBoardInputSelection() {
        // Asks the adapter for a selection past the last row, 500 ms later.
        mCreateAdapter.selection(true, (mCreateAdapter.getCount() + 200), 500L);
    }

    @Override
    public void onSujiItemPlayAudio(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        // Toggles playback. A playing note stops, and otherwise the adapter builds the audio list
        // to play from this row.
        if (notesInfo.isPlaying()) {
            mPlayerUtils.stop();
        } else {
            mPlayerUtils.play(mCreateAdapter.playAudioList(position));
        }
    }

    @Override
    public void onSujiItemTryUpload(CIncSyncNotes.CNotesInfo notesInfo) {
        // Marks the group for re-upload and resets the note's status to "3". The row is refreshed
        // with type 6 and then the note is queued again.
        NotesUploadUtils.getInstance().setReupload(mLocalGroupID);
        mResultCode = RESULT_OK;
        mNotesDelete = 1;
        notesInfo.setUpload_status("3");
        mCreateAdapter.updateAdapter(notesInfo, 6, false);
        onExecuteTaskToUpdate(notesInfo);
    }

    @Override
    public void onSujiItemLongClick(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next, RelativeLayout ll, View touchView, int position) {
        // The popup is created once and reused. mPosition is stored for a later insert from the
        // same popup.
        if (mToolsPopupWindow == null) {
            mToolsPopupWindow = new NotesToolsPopupWindow(this);
        }
        mPosition = position;
        mToolsPopupWindow.addCallback(this).showPopupWindow(mRefreshListView, ll, touchView, current, next);
    }

    @Override
    public void onSujiItemTouchScroll(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        mResultCode = RESULT_OK;
        mNotesDelete = 1;
        notesInfo.setUpload_status("3");
        // Type 1 makes updateLocalNotes store and upload directly, with no link parsing.
        updateLocalNotes(notesInfo, false, 1);
    }

    @Override
    public void onSujiItemEditText(CIncSyncNotes.CNotesInfo notesInfo) {
        // Opens a different screen depending on data type. Types without a branch only hide the
        // input view. A locked note (ilock "1") gets a toast and returns before the input view is
        // hidden.
        if ("6".equals(notesInfo.getData_type())) {
            Intent intent = new Intent("melnodex.libs.activity.action.UrlLinkActivity");
            intent.putExtra("help_url", notesInfo.getNotes());
            startActivityForResult(intent, REQUESTCODE_URLLINK);
        } else if ("3".equals(notesInfo.getData_type())) {
            mNotesInfo = notesInfo;
            if ("1".equals(mNotesInfo.getIlock())) {
                showToast(R.string.dialog_txt_lock_toast);
                return;
            }
            Intent intent = new Intent("melnodex.libs.activity.action.SujiEditTextActivityNew");
            intent.putExtra("notes", notesInfo);
            startActivityForResult(intent, REQUESTCODE_TEXTEDITNEW);
        } else if ("10".equals(notesInfo.getData_type())) {
            mNotesInfo = notesInfo;
            Intent intent = new Intent("melnodex.libs.activity.action.SujiEditTextActivity");
            intent.putExtra("notes_textual", notesInfo.getNotes());
            startActivityForResult(intent, REQUESTCODE_TEXTEDIT);
        } else if ("4".equals(notesInfo.getData_type())) {
            mNotesInfo = notesInfo;
            Intent intent = new Intent("melnodex.libs.activity.action.SujiEditTextActivity");
            intent.putExtra("notes_textual", notesInfo.getNotes());
            startActivityForResult(intent, REQUESTCODE_TEXTEDIT);
        }
        mKeyboardInputView.hideInputView();
    }

    /**
     * 笔记图片：放大查看
     */
    @Override
    public void onSujiItemBigImage(String groupID, String imageurl) {
        Intent intent = new Intent("melnodex.libs.activity.action.ImageBigActivity");
        intent.putExtra("album_file", imageurl);
        intent.putExtra("group_local", groupID);
        startActivityForResult(intent, REQUESTCODE_BIGIMAGE);
        mKeyboardInputView.hideInputView();
    }

    @Override
    public void onSujiItemEidtGroup(final String groupID, final String localNotesID) {
        // Editing the group title needs a network. Success marks the row in the adapter and resets
        // the upload helper with the returned group, and failure reloads the list from the start.
        if (!NetworkUtils.getInstance().isActivite()) {
            showToast(R.string.suji_network_error);
        } else {
            showRequestDialog(R.string.dialog_request_editgroup);
            IEditCallback<CIncSyncGroups.CGroupsInfo> iEditCallback = new IEditCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onEditSuccess(CIncSyncGroups.CGroupsInfo info) {
                    hideRequestDialog();
                    mResultCode = RESULT_OK;
                    mNotesDelete = 1;
                    mCreateAdapter.updateAdapter(localNotesID);
                    NotesUploadUtils.getInstance().reset(mLocalGroupID, info);
                }

                @Override
                public void onEditFailure(CIncSyncGroups.CGroupsInfo info) {
                    hideRequestDialog();
                    executeLoadNotes(null, true, true);
                }
            };
            CNotesManager.getInstance().editGroupTitle(groupID, iEditCallback);
        }
    }

    @Override
    public void onSujiItemLoadUrl(CIncSyncNotes.CNotesInfo notesInfo) {
        Intent intent = new Intent("melnodex.libs.activity.action.UrlLinkActivity");
        intent.putExtra("help_name", notesInfo.getUrl_title());
        intent.putExtra("help_url", notesInfo.getUrl_path());
        startActivityForResult(intent, REQUESTCODE_URLLINK);
    }

    @Override
    public void onSujiItemRemindStatus(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        CRemindInfo remindInfo = notesInfo.getRemind_info();
        // Does nothing when the note has no reminder info. A finished reminder (finish "1") gets a
        // fresh update time and idx before saving. Both paths save with update type 5. Unlike
        // other edits, this does not touch mNotesDelete.
        if (remindInfo != null) {
            mResultCode = RESULT_OK;
            notesInfo.setUpload_status("3");
            if ("1".equals(remindInfo.getFinish())) {
                String local_time = DateUtils.getInstance().createDate();
                notesInfo.setUpdate_time(local_time);
                notesInfo.setIdx(DateUtils.getInstance().idx(local_time));
                updateLocalNotes(notesInfo, 5, position, true);
            } else {
                updateLocalNotes(notesInfo, 5, position, false);
            }
        }
    }

    @Override
    public void onSujiItemRemindSettings(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        mNotesInfo = notesInfo;
        Intent intent = new Intent("melnodex.libs.activity.action.RemindEditActivity");
        // Passes only the reminder's local ID. The result is matched in the REQUESTCODE_REMINDEDIT
        // branch through mNotesInfo.
        intent.putExtra("remind_localid", notesInfo.getLocal_remind_id());
        startActivityForResult(intent, REQUESTCODE_REMINDEDIT);
    }

    /**
     * 打开文件笔记
     */
    @Override
    public void onSujiItemFileOpen(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesFileActivity");
        // Reads back the fields filled in when a file note is created: name from notes, path from
        // url_path and size from url_title.
        intent.putExtra("file_name", notesInfo.getNotes());
        intent.putExtra("file_path", notesInfo.getUrl_path());
        intent.putExtra("file_size", notesInfo.getUrl_title());
        startActivity(intent);
    }

    @Override
    public void onSujiItemLock(CIncSyncNotes.CNotesInfo notesInfo, int position) {
        showToast(R.string.dialog_txt_lock_toast_cannot_choose);
    }

    @Override
    public void onPopupListDismiss(CIncSyncNotes.CNotesInfo notesInfo) {
        // Restores the long-pressed row's look when the tools popup closes.
        mCreateAdapter.updateAdapter(notesInfo, false, 4);
    }

    @Override
    public void onPopupListRemark(CIncSyncNotes.CNotesInfo notesInfo, RelativeLayout ll) {
        // The remark animation gets this activity as its dialog callback.
        new CRemarkCallback(this, notesInfo, ll, this).executeAnimation();
    }

    @Override
    public void onPopupListDelete(CIncSyncNotes.CNotesInfo notesInfo, View touchView) {
        mNotesInfo = notesInfo;
        // For type "4", a null touchView or one that is a NotesTextView only clears the note's
        // text and saves it. Any other touch deletes the note, after a confirmation if the note
        // still has text. Every other type is deleted at once.
        if ("4".equals(notesInfo.getData_type())) {
            if ((touchView instanceof NotesTextView) || touchView == null) {
                mNotesInfo.setNotes("");
                mNotesInfo.setUpload_status("3");
                mNotesInfo.setLocal_update_time(localCreateTime(System.currentTimeMillis()));
                updateLocalNotes(mNotesInfo, false, 3);
            } else {
                if (!StringUtils.getInstance().isEmpty(notesInfo.getNotes())) {
                    mKeyboardInputView.showCommitDialog(this, 16, this);
                } else {
                    showRequestDialog(R.string.dialog_request_delnotes);
                    // Deletion results arrive through onDeleteSuccess, onDeleteUpdate or
                    // onDeleteFailure on this activity.
                    CNotesManager.getInstance().deleteNotes(notesInfo, this);
                }
            }
        } else {
            showRequestDialog(R.string.dialog_request_delnotes);
            CNotesManager.getInstance().deleteNotes(notesInfo, this);
        }
    }

    @Override
    public void onPopupListTitle(CIncSyncNotes.CNotesInfo notesInfo) {
        mResultCode = RESULT_OK;
        mNotesDelete = 1;
        // Toggles between "1" and "0". Any value other than "1", null included, becomes "1".
        notesInfo.setIs_title("1".equals(notesInfo.getIs_title()) ? "0" : "1");
        notesInfo.setUpload_status("3");
        updateLocalNotes(notesInfo, false, 2);
    }

    @Override
    public void onPopupListBoldface(CIncSyncNotes.CNotesInfo notesInfo) {
        mResultCode = RESULT_OK;
        mNotesDelete = 1;
        notesInfo.setIs_boldface("1".equals(notesInfo.getIs_boldface()) ? "0" : "1");
        notesInfo.setUpload_status("3");
        updateLocalNotes(notesInfo, false, 2);
    }

    @Override
    public void onPopupListSave(CIncSyncNotes.CNotesInfo notesInfo) {
        // Removes the "customer_notes_image/" prefix to find the cached image file, then copies it
        // to the camera gallery.
        String photos = notesInfo.getPhotos().replace("customer_notes_image/", "");
        FileUtils.saveToCamera(this, FileUtils.getCacheFile().getAbsolutePath() + "/" + photos);
        showToast(R.string.album_toast_success);
    }

    @Override
    public void onPopupListBatch(final CIncSyncNotes.CNotesInfo notesInfo) {
        IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
            @Override
            public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo t) {
                // Batch mode needs the group to have a server ID and an edit count of "0", and its
                // upload status must not be "2". Otherwise a toast is shown. A failed query does
                // nothing.
                boolean is_group = !TextUtils.isEmpty(t.getId());
                boolean is_editgroup = "0".equals(t.getEditNum());
                boolean is_upload = !"2".equals(t.getUploda_status());
                if (is_group && is_editgroup && is_upload) {
                    showTitleBarView(notesInfo, true);
                } else {
                    showToast(R.string.suji_batch_notes_local);
                }
            }

            @Override
            public void onQueryGroupFailure(JiXinEntity jixin) {

            }
        };
        CNotesManager.getInstance().queryGroup(mLocalGroupID, groupCallback);
    }

    @Override
    public void onPopupListInsert(CIncSyncNotes.CNotesInfo current, CIncSyncNotes.CNotesInfo next, String type) {
        mNotesInfo = current;
        mNotesNext = next;
        // Type "3" opens the text editor and "2" the album. For both, the note is built in
        // onActivityResult. Type "7" inserts a reminder note at once. Other types only store the
        // anchor notes.
        if ("3".equals(type)) {
            startActivityForResult(new Intent("melnodex.libs.activity.action.SujiEditTextActivity"), REQUESTCODE_INSERTTEXT);
        } else if ("2".equals(type)) {
            AlbumMgrUtils.getInstance().addType(1);
            startActivityForResult(new Intent("melnodex.libs.loader.album.action.AlbumGridActivity"), REQUESTCODE_INSERTPIC);
        } else if ("7".equals(type)) {
            String local_time = localCreateTime(System.currentTimeMillis());
            CIncSyncNotes.CNotesInfo notesInfo = new CIncSyncNotes.CNotesInfo();
            notesInfo.setLocal_group_id(mLocalGroupID);
            notesInfo.setUpload_status("3");
            notesInfo.setData_type("7");
            notesInfo.setRl("1");
            notesInfo.setLocal_create_time(this.mNotesInfo.getLocal_create_time());
            notesInfo.setLocal_update_time(local_time);
            notesInfo.setIdx(DateUtils.getInstance().idx(this.mNotesInfo, mNotesNext, local_time));
            notesInfo.setInsert_time(local_time);
            // The reminder info is built from the anchor note and the new note's idx, so setIdx
            // must run first.
            notesInfo.setRemind_info(new CRemindInfo(this.mNotesInfo, notesInfo.getIdx()));
            createLocalNotes(notesInfo, true, false);
        }
    }

    @Override
    public void onPopupListTowords(final CIncSyncNotes.CNotesInfo notesInfo) {
        // The original status is kept so it can be restored. On success "2" is kept as it was and
        // anything else becomes "1". On failure the original status and text come back.
        final String uploadStatus = notesInfo.getUpload_status();
        final String oldNotes = notesInfo.getNotes();
        notesInfo.setUpload_status("3");
        // During the request the row shows a progress string in place of the note's text.
        notesInfo.setNotes(getResources().getString(R.string.suji_create_audiotxt));
        mCreateAdapter.updateAdapter(notesInfo, true, 9);

        INotesCallback<CIncSyncNotes.CNotesInfo> notesCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo info) {
                mResultCode = RESULT_OK;
                mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                notesInfo.setNotes(info.getNotes());
                if ("2".equals(uploadStatus)) {
                    notesInfo.setUpload_status(uploadStatus);
                } else {
                    notesInfo.setUpload_status("1");
                }
                mCreateAdapter.updateAdapter(notesInfo, true, 9);
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {
                showToast(jixin.getMsg());
                notesInfo.setNotes(oldNotes);
                notesInfo.setUpload_status(uploadStatus);
                mCreateAdapter.updateAdapter(notesInfo, true, 9);
            }
        };
        CNotesManager.getInstance().audio2words(notesInfo, notesCallback);
    }

    @Override
    public void onPopupListLinkEdit(CIncSyncNotes.CNotesInfo notesInfo) {
        mNotesInfo = notesInfo;
        Intent intent = new Intent("melnodex.libs.activity.action.SujiLinkEditActivity");
        intent.putExtra("notes_textual", notesInfo.getUrl_title());
        // Compares with equals on the data type, so the note must have a non-null type.
        int link_type = notesInfo.getData_type().equals("6") ? 0 : 1;
        intent.putExtra("link_type", link_type);
        startActivityForResult(intent, REQUESTCODE_LINKEDIT);
    }

    @Override
    public void onDeleteSuccess(CIncSyncNotes.CNotesInfo notesInfo) {
        hideRequestDialog();
        mResultCode = RESULT_OK;
        mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
        // The row is removed from the list first. The note is then passed to updateNotes, and a
        // non-null result refreshes its row with type 10.
        mCreateAdapter.updateAdapter(notesInfo, true, 2);
        NotesUploadTask.INotesTaskCallback taskCallback = new NotesUploadTask.INotesTaskCallback() {
            @Override
            public void onNotesTaskUpdate(CIncSyncNotes.CNotesInfo info) {
                if (info != null) {
                    mCreateAdapter.updateAdapter(info, true, 10);
                }
            }
        };
        CNotesManager.getInstance().updateNotes(notesInfo, taskCallback);
    }

    /**
     * A mark of 0 is passed to NotesUploadUtils. When remain reaches 0 the screen closes
     * and reports 2.
     */
    @Override
    public void onDeleteUpdate(long remain, long mark) {
        if (mark == 0) {
            // Only a mark of 0 is passed on, as the server group ID, for this group.
            NotesUploadUtils.getInstance().serverGroupID(mLocalGroupID, mark);
        }
        if (remain == 0) {
            setResult(RESULT_OK, new Intent().putExtra("suji_delete", 2));
            finish();
        }
    }

    @Override
    public void onDeleteFailure(JiXinEntity jixin) {
        hideRequestDialog();
        showToast(R.string.popup_delete_failure);
    }

    private void createLocalNotes(List<CIncSyncNotes.CNotesInfo> notesInfos, boolean isComming) {
        mResultCode = RESULT_OK;
        // Both create paths mark the visit as changed before storing anything, so the flags stay
        // set even if the store fails.
        mNotesDelete = 1;
        CNotesManager.getInstance().createLocalNotes(notesInfos, new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
            @Override
            public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> notesInfos) {
                // A failed store shows nothing and uploads nothing. On success every note is added
                // and then uploaded one by one.
                mCreateAdapter.updateAdapter(notesInfos, true);

                for (CIncSyncNotes.CNotesInfo info : notesInfos) {
                    onExecuteTaskToUpdate(info);
                }
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {

            }
        });
    }

    /**
     * isSelection is passed on to link parsing and used for row updates. isInsert also tells
     * onCreateLocalNotes nothing beyond placement.
     */
    private void createLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, final boolean isInsert, final boolean isSelection) {
        mResultCode = RESULT_OK;
        mNotesDelete = 1;
        INotesCallback<CIncSyncNotes.CNotesInfo> notesCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {

            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo t) {
                // When isInsert is true, mPosition (the last long-pressed row) is where the
                // adapter places the note, so inserts depend on that row.
                mCreateAdapter.updateAdapter(t, mPosition, isInsert, true);
                onCreateLocalNotes(t, isInsert, isSelection);
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {

            }
        };
        CNotesManager.getInstance().createLocalNotes(notesInfo, notesCallback);
    }

    private void onCreateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean isInsert, boolean isSelection) {
        // 文本和提醒先做链接解析，其它直接上传
        String typeData = notesInfo.getData_type();
        // Types "3" and "7" come from the text and reminder inputs. Only these go through link
        // parsing. The false passed as isUpdate makes onExecuteTextual upload directly, because
        // the note is already stored.
        if ("3".equals(typeData) || "7".equals(typeData)) {
            onExecuteTaskToLink(notesInfo, isSelection, 0, false);
        } else {
            onExecuteTaskToUpdate(notesInfo);
        }
    }

    private void updateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean isSelection, int type) {
        // Types 1, 2 and 5 are stored and uploaded directly. All other types refresh the row and
        // then go through link parsing with isUpdate true, so edited text is saved after any link
        // is found.
        if (type == 1 || type == 2 || type == 5) {
            onUpdateLocalNotes(notesInfo, isSelection, type, true);
        } else {
            mCreateAdapter.updateAdapter(notesInfo, type, isSelection);
            onExecuteTaskToLink(notesInfo, isSelection, type, true);
        }
    }

    private void updateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, int type, int position, boolean isFinish) {
        // The reminder row is updated before storage. The note is uploaded only if the store
        // succeeds.
        mCreateAdapter.updateAdapterRemind(notesInfo, position, isFinish);
        INotesCallback<CIncSyncNotes.CNotesInfo> notesCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo t) {
                onExecuteTaskToUpdate(t);
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {
            }
        };

        CNotesManager.getInstance().updateNotes(notesInfo, type, notesCallback);
    }

    private void onExecuteTaskToLink(CIncSyncNotes.CNotesInfo notesInfo, final boolean isSelection, final int type, final boolean isUpdate) {
        if (mNotesLinkTask == null) {
            mNotesLinkTask = new NotesLinkTask(this);
        }
        // Link parsing ends in one of three callbacks. A detected URL is stored with type 4, a
        // reminder with type 6, and plain text follows the isUpdate rule below.
        NotesLinkTask.ILinkTaskCallback iLinkTaskCallback = new NotesLinkTask.ILinkTaskCallback() {
            @Override
            public void onExecuteUrlLink(CIncSyncNotes.CNotesInfo notesInfo) {
                onUpdateLocalNotes(notesInfo, isSelection, 4, isUpdate);
            }

            @Override
            public void onExecuteTextual(CIncSyncNotes.CNotesInfo notesInfo) {
                // Edits (isUpdate true) must be saved before upload. New notes were saved by
                // createLocalNotes, so they go straight to upload.
                if (isUpdate) {
                    onUpdateLocalNotes(notesInfo, isSelection, type, true);
                } else {
                    onExecuteTaskToUpdate(notesInfo);
                }
            }

            @Override
            public void onExecuteRemind(CIncSyncNotes.CNotesInfo notesInfo) {
                onUpdateLocalNotes(notesInfo, isSelection, 6, isUpdate);
            }
        };

        mNotesLinkTask.executeLinkTask(notesInfo, iLinkTaskCallback);
    }

    /**
     * 更新本地数据后再执行上传任务
     */
    private void onUpdateLocalNotes(CIncSyncNotes.CNotesInfo notesInfo, boolean isSelection, int type, boolean isUpdate) {
        // The row is updated first so the list changes at once. Upload then waits for the local
        // store to succeed, and a failed store skips the upload.
        mCreateAdapter.updateAdapter(notesInfo, type, isSelection);
        INotesCallback<CIncSyncNotes.CNotesInfo> notesCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo t) {
                onExecuteTaskToUpdate(t);
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {


            }
        };
        CNotesManager.getInstance().updateNotes(notesInfo, type, notesCallback);

    }

    /**
     * Set by onDialogCancel. After that, the next upload callback runs onTitleBarClickLeft so the
     * screen can close once the pending upload reports back.
     */
    private boolean mIsAudioFinish = false;

    /**
     * 执行上传任务时，全部统一处理流程
     *
     * @param notesInfo 图片NOTES
     * @param txtInfo 文本NOTES
     */
    private void onExecuteTaskToUpdate(final CIncSyncNotes.CNotesInfo notesInfo, final CIncSyncNotes.CNotesInfo txtInfo) {
        NotesUploadTask.IOffLineCallback cb_offline = new NotesUploadTask.IOffLineCallback() {
            @Override
            public void onShowViewOffLine() {
                showDialogIKnow(R.string.myself_onekey_offline_title, R.string.myself_onekey_offtext, false);
            }
        };
        // Registers the offline dialog for this group on every upload call.
        NotesUploadUtils.getInstance().addOffLine(mLocalGroupID, cb_offline);
        NotesUploadTask.INotesTaskCallback iNotesTaskCallback = new NotesUploadTask.INotesTaskCallback() {
            @Override
            public void onNotesTaskUpdate(CIncSyncNotes.CNotesInfo info) {
                // The finished note's row is refreshed. When a text note is attached, it gets the
                // uploaded note's id and is uploaded as a second, separate task.
                mCreateAdapter.updateAdapter(info, true, 1);
                if (txtInfo != null) {
                    txtInfo.setPhotos(info.getId());
                    txtInfo.setPicture_size(info.getId());
                    onExecuteTaskToUpdate(txtInfo, null);
                }
                if (mIsAudioFinish) {
                    onTitleBarClickLeft(mTvLeft);
                }
            }
        };
        NotesUploadUtils.getInstance().executeTask(mLocalGroupID, notesInfo, iNotesTaskCallback);
    }

    private void onExecuteTaskToUpdate(final CIncSyncNotes.CNotesInfo notesInfo) {
        // Single-note upload with no attached text note.
        onExecuteTaskToUpdate(notesInfo, null);
    }

    @Override
    public void onClick(View v) {
        // Clicks are dispatched by view ID. Preview and archive come back through
        // onActivityResult, while statistics, comments and file views are started without a
        // result.
        if (v.getId() == R.id.tv_create_preview) {
            startActivityForResult(new Intent("melnodex.libs.activity.action.SujiShareActivity"), REQUESTCODE_PREVIEW);
        } else if (v.getId() == R.id.tv_create_share) {
            IGroupCallback<CIncSyncGroups.CGroupsInfo> groupCallback = new IGroupCallback<CIncSyncGroups.CGroupsInfo>() {
                @Override
                public void onQueryGroupSuccess(CIncSyncGroups.CGroupsInfo t) {
                    mResultCode = RESULT_OK;
                    mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                    if (!mBatchProcessView.isShown()) {
                        boolean is_share = "1".equals(t.getShare());
                        mLayoutShare.setVisibility(is_share ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void onQueryGroupFailure(JiXinEntity jixin) {

                }
            };
            CNotesManager.getInstance().queryGroup(mLocalGroupID, groupCallback);
        } else if (v.getId() == R.id.tv_create_statistic) {
            // Statistics need at least one loaded row.
            if (mCreateAdapter.getCount() == 0) {
                showToast(R.string.group_share_notstatistic);
            } else {
                Intent intent = new Intent("melnodex.libs.activity.action.SujiNotesStatisticActivity");
                intent.putExtra("group_local", mLocalGroupID);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.tv_create_comment) {
            Intent intent = new Intent("melnodex.libs.activity.action.SujiCommentListActivity");
            intent.putExtra("local_group_id", mLocalGroupID);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_create_archive) {
            Intent intent = new Intent("melnodex.libs.activity.action.ArchiveActivity");
            intent.putExtra("archive_request", true);
            // The archive group ID comes from the clicked view's tag, so that view must carry one.
            String groupID = v.getTag().toString();
            intent.putExtra("archive_groupid", groupID);
            startActivityForResult(intent, REQUESTCODE_ARCHIVE);
        } else if (v.getId() == R.id.tv_create_delete) {
            // Closes with RESULT_OK and suji_delete 2, whatever was recorded earlier.
            setResult(RESULT_OK, new Intent().putExtra("suji_delete", 2));
            finish();
        } else if (v.getId() == R.id.suji_share_tv_cancel) {
            // The share-cancel confirmation ends in the else branch of onDialogCommit.
            mKeyboardInputView.showCommitDialog(this, 14, this);
        }
    }

    @Override
    public void onDialogCommit(Object tag) {
        // The dialog is identified by the string resource id carried in tag. Any id other than
        // the two checked here is handled as the share-cancel confirmation.
        if (R.string.dialog_title_backgroup == Integer.parseInt(tag.toString())) {
            // Confirming the back-out dialog moves the running recording to the floating recorder
            // and then closes with the accumulated result.
            mKeyboardInputView.audio2float(this);
            setResult(mResultCode, new Intent().putExtra("suji_delete", mNotesDelete));
            finish();
        } else if (R.string.dialog_delete_audio_txt == Integer.parseInt(tag.toString())) {
            showRequestDialog(R.string.dialog_request_delnotes);
            CNotesManager.getInstance().deleteNotes(mNotesInfo, this);
        } else {
            showRequestDialog(R.string.jixin_default);

            // The share is cancelled with the group's server ID. On success the share bar is
            // hidden and the result marked OK, and on failure the server message is shown.
            String share_id = NotesUploadUtils.getInstance().serverGroupID(mLocalGroupID);

            INotesCallback<Void> iCallback = new INotesCallback<Void>() {
                @Override
                public void onResponseSuccess(Void t) {
                    hideRequestDialog();
                    mResultCode = RESULT_OK;
                    mLayoutShare.setVisibility(View.GONE);
                }

                @Override
                public void onResponseFailure(JiXinEntity jixin) {
                    hideRequestDialog();
                    showToast(jixin.getMsg());
                }
            };
            CNotesManager.getInstance().share2cancel(share_id, iCallback);
        }
    }

    @Override
    public void onDialogCancel() {
        // Cancelling the recording dialog cancels the audio. The flag closes the screen on the
        // next upload callback.
        mIsAudioFinish = true;
        mKeyboardInputView.audio2cancel(true);
    }

    @Override
    public void onDialogIgnore() {
    }

    @Override
    public void onHomeWatcherReceiver(Context context, Intent intent) {
        // Every listed system-dialog reason, screen off and the call broadcast all just hide the
        // input view. Other reasons are ignored.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            String reason = intent.getStringExtra("reason");
            if ("homekey".equals(reason)) {
                // "home"键
                mKeyboardInputView.hideInputView();
            } else if ("recentapps".equals(reason)) {
                // 最近任务键
                mKeyboardInputView.hideInputView();
            } else if ("lock".equals(reason)) {
                mKeyboardInputView.hideInputView();
            } else if ("assist".equals(reason)) {
                mKeyboardInputView.hideInputView();
            }
        } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            // 监听屏幕关闭
            mKeyboardInputView.hideInputView();
        } else if ("melnodex.libs.activity.action.BOARDCAST_CALLPHONE".equals(intent.getAction())) {
            mKeyboardInputView.hideInputView();
        }
    }

    /**
     * 播放准备完成时处理
     */
    @Override
    public void onPlayerPrepared(CIncSyncNotes.CNotesInfo notesInfo) {
        // The same update type 3 with true or false switches the row's playing look on or off.
        mCreateAdapter.updateAdapter(notesInfo, true, 3);
    }

    /**
     * 播放完成
     */
    @Override
    public void onPlayerCompletion(CIncSyncNotes.CNotesInfo notesInfo) {
        mCreateAdapter.updateAdapter(notesInfo, false, 3);
    }

    @Override
    public void onExecuteBatchToMove() {
        // The adapter returns the selected notes' IDs as one string. When it is empty, nothing
        // starts.
        String notes_ids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notes_ids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            Intent intent = new Intent("melnodex.libs.activity.action.BatchProcessActivity");
            // batch_type 0 means move and 1 means copy, so the matching result code must be used
            // with each.
            intent.putExtra("batch_type", 0);
            intent.putExtra("batch_server", notes_ids);
            intent.putExtra("batch_group", mLocalGroupID);
            startActivityForResult(intent, REQUESTCODE_BATCHMOVE);
        }

    }

    @Override
    public void onExecuteBatchToCopy() {
        String notes_ids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notes_ids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            Intent intent = new Intent("melnodex.libs.activity.action.BatchProcessActivity");
            intent.putExtra("batch_type", 1);
            intent.putExtra("batch_server", notes_ids);
            intent.putExtra("batch_group", mLocalGroupID);
            startActivityForResult(intent, REQUESTCODE_BATCHCOPY);
        }
    }

    @Override
    public void onExecuteBatchToDelete() {
        final String notes_ids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notes_ids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            showRequestDialog(R.string.dialog_request_delnotes);
            INotesCallback<String> notesCallback = new INotesCallback<String>() {
                @Override
                public void onResponseSuccess(String t) {
                    hideRequestDialog();
                    mResultCode = RESULT_OK;
                    // On a successful batch delete, batch mode is left and the list reloaded. On
                    // failure the screen stays in batch mode.
                    mNotesDelete |= mNotesDelete == 0 ? 2 : 0;
                    showTitleBarView(null, false);
                    executeLoadNotes(null, true, true);
                }

                @Override
                public void onResponseFailure(JiXinEntity jixin) {
                    hideRequestDialog();
                    showToast(R.string.popup_delete_failure);
                }
            };
            CNotesManager.getInstance().batchRecordDelete(notes_ids, mLocalGroupID, notesCallback);
        }
    }

    @Override
    public void onExecuteBatcbToShare() {
        String notes_ids = mCreateAdapter.notesIDs();
        if (StringUtils.getInstance().isEmpty(notes_ids)) {
            showToast(R.string.suji_batch_choose);
        } else {
            ShareNotesUtils.IShareCallback shareCallback = new ShareNotesUtils.IShareCallback() {
                @Override
                public void onShareResult() {
                    // Once sharing completes, batch mode is left and the share bar is shown
                    // without re-querying the group.
                    mResultCode = RESULT_OK;
                    showTitleBarView(null, false);
                    mLayoutShare.setVisibility(View.VISIBLE);
                }
            };
            mShareNotesUtils.shareView(this, mLocalGroupID, notes_ids, shareCallback);
        }
    }

    /**
     * 无搜索关键字时加载分组笔记，否则按关键字查询
     */
    private void executeLoadNotes() {
        if (StringUtils.getInstance().isEmpty(mKeyWords)) {
            // Without keywords the first page is loaded with a null idx. With keywords every
            // matching note is fetched in one call and replaces the list, with no paging.
            executeLoadNotes(null, true, false);
        } else {
            INotesCallback<List<CIncSyncNotes.CNotesInfo>> notesCallback = new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
                @Override
                public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> t) {
                    mCreateAdapter.updateAdapter(t);
                }

                @Override
                public void onResponseFailure(JiXinEntity jixin) {

                }
            };
            CNotesManager.getInstance().queryGroupNotes(mLocalGroupID, mKeyWords, notesCallback);
        }
    }

    private void executeLoadNotes(String idx, final boolean isRefresh, final boolean isComming) {
        INotesCallback<List<CIncSyncNotes.CNotesInfo>> notesCallback = new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {
            @Override
            public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> t) {
                // isRefresh and isComming are passed to the adapter unchanged. The pull indicator
                // is closed only after onRefresh has cleared mIsLastPosition.
                mCreateAdapter.updateAdapter(t, isRefresh, true, isComming);
                if (!mIsLastPosition) {
                    mRefreshListView.refreshFinish(0);
                }
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {

            }
        };
        CNotesManager.getInstance().queryGroupNotes(mLocalGroupID, idx, LIMIT, notesCallback);
    }

    /**
     * 刷新单条笔记，查询不到时按已删除处理
     */
    private void executeLoadNotes(final String localNotesID) {
        INotesCallback<CIncSyncNotes.CNotesInfo> notesCallback = new INotesCallback<CIncSyncNotes.CNotesInfo>() {
            @Override
            public void onResponseSuccess(CIncSyncNotes.CNotesInfo info) {
                if (info != null) {
                    // A found note replaces its row with type 7. A null result is treated as
                    // deleted, and the row with that local ID is removed with type 8.
                    mCreateAdapter.updateAdapter(info, true, 7);
                } else {
                    mCreateAdapter.updateAdapter(new CIncSyncNotes.CNotesInfo(localNotesID), true, 8);
                }
            }

            @Override
            public void onResponseFailure(JiXinEntity jixin) {

            }
        };
        CNotesManager.getInstance().queryNotes(localNotesID, true, notesCallback);
    }

    private void showMorePopupWindow() {
        if (mNotesPopupWindow == null) {
            mNotesPopupWindow = new NotesSetMorePopupWindow(this);
        }
        // Each showing rebinds the group ID and callback, anchored to the right title view.
        mNotesPopupWindow.addGroupID(mLocalGroupID).addCallback(this).showPopupWindow(mTvRight);
    }

    /**
     * 点击悬浮录音返回，恢复键盘处理.
     */
    @Override
    public void onFloatClick2Notes(String groupID) {
        // The groupID is ignored, and the input view always reopens in mode 0.
        mKeyboardInputView.showInputView(0);
    }
}
