/*
 * Drives the notes input from one state, mInputType. Every tool tap goes through onClick to
 * showViewByType, which highlights the tool and closes the quick camera unless it is wanted. It
 * then either opens the soft keyboard or shows the tool's panel in its place. The keyboard
 * callbacks keep that state right when the keyboard opens or closes by itself. Recording runs
 * through the shared RecordManager, which reports here while this view is its callback, and
 * picture choices live in AlbumMgrUtils' shared map. addKeyBoardHelder and addKeyBoardCallback
 * must be called before the first input is shown.
 */
package melnodex.thridpart.view;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import melnodex.app.R;
import melnodex.libs.loader.NotesAudioFloatUtils;
import melnodex.libs.loader.album.AlbumMgrUtils;
import melnodex.libs.loader.album.ImageItem;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.thridpart.utils.LayoutUtils;
import melnodex.thridpart.utils.SharedUtils;
import melnodex.thridpart.utils.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The notes screens' input: a text field with its send button over a row of tools, and under them
 * the panel of the chosen tool in place of the soft keyboard. mInputType holds the shown input:
 * 0 none, 1 text (soft keyboard), 2 reminder (soft keyboard), 3 recent pictures, 4 camera (the quick
 * camera over the list and its panel), 5 audio recording, 6 more (pictures read as text).
 * A recording goes on while the input is closed; the audio container given by the screen shows
 * its time meanwhile.
 */
public class NoteKeyboardInputView extends KeyBoardInputView implements View.OnClickListener,
        RecordManager.IRecordManager, NotesCameraFloatView.ICameraCallback {

    /** How many recent pictures the pictures panel offers. */
    private static final int ALBUM_COUNT = 20;

    /**
     * Written by showViewByType and, when the keyboard opens by itself, by onSoftKeyBoardOpen. The
     * keyboard callbacks read it to tell a keyboard input from a panel.
     */
    private int mInputType;
    /** Sent text becomes a reminder. */
    private boolean mIsRemind;
    /** The next picture is read as text (OCR). */
    private boolean mIsOCR;

    private EditText mEtInput;
    /**
     * Indexed by input type, so slot 0 is empty and every loop over it starts at 1.
     */
    private TextView[] mTvTools;
    private View mFlPanel;
    /**
     * Also indexed by input type. Types 0 to 2 have no panel, so showPanel looks only from 3 on.
     */
    private View[] mPanels;
    private LinearLayout mLlAlbumList;
    private TextView mTvAlbumEmpty, mTvAlbumSend;
    private TextView mTvRecord, mTvDuration, mTvRecordCancel;

    /**
     * The pictures shown in the panel, newest first; the position passed to
     * onKeyBoardInputAlbumBig indexes this order.
     */
    private final List<ImageItem> mAlbumItems = new ArrayList<>();

    private LinearLayout mLlAudio;
    private TextView mTvRecordingTime;
    private LinearLayout mLlCamera;
    private NotesCameraFloatView mCameraView;
    /**
     * Set only while mCameraView is set, and dropped together with it.
     */
    private OrientationEventListener mOrientationListener;

    public NoteKeyboardInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_notes_keyboard, this);
        mEtInput = (EditText) findViewById(R.id.et_notes_keyboard_input);
        mTvTools = new TextView[]{null,
                (TextView) findViewById(R.id.tv_notes_keyboard_text),
                (TextView) findViewById(R.id.tv_notes_keyboard_remind),
                (TextView) findViewById(R.id.tv_notes_keyboard_album),
                (TextView) findViewById(R.id.tv_notes_keyboard_camera),
                (TextView) findViewById(R.id.tv_notes_keyboard_audio),
                (TextView) findViewById(R.id.tv_notes_keyboard_more)};
        mFlPanel = findViewById(R.id.fl_notes_keyboard_panel);
        mPanels = new View[]{null, null, null,
                findViewById(R.id.ll_notes_keyboard_album),
                findViewById(R.id.ll_notes_keyboard_camera),
                findViewById(R.id.ll_notes_keyboard_audio),
                findViewById(R.id.ll_notes_keyboard_more)};
        mLlAlbumList = (LinearLayout) findViewById(R.id.ll_notes_keyboard_album_list);
        mTvAlbumEmpty = (TextView) findViewById(R.id.tv_notes_keyboard_album_empty);
        mTvAlbumSend = (TextView) findViewById(R.id.tv_notes_keyboard_album_send);
        mTvRecord = (TextView) findViewById(R.id.tv_notes_keyboard_record);
        mTvDuration = (TextView) findViewById(R.id.tv_notes_keyboard_duration);
        mTvRecordCancel = (TextView) findViewById(R.id.tv_notes_keyboard_record_cancel);

        for (int i = 1; i < mTvTools.length; i++) {
            mTvTools[i].setOnClickListener(this);
        }
        mEtInput.setOnClickListener(this);
        findViewById(R.id.tv_notes_keyboard_send).setOnClickListener(this);
        findViewById(R.id.tv_notes_keyboard_album_open).setOnClickListener(this);
        mTvAlbumSend.setOnClickListener(this);
        findViewById(R.id.tv_notes_keyboard_camera_system).setOnClickListener(this);
        mTvRecord.setOnClickListener(this);
        mTvRecordCancel.setOnClickListener(this);
        findViewById(R.id.tv_notes_keyboard_ocr_camera).setOnClickListener(this);
        findViewById(R.id.tv_notes_keyboard_ocr_album).setOnClickListener(this);
    }

    /**
     * The screen's container for the recording time shown while a recording runs.
     */
    public void addAudioFloat(LinearLayout llAudio) {
        // The recording row goes into the screen's container and stays hidden until
        // showRecordState(true). Without this call, the running time shows only in the panel.
        mLlAudio = llAudio;
        inflate(getContext(), R.layout.view_notes_keyboard_recording, mLlAudio);
        mTvRecordingTime = (TextView) mLlAudio.findViewById(R.id.tv_notes_recording_time);
        mLlAudio.setVisibility(GONE);
    }

    /**
     * The screen's container for the quick camera.
     */
    public void addCameraSuPai(LinearLayout llCamera) {
        mLlCamera = llCamera;
        mLlCamera.setVisibility(GONE);
    }

    /**
     * Opens the input of the type (see mInputType). While a recording into this group runs, the
     * recording panel opens instead, and the recording reports here again.
     */
    public void showInputView(int type) {
        // audio2float clears the callback when the screen goes. A screen opened on a running
        // recording of this group therefore takes the updates back and shows the stop state.
        if (isRecordHere()) {
            RecordManager.getInstance().addCallback(this);
            showRecordState(true);
            type = 5;
        }
        showViewByType(type);
    }

    /**
     * Closes the soft keyboard, the panel and the quick camera.
     */
    public void hideInputView() {
        showViewByType(0);
    }

    /**
     * Closes whatever input is open; true when something was open.
     */
    public boolean checkInputView() {
        // A non-null mCameraView means the quick camera is open, even when neither keyboard nor
        // panel is.
        boolean open = mKeyBoardHelper.softKeyBoardOpen() || mFlPanel.getVisibility() == VISIBLE || mCameraView != null;
        if (open) {
            hideInputView();
        }
        return open;
    }

    /**
     * Whether the last picture handed on is to be read as text.
     */
    public boolean isOCR() {
        return mIsOCR;
    }

    /**
     * The screen closes while recording: the recording goes on under the floating bubble, which
     * leads back to the group.
     */
    public void audio2float(Activity activity) {
        // Only the display is reset here: the button shows start and the time row hides, while
        // RecordManager keeps recording. showInputView restores the stop state when the group
        // opens again.
        RecordManager.getInstance().addCallback(null);
        showRecordState(false);
        NotesAudioFloatUtils.getInstance().show(activity);
    }

    /**
     * Ends the running recording; isUpload hands it on as an audio note, otherwise it is dropped.
     */
    public void audio2cancel(boolean isUpload) {
        RecordManager.getInstance().cancel(isUpload);
        // With isUpload the state stays as it is here; onRecordUpdateAudio resets it and hides the
        // floating bubble when a file arrives.
        if (!isUpload) {
            showRecordState(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_notes_keyboard_text || id == R.id.tv_notes_keyboard_remind) {
            // mIsRemind stays set after this, so later taps on the field, and its hint, follow
            // whichever of the two was chosen last.
            mIsRemind = id == R.id.tv_notes_keyboard_remind;
            showViewByType(mIsRemind ? 2 : 1);
        } else if (id == R.id.et_notes_keyboard_input) {
            // A tap on the field while a panel or nothing shows reopens the keyboard in the last
            // text mode; while the keyboard is already the input, nothing changes.
            if (mInputType != 1 && mInputType != 2) {
                showViewByType(mIsRemind ? 2 : 1);
            }
        } else if (id == R.id.tv_notes_keyboard_album) {
            showViewByType(3);
        } else if (id == R.id.tv_notes_keyboard_camera) {
            showViewByType(4);
        } else if (id == R.id.tv_notes_keyboard_audio) {
            showViewByType(5);
        } else if (id == R.id.tv_notes_keyboard_more) {
            showViewByType(6);
        } else if (id == R.id.tv_notes_keyboard_send) {
            sendText();
        } else if (id == R.id.tv_notes_keyboard_album_open) {
            // mIsOCR is set before each hand-over, so the screen can ask isOCR() when the picture
            // comes back.
            mIsOCR = false;
            mCallback.onKeyBoardInputAlbum();
        } else if (id == R.id.tv_notes_keyboard_album_send) {
            if (!AlbumMgrUtils.getInstance().choose().isEmpty()) {
                mIsOCR = false;
                // The choice is converted before the map is cleared. loadAlbum then redraws the
                // panel with no marks and a send count of 0.
                List<ImageItem> choose = AlbumMgrUtils.getInstance().convert();
                AlbumMgrUtils.getInstance().choose().clear();
                loadAlbum();
                mCallback.onKeyBoardInputAlbum(choose);
            }
        } else if (id == R.id.tv_notes_keyboard_camera_system) {
            mIsOCR = false;
            mCallback.onKeyBoardInputCamera();
        } else if (id == R.id.tv_notes_keyboard_ocr_camera) {
            mIsOCR = true;
            mCallback.onKeyBoardInputCamera();
        } else if (id == R.id.tv_notes_keyboard_ocr_album) {
            mIsOCR = true;
            mCallback.onKeyBoardInputAlbum();
        } else if (id == R.id.tv_notes_keyboard_record) {
            executeRecord();
        } else if (id == R.id.tv_notes_keyboard_record_cancel) {
            audio2cancel(false);
        }
    }

    private void sendText() {
        String content = mEtInput.getText().toString();
        // Empty text only raises a toast; what counts as empty is up to StringUtils.
        if (StringUtils.getInstance().isEmpty(content)) {
            Toast.makeText(getContext(), R.string.keyboard_text_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // The field is cleared before the callback, so a callback that reads it sees it empty.
        mEtInput.setText("");
        if (mIsRemind) {
            mCallback.onKeyBoardInputRemind(content);
        } else {
            mCallback.onKeyBoardInputTextual(content);
        }
    }

    /**
     * The record button: starts a recording into this group, or ends the one running here and
     * hands it on. While another group records, only tells so.
     */
    private void executeRecord() {
        RecordManager manager = RecordManager.getInstance();
        // Three cases. If nothing records, a recording into this group starts. If this group
        // records, it ends and is handed on. If another group records, the callback only learns
        // which group.
        if (!manager.isRecord()) {
            manager.addCallback(this);
            manager.record(mLocalGroupID);
            // The state shown follows whether RecordManager really started, so a failed start
            // leaves the start button showing.
            showRecordState(manager.isRecord());
        } else if (isRecordHere()) {
            manager.cancel(true);
        } else {
            mCallback.onKeyBoardInputAudio(manager.localGroupID());
        }
    }

    private boolean isRecordHere() {
        // A view without a group never counts as recording here.
        return RecordManager.getInstance().isRecord() && mLocalGroupID != null
                && mLocalGroupID.equals(RecordManager.getInstance().localGroupID());
    }

    private void showRecordState(boolean isRecord) {
        mTvRecord.setText(isRecord ? R.string.notes_keyboard_record_stop : R.string.notes_keyboard_record_start);
        // INVISIBLE keeps the cancel button's space, so the record button does not move.
        mTvRecordCancel.setVisibility(isRecord ? VISIBLE : INVISIBLE);
        if (!isRecord) {
            mTvDuration.setText(duration(0));
        }
        if (mLlAudio != null) {
            // The row over the list copies mTvDuration's text, so both show the same time; when
            // not recording that is 00:00.
            mTvRecordingTime.setText(getResources().getString(R.string.notes_keyboard_recording, mTvDuration.getText()));
            mLlAudio.setVisibility(isRecord ? VISIBLE : GONE);
        }
    }

    private String duration(int seconds) {
        // Gives minutes and seconds with two digits each: 125 gives 02:05. Minutes do not wrap at
        // the hour, so 3700 gives 61:40.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onRecordUpdateVolume(int level) {
    }

    @Override
    public void onRecordUpdateVoice(int time) {
        mTvDuration.setText(duration(time));
        if (mLlAudio != null) {
            mTvRecordingTime.setText(getResources().getString(R.string.notes_keyboard_recording, mTvDuration.getText()));
        }
    }

    @Override
    public void onRecordUpdateAudio(File file, String time) {
        // Resets the button and time, calls hide on the floating bubble, and hands the file and
        // its length to the screen.
        showRecordState(false);
        NotesAudioFloatUtils.getInstance().hide();
        mCallback.onKeyBoardInputAudio(file, time);
    }

    /**
     * Shows the input of the type: the soft keyboard for 1 and 2, a panel in its place for 3 to 6,
     * nothing for 0. The quick camera stays only with 4.
     */
    private void showViewByType(int type) {
        mInputType = type;
        for (int i = 1; i < mTvTools.length; i++) {
            // Only the chosen tool is highlighted. The one exception is that with nothing open,
            // the audio tool stays highlighted while any recording runs, so type 0 during a
            // recording marks tool 5 alone.
            boolean selected = i == type || (type == 0 && i == 5 && RecordManager.getInstance().isRecord());
            mTvTools[i].setSelected(selected);
            mTvTools[i].setTextColor(getResources().getColor(selected ? R.color.notes_views_selected : R.color.notes_views_text));
        }
        mEtInput.setHint(mIsRemind ? R.string.notes_keyboard_hint_remind : R.string.notes_keyboard_hint_text);
        // Every type but 4 closes the camera first, so leaving the camera tool always takes it
        // down.
        if (type != 4) {
            closeCamera();
        }
        if (type == 1 || type == 2) {
            // The panel goes before the keyboard opens, and the field takes focus so typing lands
            // in it.
            showPanel(0);
            mEtInput.requestFocus();
            mKeyBoardHelper.open(true);
        } else {
            // mInputType already names the panel when the keyboard closes, so onSoftKeyBoardClose
            // leaves it shown. Type 0 hides the panel too and does not ask the screen to show its
            // last row.
            mKeyBoardHelper.close();
            showPanel(type);
            if (type == 3) {
                loadAlbum();
            } else if (type == 4) {
                openCamera();
            }
            if (type != 0) {
                mCallback.onKeyBoardInputSelection();
            }
        }
    }

    private void showPanel(int type) {
        for (int i = 3; i < mPanels.length; i++) {
            mPanels[i].setVisibility(i == type ? VISIBLE : GONE);
        }
        if (type == 0) {
            mFlPanel.setVisibility(GONE);
        } else {
            // The panel takes the height stored under app_software so it fills the keyboard's
            // place. When none is stored or it is not positive, the dimension resource is used.
            int height = SharedUtils.getInstance().getInt("app_software", 0);
            if (height <= 0) {
                height = getResources().getDimensionPixelSize(R.dimen.notes_views_panel_height);
            }
            mFlPanel.setVisibility(VISIBLE);
            LayoutUtils.getInstance().layout(mFlPanel, height);
        }
    }

    @Override
    public void onSoftKeyBoardOpen(int height) {
        // A tap on the field opens the keyboard over a panel; the panel goes.
        if (mInputType != 1 && mInputType != 2) {
            // Set directly, without showViewByType, so the keyboard is not asked to open again and
            // the tool highlights stay as they were.
            mInputType = mIsRemind ? 2 : 1;
            closeCamera();
            showPanel(0);
        }
        mCallback.onKeyBoardInputSelection();
    }

    @Override
    public void onSoftKeyBoardClose() {
        // Acts only when the keyboard was the input. If it closed because a panel opened,
        // mInputType already names that panel, which stays.
        if (mInputType == 1 || mInputType == 2) {
            showViewByType(0);
        }
    }

    /**
     * Fills the pictures panel with the newest pictures of the device, the ones chosen in
     * AlbumMgrUtils marked.
     */
    private void loadAlbum() {
        mAlbumItems.clear();
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA};
        // Newest first by DATE_ADDED, keeping at most ALBUM_COUNT rows; a null cursor leaves the
        // list empty and the empty text shown.
        Cursor cursor = getContext().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext() && mAlbumItems.size() < ALBUM_COUNT) {
                mAlbumItems.add(new ImageItem(cursor.getString(0), cursor.getString(1)));
            }
            cursor.close();
        }
        mLlAlbumList.removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.notes_views_album_size);
        for (int i = 0; i < mAlbumItems.size(); i++) {
            final int position = i;
            final ImageItem item = mAlbumItems.get(i);
            View view = inflate(getContext(), R.layout.view_notes_keyboard_album_item, null);
            CacheImageView image = (CacheImageView) view.findViewById(R.id.civ_notes_album_item);
            final TextView check = (TextView) view.findViewById(R.id.tv_notes_album_check);
            image.setImageUrl(item.getImagePath(), size, size, 0);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallback.onKeyBoardInputAlbumBig(position);
                }
            });
            // Marks come from the shared choice map keyed by path, so earlier choices survive a
            // redraw.
            check.setSelected(AlbumMgrUtils.getInstance().choose().containsKey(item.getImagePath()));
            check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns null only when the picture was not chosen, so one tap
                    // toggles. A new picture is put in as chosen; a chosen one stays removed.
                    boolean choose = AlbumMgrUtils.getInstance().choose().remove(item.getImagePath()) == null;
                    if (choose) {
                        AlbumMgrUtils.getInstance().choose().put(item.getImagePath(), item);
                    }
                    check.setSelected(choose);
                    showAlbumChoose();
                }
            });
            mLlAlbumList.addView(view);
        }
        mTvAlbumEmpty.setVisibility(mAlbumItems.isEmpty() ? VISIBLE : GONE);
        showAlbumChoose();
    }

    private void showAlbumChoose() {
        // The send button shows the count and is disabled at 0.
        int count = AlbumMgrUtils.getInstance().choose().size();
        mTvAlbumSend.setText(getResources().getString(R.string.notes_keyboard_album_send, count));
        mTvAlbumSend.setEnabled(count > 0);
    }

    /**
     * Shows the quick camera in the screen's camera container, turned as the device is held.
     */
    private void openCamera() {
        // Never opens a second camera, and does nothing when the screen gave no camera container.
        if (mCameraView != null || mLlCamera == null) {
            return;
        }
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // Starts from the display rotation; the listener below then passes the device orientation
        // in degrees as it turns.
        mCameraView = new NotesCameraFloatView(getContext())
                .addCallBack(this)
                .degree(manager.getDefaultDisplay().getRotation());
        mLlCamera.addView(mCameraView);
        mLlCamera.setVisibility(VISIBLE);
        mOrientationListener = new OrientationEventListener(getContext()) {
            @Override
            public void onOrientationChanged(int orientation) {
                // ORIENTATION_UNKNOWN comes when the device lies flat, and is skipped.
                if (mCameraView != null && orientation != ORIENTATION_UNKNOWN) {
                    mCameraView.rotation(orientation);
                }
            }
        };
        mOrientationListener.enable();
    }

    private void closeCamera() {
        if (mCameraView == null) {
            return;
        }
        // The listener stops before the camera closes, so no rotation reaches a closed camera.
        mOrientationListener.disable();
        mOrientationListener = null;
        mCameraView.close();
        mLlCamera.removeView(mCameraView);
        mLlCamera.setVisibility(GONE);
        mCameraView = null;
    }

    @Override
    public void onCameraSuPaiOpen(File file) {
        // The picture is read as text when the quick camera itself was in its OCR mode.
        mIsOCR = mCameraView != null && mCameraView.isOCR();
        mCallback.onKeyBoardInputCamera(file);
    }

    /**
     * The large quick camera takes the panel's place too.
     */
    @Override
    public void onCameraSupaiBigger(boolean bigger) {
        // While the quick camera is large the panel hides, and it returns when the camera shrinks.
        mFlPanel.setVisibility(bigger ? GONE : VISIBLE);
    }
}
