/*
 * Counts the notes of one local group by kind and shows the totals on rows. The group's local id
 * comes from the "group_local" extra, and on the first focus change all notes of that group are
 * queried once. calculateCount tallies each note by its data_type and adds up byte sizes for
 * pictures and audio whose cached file exists, and then updateView writes the counters to the
 * rows. Tapping the pictures row opens the group image screen for the same local id.
 */
package melnodex.libs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import melnodex.app.R;
import melnodex.thridpart.activity.BaseTitleBarActivity;
import melnodex.thridpart.notes.CNotesManager;
import melnodex.thridpart.notes.INotesCallback;
import melnodex.thridpart.notes.bean.CIncSyncNotes;
import melnodex.thridpart.utils.DateUtils;
import melnodex.thridpart.utils.FileUtils;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.UserItemView;
import melnodex.thridpart.volley.JiXinEntity;

import java.io.File;
import java.util.List;

public class SujiNotesStatisticActivity extends BaseTitleBarActivity implements View.OnClickListener {

    private boolean mIsFirst = true;
    private String mLocalGroupId;
    private UserItemView mUivAmount;
    private UserItemView mUivPics;
    private UserItemView mUivAudios;
    private UserItemView mUivTxts;
    private UserItemView mUivNotify;
    private UserItemView mUivFiles;
    private UserItemView mUivLinks;
    private UserItemView mUivOCR;

    /**
     * The counters only grow and are never reset, which works because calculateCount runs at most
     * once per instance.
     */
    private int mCountAount = 0;
    private int mCountPics = 0;
    private int mCountAudios = 0;
    private int mCountTxts = 0;
    private int mCountNotify = 0;
    private int mCountFiles = 0;
    private int mCountLinks = 0;
    private int mCountOCR = 0;

    /**
     * Byte sums count only notes whose file is present in the cache directory.
     */
    private long mSizePics = 0;
    private long mSizeAudios = 0;

    /**
     * Last timestamp handed out by localCreateTime; it starts at 0.
     */
    private long mLastCreateTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notes_statistics);

        mUivAmount = (UserItemView) findViewById(R.id.notes_statistics_uiv_amount);
        mUivPics = (UserItemView) findViewById(R.id.notes_statistics_uiv_pics);
        mUivAudios = (UserItemView) findViewById(R.id.notes_statistics_uiv_audios);
        mUivTxts = (UserItemView) findViewById(R.id.notes_statistics_uiv_txts);
        mUivNotify = (UserItemView) findViewById(R.id.notes_statistics_uiv_notify);
        mUivFiles = (UserItemView) findViewById(R.id.notes_statistics_uiv_files);
        mUivLinks = (UserItemView) findViewById(R.id.notes_statistics_uiv_links);
        mUivOCR = (UserItemView) findViewById(R.id.notes_statistics_uiv_ocr);

        mUivPics.setOnClickListener(this);
        mUivAudios.setOnClickListener(this);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mIsFirst) {
            mIsFirst = false;
            showRequestDialog(R.string.jixin_default);
            INotesCallback<List<CIncSyncNotes.CNotesInfo>> mCallback = new INotesCallback<List<CIncSyncNotes.CNotesInfo>>() {

                @Override
                public void onResponseSuccess(List<CIncSyncNotes.CNotesInfo> data) {
                    // Null, empty or failed results show all counters at zero.
                    if (data == null || data.size() == 0) {
                        updateView();
                        hideRequestDialog();
                    }else {
                        calculateCount(data);
                    }
                }

                @Override
                public void onResponseFailure(JiXinEntity result) {
                    onResponseSuccess(null);
                }
            };

            // Turns the current time into a date string and then into the index passed to the
            // group query.
            String mIdx = localCreateTime(System.currentTimeMillis());
            mIdx = DateUtils.getInstance().idx(mIdx);
            CNotesManager.getInstance().queryGroupNotes(mLocalGroupId, mIdx, null, mCallback);
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
        case R.id.notes_statistics_uiv_pics:
            mIntent = new Intent("melnodex.libs.activity.action.GroupImageActivity");
            mIntent.putExtra("group_local", mLocalGroupId);
            startActivity(mIntent);
            break;

        default:
            break;
        }
    }

    private void calculateCount(List<CIncSyncNotes.CNotesInfo> data) {
        mCountAount = data.size();
        for (CIncSyncNotes.CNotesInfo mNotesInfo : data) {
            if (mNotesInfo.getData_type().equals("2")) {
                mCountPics++;
                // The cache file name is taken from the second segment of the split path. For
                // "/y.jpg" the split gives an empty first element and "y.jpg", so the path checked
                // is the cache directory plus "/y.jpg".
                String[] segments = mNotesInfo.getPhotos().split("/");
                File mFile = new File(FileUtils.getCacheFile().getAbsolutePath() + "/" + segments[1]);
                if (mFile.exists()) {
                    String mSize = mNotesInfo.getContent_size();
                    // An empty content_size adds nothing, and sizes are added only when the cached
                    // file exists.
                    if (!StringUtils.getInstance().isEmpty(mSize)) {
                        mSizePics += Long.parseLong(mSize);
                    }
                }
            }else if (mNotesInfo.getData_type().equals("4")) {
                mCountAudios++;
                String[] segments = mNotesInfo.getAudio_url().split("/");
                File mFile = new File(FileUtils.getCacheFile().getAbsolutePath() + "/" + segments[1]);
                if (mFile.exists()) {
                    String mSize = mNotesInfo.getContent_size();
                    if (!StringUtils.getInstance().isEmpty(mSize)) {
                        mSizeAudios += Long.parseLong(mSize);
                    }
                }
            }else if (mNotesInfo.getData_type().equals("3")) {
                mCountTxts++;
            }else if (mNotesInfo.getData_type().equals("7")) {
                mCountNotify++;
            }else if (mNotesInfo.getData_type().equals("8")) {
                mCountFiles++;
            }else if (mNotesInfo.getData_type().equals("6") || mNotesInfo.getData_type().equals("11")) {
                mCountLinks++;
            }else if (mNotesInfo.getData_type().equals("10")) {
                mCountOCR++;
            }
        }
        hideRequestDialog();
        updateView();
    }

    public void updateView(){
        mUivAmount.setText(""+mCountAount);
        mUivPics.setText(""+mCountPics+"("+FileUtils.byteToMB(mSizePics)+")");
        mUivAudios.setText(""+mCountAudios+"("+FileUtils.byteToMB(mSizeAudios)+")");
        mUivTxts.setText(""+mCountTxts);
        mUivNotify.setText(""+mCountNotify);
        mUivFiles.setText(""+mCountFiles);
        mUivLinks.setText(""+mCountLinks);
        mUivOCR.setText(""+mCountOCR);
    }

    private String localCreateTime(long currentTime){
        // A time within 1000 ms of the last one handed out becomes the last one plus 1000, so
        // times returned one after another grow by at least a second. With last=5000, current 5500
        // gives 6000 and current 7000 gives 7000. On the first call last is 0, so the current time
        // is used.
        long mShowTime = currentTime - mLastCreateTime <= 1000 ? mLastCreateTime + 1000
                : currentTime;
        mLastCreateTime = mShowTime;
        return DateUtils.getInstance().createDate(mShowTime);
    }

    @Override
    protected int addTitleBarLayout() {
        return R.layout.layout_common_titlebar_2;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.statistic);

        // The group query and the image screen read this id, so it must be set before the first
        // focus change.
        mLocalGroupId = getIntent().getStringExtra("group_local");
    }
}
