/*
 * Chat input bar that combines a text field, a hold-to-talk record button, an emoji pager and a
 * grid of four extra actions, all switched by one mode code in mInputType (0 collapsed, 1 soft
 * keyboard, 2 voice, 6 emoji, 7 action menu). Clicks store a mode and showViewByType applies it.
 * The system keyboard opens and closes asynchronously, so the SoftKeyBoardHelper callbacks
 * onSoftKeyBoardOpen and onSoftKeyBoardClose apply the stored mode again once the keyboard has
 * really moved. Results leave through IEaseUIKeyBoardCallback: sent text, recorded voice files and
 * the grid actions. The helper must be supplied through addKeyBoardHelder before any mode change,
 * and the volume view through addVoiceView before a recording starts.
 */
package melnodex.libs.team.easeui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import melnodex.app.R;
import melnodex.libs.loader.audio.RecordManager;
import melnodex.thridpart.softkeyboard.SoftKeyBoardHelper;
import melnodex.thridpart.utils.StringUtils;
import melnodex.thridpart.view.ComGridView;

import java.io.File;

/**
 * Listens to its own children, the keyboard helper, the record button, the record manager and the
 * emoji pager, so every one of them drives the single mode field below.
 */
public class EaseUIKeyBoardView extends LinearLayout implements SoftKeyBoardHelper.SoftKeyBoardCallback,
        View.OnClickListener, View.OnKeyListener, TextView.OnEditorActionListener, AdapterView.OnItemClickListener,
        EaseUIKeyboardRecordView.IEaseUIRecordCallback, RecordManager.IRecordManager,
        EaseUIEmojiViewPager.IEaseUIEmojiPagerListner {

    private SoftKeyBoardHelper mKeyBoardHelper; //计算键盘高度的辅助类
    /**
     * Holds 0, 1, 2, 6 or 7 as listed on showViewByType; it is written before a keyboard open or
     * close is requested and read again in the helper callbacks.
     */
    private int mInputType; //当前键盘的状态
    private String mInputString = "";

    private int mSoftKeyHeight;

    private Context mContext;
    /**
     * An icon's selected state means "this mode can be entered": in text mode all three are
     * selected, and the active panel's icon is cleared so that the next click on it returns to
     * mode 1.
     */
    private ImageView mIvAudio; //点击切换语音和键盘
    private ImageView mIvAdd; // 点击出扩展功能
    private ImageView mIvEmoji; //点击出表情键盘

    private EaseUIKeyboardRecordView mBtnPress;

    private LinearLayout mExtendEmoji;
    private EaseUIEmojiViewPager mEmojiViewPager;
    private EaseUIEmojiIndicatorView mEmojiIndicatorView; //表情指示栏

    private EditText mEtInput;
    private RelativeLayout mExtendMenu;
    private ComGridView mCgvFunction;
    private EaseUIExtendFuncAdapter mAdapter;
    private IEaseUIKeyBoardCallback mCallback; //回调接口，实现对外暴漏接口

    /**
     * Null until addVoiceView is called.
     */
    private EaseUIVolumeView mEvRecord; //语音录音音量
    private RecordManager mRecordManager; //语音录制管理器

    public EaseUIKeyBoardView(Context context) {
        this(context, null);
    }

    public EaseUIKeyBoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflate(context, R.layout.ease_layout_keyboard_view, this);

        mIvAudio = (ImageView) findViewById(R.id.ease_keyboard_iv_audio);
        mIvAdd = (ImageView) findViewById(R.id.ease_keyboard_iv_add);
        mIvEmoji = (ImageView) findViewById(R.id.ease_keyboard_iv_emoji);
        mBtnPress = (EaseUIKeyboardRecordView) findViewById(R.id.ease_keyboard_rv_record);
        mBtnPress.addCallback(this);

        mExtendEmoji = (LinearLayout) findViewById(R.id.ease_keyboard_ll_emoji);
        mEmojiViewPager = (EaseUIEmojiViewPager) findViewById(R.id.ease_keyboard_evp_pager);
        mEmojiIndicatorView = (EaseUIEmojiIndicatorView) findViewById(R.id.ease_keyboard_eiv_indicator);

        // init returns the number of emoji pages, which sizes the indicator.
        int iCount = mEmojiViewPager.init();
        mEmojiViewPager.setPagerViewListener(this);
        mEmojiIndicatorView.init(iCount);

        mEtInput = (EditText) findViewById(R.id.ease_keyboard_et_input);
        // Wraps long text onto new lines instead of scrolling sideways, up to four visible lines.
        mEtInput.setHorizontallyScrolling(false);
        mEtInput.setMaxLines(4);
        mEtInput.setOnClickListener(this);
        mEtInput.setOnKeyListener(this);
        mEtInput.setOnEditorActionListener(this);
        // The watcher only mirrors the text into mInputString; sending reads the field itself.
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mInputString = s.toString();
            }
        });

        mIvAudio.setOnClickListener(this);
        mIvEmoji.setOnClickListener(this);
        mIvAdd.setOnClickListener(this);

        mExtendMenu = (RelativeLayout) findViewById(R.id.ease_keyboard_rl_functions);
        mCgvFunction = (ComGridView)findViewById(R.id.ease_keyboard_cgv_functions);
        // The order of titles must match the positions handled in onItemClick: 0 album, 1
        // location, 2 camera, 3 video.
        String[] titles = {getResources().getString(R.string.album_title_album),
                getResources().getString(R.string.easeui_keyboard_location),
                getResources().getString(R.string.popup_pic_camera),
                getResources().getString(R.string.easeui_keyboard_video)
        };
        Drawable[] picRes = {getResources().getDrawable(R.drawable.jixin_icon),
        getResources().getDrawable(R.drawable.jixin_icon),
        getResources().getDrawable(R.drawable.jixin_icon),
        getResources().getDrawable(R.drawable.jixin_icon)};
        mAdapter = new EaseUIExtendFuncAdapter(context,titles,picRes);
        mCgvFunction.setAdapter(mAdapter);
        mCgvFunction.setOnItemClickListener(this);
        // The shared panel for the emoji pager and the action grid starts hidden; showExtendMenu
        // decides its content later.
        mExtendMenu.setVisibility(GONE);

    }

    /**
     * 添加计算键盘高度的辅助类
     */
    public void addKeyBoardHelder(SoftKeyBoardHelper helper) {
        // Other methods call mKeyBoardHelper with no null check, so this must run before any
        // click, mode change or hideInputView.
        mKeyBoardHelper = helper;
        mKeyBoardHelper.addCallback(this);
        mKeyBoardHelper.softKeyBoard(getContext());
    }

    public void addVoiceView(EaseUIVolumeView evRecord) {
        mEvRecord = evRecord;
    }

    /**
     * 添加键盘的回调函数，对键盘点击事件进行回调
     */
    public void addKeyBoardCallback(IEaseUIKeyBoardCallback callback) {
        mCallback = callback;
    }

    /**
     * 显示指定类型的输入界面
     */
    public void showInputViewStyle(int type) {
        // The mode is not shown here; onSoftKeyBoardOpen applies it once the helper reports the
        // keyboard open. For example, showInputViewStyle(6) opens the keyboard, then the callback
        // runs showViewByType(6), which closes it and shows the emoji pager.
        mInputType = type;
        mKeyBoardHelper.open(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ease_keyboard_iv_audio:
                // If selected, voice is on offer, so the click enters mode 2; otherwise voice is
                // active and the click goes back to the keyboard. The emoji and add icons below
                // follow the same rule.
                if (mIvAudio.isSelected()) {
                    mInputType = 2;
                } else {
                    mInputType = 1;
                }
                showViewByType(mInputType);
                break;
            case R.id.ease_keyboard_iv_add:
                if (mIvAdd.isSelected()) {
                    mInputType = 7;
                } else {
                    mInputType = 1;
                }
                showViewByType(mInputType);
                break;
            case R.id.ease_keyboard_iv_emoji:
                if (mIvEmoji.isSelected()) {
                    mInputType = 6;
                } else {
                    mInputType = 1;
                }
                showViewByType(mInputType);
                break;
            case R.id.ease_keyboard_et_input:
                // The field gets TYPE_NULL whenever the keyboard closes, so a tap on it is taken
                // as a request to type again: mode 1 restores text input and the caller is told
                // through onEaseScroll.
                if (mEtInput.getInputType() == InputType.TYPE_NULL) {
                    mInputType = 1;
                    showViewByType(mInputType);

                    if (mCallback != null) {
                        mCallback.onEaseScroll();
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Positions follow the titles array built in the constructor.
        if (position == 0) {
            if (mCallback != null) {
                mCallback.onEaseAlbum();
            }
        } else if (position == 1) {
            if (mCallback != null) {
                mCallback.onEaseLocation();
            }
        } else if (position == 2) {
            if (mCallback != null) {
                mCallback.onEaseTakePicture();
            }
        } else if (position == 3) {
            if (mCallback != null) {
                mCallback.onEaseTakeVideo();
            }
        }
    }

    /**
     * 刷新键盘
     * 0 收起，1 软键盘，2 语音，6 表情，7 扩展菜单
     *
     * @param type: 显示的键盘类型
     */
    private void showViewByType(int type) {
        switch (type) {
            case 0:
                mKeyBoardHelper.close();
                setViewSelected(true, true, true);
                showEtInput(true);
                showExtendMenu(false, false);
                break;

            case 1:
                setViewSelected(true, true, true);
                showEtInput(true);
                showExtendMenu(false, false);
                // Focus and the text input type come back only after a 500 ms delay, while the
                // keyboard is asked to open right away.
                onRequestFocused();
                mKeyBoardHelper.open(false);
                break;
            case 2:
                mKeyBoardHelper.close();
                setViewSelected(false, true, true);
                showEtInput(false);
                showExtendMenu(false, false);
                break;
            case 6:
                mKeyBoardHelper.close();
                setViewSelected(true, false, true);
                showEtInput(true);
                showExtendMenu(true, false);
                break;
            case 7:
                // With the keyboard up, the menu is not shown yet: closing leads to
                // onSoftKeyBoardClose, which sees mode 7 and lays out the menu then. With no
                // keyboard, it is shown at once.
                if (mKeyBoardHelper.softKeyBoardOpen()) {
                    mKeyBoardHelper.close();
                } else {
                    setViewSelected(true, true, false);
                    showEtInput(true);
                    showExtendMenu(false, true);
                }
                break;
        }
    }

    @Override
    public void onEaseUIRecordStart(View view) {
        // showView skips null, but the next line calls mEvRecord directly, so addVoiceView must
        // have run first.
        showView(mEvRecord);
        executeRecord();
        mEvRecord.initVolumeView();
    }

    @Override
    public void onEaseUIRecordFinish(View view) {
        hideView(mEvRecord);
        // Releasing on the button passes true to RecordManager.cancel; the cancel gesture below
        // passes false.
        cancelRecord(true);
    }

    @Override
    public void onEaseUIRecordCancel(View view) {
        hideView(mEvRecord);
        cancelRecord(false);
    }

    @Override
    public void onEaseUIRecordScrollUp(View view) {
        // The finger is above the button, so the volume view shows its cancel hint; ScrollBack
        // restores the volume display.
        mEvRecord.showCancelView();
    }

    @Override
    public void onEaseUIRecordScrollBack(View view) {
        mEvRecord.initVolumeView();
    }

    @Override
    public void onSoftKeyBoardOpen(int height) {
        // Applies whichever mode was stored by a click or by showInputViewStyle once the keyboard
        // is actually visible. The extend area takes the keyboard's height once one is known (0
        // before the first open).
        if (height > 0) {
            onMeasureKeyBoard(height);
        }
        showViewByType(mInputType);
    }

    /**
     * 隐藏键盘
     * 软键盘隐藏时根据当前输入类型设置界面，并让输入框不再弹出软键盘
     */
    @Override
    public void onSoftKeyBoardClose() {
        // Each branch sets TYPE_NULL and hides the cursor, so a tap on the field does not raise
        // the keyboard by itself; onClick handles that tap instead.
        if (mInputType == 1 || mInputType == 0) {
            showExtendMenu(false, false);
            mEtInput.setInputType(InputType.TYPE_NULL);
            mEtInput.setCursorVisible(false);
        } else if (mInputType == 2) {
            showExtendMenu(false, false);
            mEtInput.setInputType(InputType.TYPE_NULL);
            mEtInput.setCursorVisible(false);
        } else if (mInputType == 6) {
            setViewSelected(true, false, true);
            showEtInput(true);
            showExtendMenu(true, false);
            mEtInput.setInputType(InputType.TYPE_NULL);
            mEtInput.setCursorVisible(false);
        } else if (mInputType == 7) {
            setViewSelected(true, true, false);
            showEtInput(true);
            showExtendMenu(false, true);
            mEtInput.setInputType(InputType.TYPE_NULL);
            mEtInput.setCursorVisible(false);
        }
    }

    /**
     * 返回是否拦截返回事件：软键盘打开或扩展菜单显示时将其收起并拦截
     */
    public boolean hideInputView() {
        // Two cases consume the event: an open keyboard collapses to mode 0, or else a visible
        // extend panel is collapsed and hidden. Returns false when neither holds, leaving the
        // event to the caller.
        boolean state = (mKeyBoardHelper.softKeyBoardOpen());
        if (state) {
            mInputType = 0;
            showViewByType(mInputType);
        } else {
            state = (mExtendMenu != null && mExtendMenu.isShown());
            if (state) {
                mInputType = 0;
                showViewByType(mInputType);
                hideView(mExtendMenu);
            }
        }
        return state;
    }

    public void cancelRecord(boolean isUploadVoice) {
        RecordManager.getInstance().cancel(isUploadVoice);
    }

    private void executeRecord() {
        // The callback is registered before recording starts, so volume and audio updates reach
        // this view.
        RecordManager.getInstance().addCallback(this);
        RecordManager.getInstance().record(null);
    }

    /**
     * 显示语音键盘和输入框键盘的切换
     */
    private void showEtInput(boolean show) {
        if (show) {
            mEtInput.setVisibility(View.VISIBLE);
            mBtnPress.setVisibility(View.GONE);
        } else {
            mEtInput.setVisibility(GONE);
            mBtnPress.setVisibility(View.VISIBLE);
        }

    }

    private void hideView(View view) {
        if (view != null && view.isShown()) {
            view.setVisibility(GONE);
        }
    }

    private void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示对应的选项控件：表情或菜单，两者都为false时隐藏
     */
    private void showExtendMenu(boolean isEmoji, boolean isMenu) {
        // The outer panel is visible if either child is. For example, (false, true) shows the grid
        // and hides the emoji pager, and (false, false) hides the whole panel.
        mExtendMenu.setVisibility(isEmoji || isMenu ? View.VISIBLE : View.GONE);
        mExtendEmoji.setVisibility(isEmoji ? VISIBLE : GONE);
        mCgvFunction.setVisibility(isMenu ? VISIBLE : GONE);
    }

    /**
     * 设置对应的选择菜单
     */
    private void setViewSelected(boolean isAudio, boolean isEmoji, boolean isMenu) {
        mIvAudio.setSelected(isAudio);
        mIvEmoji.setSelected(isEmoji);
        mIvAdd.setSelected(isMenu);
    }

    /**
     * 将扩展区域的高度设置为键盘高度
     */
    private void onMeasureKeyBoard(int height) {
        // The cast requires the panel's parent to be a LinearLayout. Giving the panel the
        // keyboard's height lets the emoji pager or the grid take the space the keyboard used.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mExtendMenu
                .getLayoutParams();
        layoutParams.height = height;
        mExtendMenu.setLayoutParams(layoutParams);
        mSoftKeyHeight = height;
    }

    /**
     * 延迟请求输入框焦点，恢复文本输入类型并将光标移到末尾
     */
    private void onRequestFocused() {
        // The runnable runs 500 ms later. It restores the text input type that onSoftKeyBoardClose
        // replaced with TYPE_NULL, and puts the cursor at the end so new typing appends.
        mEtInput.postDelayed(new Runnable() {

            @Override
            public void run() {
                mEtInput.requestFocus();
                mEtInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                mEtInput.setCursorVisible(true);
                mEtInput.setSelection(mEtInput.getText().length());


            }

        }, 500L);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean flag = false;
        // Any other action falls through to the default handling.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND) {
            // onExecuteCallback returns true in every case, so these actions are always consumed,
            // even when nothing is sent.
            flag = onExecuteCallback();
        }
        return flag;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean flag = false;
        // Only the down half of Enter sends; the matching up event returns false.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            flag = onExecuteCallback();
        }
        return flag;
    }

    /**
     * 执行发送文本消息回调
     */
    private boolean onExecuteCallback() {

        String content = mEtInput.getText().toString();
        // Empty content only shows a toast and leaves the field alone. Otherwise the field is
        // cleared before the callback, so the receiver gets the text while the field already reads
        // empty.
        if (StringUtils.getInstance().isEmpty(content)) {
            Toast.makeText(getContext(), R.string.keyboard_text_empty,
                    Toast.LENGTH_SHORT).show();
        } else {
            mEtInput.setText("");
            if (mCallback != null) {
                mCallback.onEaseTextInput(content);
            }
        }

        return true;

    }

    @Override
    public void onRecordUpdateVolume(int level) {
        if (mEvRecord != null) {
            // Forwards each level from the recorder to the volume view while one is attached.
            mEvRecord.updateEaseVolume(level);
        }
    }

    @Override
    public void onRecordUpdateVoice(int time) {

    }

    @Override
    public void onRecordUpdateAudio(File file, String time) {
        if (mCallback != null) {
            // The recorder reports the duration as a string; it is parsed to an int for the
            // callback.
            mCallback.onEaseVoiceRecord(file, Integer.parseInt(time));
        }
    }

    @Override
    public void onPagerChanged(int position) {
        // Keeps the indicator in step with the visible emoji page.
        mEmojiIndicatorView.selectTo(position);
    }

    @Override
    public void onEmojiClick(String emoji) {
        // The emoji string becomes a Spannable through EaseUIEmojUtils and is appended at the end
        // of the text, not at the cursor.
        Spannable span = EaseUIEmojUtils.getInstance().text(mContext, emoji);
        mEtInput.append(span);
    }

    @Override
    public void onEmojiDelete(View view) {
        if (!TextUtils.isEmpty(mEtInput.getText())) {
            // Builds a soft-keyboard DEL key event so the field deletes as if backspace were
            // pressed; it is skipped when the field is empty.
            KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            mEtInput.dispatchKeyEvent(event);
        }
    }

    /**
     * 键盘监听接口
     */
    public interface IEaseUIKeyBoardCallback {
        /**
         * 点击输入框弹出软键盘时回调
         */
        void onEaseScroll();

        /**
         * 点击选择照片时回调
         */
        void onEaseAlbum();

        /**
         * 点击选择地址时回调
         */
        void onEaseLocation();

        /**
         * 点击拍照时回调
         */
        void onEaseTakePicture();

        /**
         * 点击录制视频时回调
         */
        void onEaseTakeVideo();

        /**
         * 录制完语音回调
         */
        void onEaseVoiceRecord(File audio, int audioTime);

        /**
         * 输出文字时回调
         */
        void onEaseTextInput(String text);
    }
}
