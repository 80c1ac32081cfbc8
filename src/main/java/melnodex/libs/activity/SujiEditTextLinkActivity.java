/*
 * Lets the user choose a link to return to the caller: either a web address typed into the input
 * field, or the share URL of a note group picked from a list. On the first window focus the group
 * list is loaded once through CNotesManager and filtered before it reaches the adapter. Tapping a
 * group requests its share record, builds a URL through ShareWXUtils and returns it with the group
 * name. Typed text must match Patterns.WEB_URL before it is returned as "url_path". Both paths end
 * with RESULT_OK, while the left title button ends with RESULT_CANCELED after closing the
 * keyboard.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.libs.adapter.SujiLinkGroupsAdapter;
import melnodex.libs.loader.ShareWXUtils;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncGroups;
import melnodex.thridpart.notes.entity.ShareHistoryEntity;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;
import melnodex.thridpart.utils.ShareNotesUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.refresh.PullToRefreshListView;
import melnodex.thridpart.volley.JiXinEntity;

import java.util.ArrayList;
import java.util.List;

public class SujiEditTextLinkActivity extends BaseTitleBarActivity implements INotesCallback<List<CIncSyncGroups.CGroupsInfo>>,
        TextWatcher, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Set to false on the first focus change, so the group query runs only once per activity
     * instance.
     */
    private boolean mIsFirst = true;
    private PullToRefreshListView mRefreshListView;
    private SujiLinkGroupsAdapter mAdapter;
    private ImageView mIvUploadFailed;
    private EditText mEtInput;
    private Button mBtnUpload;
    private SoftKeyBoardHelper mKeyBoardHelper;
    /**
     * Holds the last URL, whether typed or built from a share record, and is written just before
     * it is returned.
     */
    private String mLinkPath = "";

    /**
     * Server id from the "group_id" extra; the group with this id is left out of the list.
     */
    private String mGroupId;
    private ShareNotesUtils mShareNotesUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sujiedittext_link);

        mShareNotesUtils = new ShareNotesUtils();
        mRefreshListView = (PullToRefreshListView) findViewById(R.id.suji_link_ptrl_groups);
        mRefreshListView.setCanPullUpAndDowm(false, false);
        mRefreshListView.setOnItemClickListener(this);
        mAdapter = new SujiLinkGroupsAdapter(this);
        mRefreshListView.setAdapter(mAdapter);

        mIvUploadFailed = (ImageView) findViewById(R.id.suji_link_iv_failed);
        mEtInput = (EditText) findViewById(R.id.suji_link_et_input);
        mBtnUpload = (Button) findViewById(R.id.suji_link_btn_upload);

        findViewById(R.id.suji_link_sbv_search).setOnClickListener(this);
        mBtnUpload.setOnClickListener(this);
        mIvUploadFailed.setOnClickListener(this);
        mEtInput.addTextChangedListener(this);

        mGroupId = getIntent().getStringExtra("group_id");

        // 用于监听软键盘变化监听
        mKeyBoardHelper = new SoftKeyBoardHelper(mLayoutContent);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Later focus changes, such as returning from a dialog or toast, do not reload the list.
        if (mIsFirst) {
            mIsFirst = false;
            showRequestDialog(R.string.jixin_default);
            CNotesManager.getInstance().querySyncData(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CIncSyncGroups.CGroupsInfo mGroupsInfo = (CIncSyncGroups.CGroupsInfo) mAdapter.getItem(position);
        this.getGroupShareUrl(mGroupsInfo);
    }

    /**
     * Shows the progress dialog and asks ShareNotesUtils for the group's share record, using its
     * server id and type "2". On success it builds the URL and finishes with the group name and
     * URL. On failure it hides the dialog and shows a network toast, and the activity stays open
     * for another choice.
     */
    public void getGroupShareUrl(final CIncSyncGroups.CGroupsInfo mGroupsInfo){
        showRequestDialog(R.string.jixin_default);
        INotesCallback<ShareHistoryEntity.ShareHistory> callback = new INotesCallback<ShareHistoryEntity.ShareHistory>() {

            @Override
            public void onResponseSuccess(ShareHistoryEntity.ShareHistory result) {
                hideRequestDialog();
                // init and buildUrl are called in this order on the same singleton instance, so
                // the URL comes from this group's local id and share record.
                ShareWXUtils.getInstance().init(mGroupsInfo.getLocal_id(), result);
                mLinkPath = ShareWXUtils.getInstance().buildUrl(0, true);

                Intent mIntent = new Intent();
                mIntent.putExtra("group_name", mGroupsInfo.getName());
                mIntent.putExtra("url_path", mLinkPath);
                setResult(RESULT_OK, mIntent);
                finish();
            }

            @Override
            public void onResponseFailure(JiXinEntity result) {
                hideRequestDialog();
                showToastNewWork(result);
            }
        };

        mShareNotesUtils.shareID(new ShareHistoryEntity.ShareRequest(mGroupsInfo.getId(), "2", null), callback);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.suji_link_iv_failed:
            mEtInput.setText("");
            break;

        case R.id.suji_link_btn_upload:
            // The text is taken as typed, with no trimming; dealContent decides whether it is
            // accepted.
            mLinkPath = mEtInput.getText().toString();
            dealContent();
            break;

        default:
            break;
        }
    }

    private void dealContent(){
        // matches() needs the whole string to be a web URL, so text with an inner space fails. The
        // failure shows a toast and leaves the activity open.
        if (!Patterns.WEB_URL.matcher(mLinkPath).matches()) {
            showToast(R.string.dialog_not_url_toast);
        }else {
            Intent mIntent = new Intent();
            mIntent.putExtra("url_path", mLinkPath);
            setResult(RESULT_OK, mIntent);
            finish();
        }
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.suji_link_upload);
    }

    @Override
    protected void onTitleBarClickLeft(View view) {
        mKeyBoardHelper.close();
        // Finishing waits 100 ms after the keyboard is told to close.
        mLayoutContent.postDelayed(new Runnable() {

            @Override
            public void run() {
                setResult(RESULT_CANCELED);
                finish();
            }
        }, 100);
    }

    @Override
    protected void onTitleBarClickRight(View view) {
        mKeyBoardHelper.close();
        mLayoutContent.postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 100);
    }

    @Override
    public void onResponseSuccess(List<CIncSyncGroups.CGroupsInfo> data) {
        hideRequestDialog();
        // A null or empty result leaves the adapter as it was. The failure path also ends here
        // through onResponseSuccess(null), so it only hides the dialog.
        if (data == null || data.size() == 0) {
            return;
        }

        // Drops the group whose id came in as group_id, and the groups not yet on the server
        // (they have no share link).
        List<CIncSyncGroups.CGroupsInfo> mList = new ArrayList<CIncSyncGroups.CGroupsInfo>();
        for (CIncSyncGroups.CGroupsInfo mGroupsInfo : data) {
        	// If no "group_id" extra was passed, mGroupId is null and equals is false, so every
        	// group with a non-null id is kept.
        	if (mGroupsInfo.getId() != null && !mGroupsInfo.getId().equals(mGroupId)) {
        		mList.add(mGroupsInfo);
			}
		}

        mAdapter.updateAdapter(true, mList);
        // Scrolls back to the first row after the data is replaced.
        mRefreshListView.setSelection(0);
    }

    @Override
    public void onResponseFailure(JiXinEntity result) {
        // Failure is routed to the success handler with null, so the dialog is hidden and the list
        // stays unchanged.
        onResponseSuccess(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the cursor at the end after each edit. setSelection does not change the text, so
        // it does not fire this watcher again.
        mEtInput.setSelection(s.toString().length());
        // Empty input disables the upload button and hides the clear icon, whose click empties the
        // field.
        if (StringUtils.getInstance().isEmpty(s.toString())) {
            mBtnUpload.setEnabled(false);
            mBtnUpload.setBackgroundResource(R.drawable.icon_txtedit_link_upload_normal);
            mIvUploadFailed.setVisibility(View.INVISIBLE);
        }else {
            mBtnUpload.setEnabled(true);
            mBtnUpload.setBackgroundResource(R.drawable.icon_txtedit_link_upload_check);
            mIvUploadFailed.setVisibility(View.VISIBLE);
        }
    }
}
